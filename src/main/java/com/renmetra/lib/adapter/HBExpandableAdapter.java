/*
 * Adapts grouped data to an ExpandableListView whose group headers and child rows are built from
 * configured layouts of ControlWidget descriptors. The constructor takes the group lists and the
 * widget lists for each layout from the HBExpandableListView, resolves layout ids and header
 * styling, and gets its data handler from the current fragment of the hosting HBBaseActivity. For
 * each child row or custom header, the same widget objects are rebound to that row's views.
 * Missing values are computed by the data handler and cached back into the shared data maps, the
 * values are pushed into the controls, and a second pass wires events. Headers fall back to a
 * platform single-text layout when no section layout is named.
 */
package com.renmetra.lib.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.config.controldatahandler.ControlDataHandler;
import com.renmetra.lib.config.eventhandler.EventHandler;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.uicontrols.ControlDetails;
import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.uicontrols.HBButton;
import com.renmetra.lib.uicontrols.HBEditText;
import com.renmetra.lib.uicontrols.HBExpandableListView;
import com.renmetra.lib.uicontrols.HBSpinnerControl;
import com.renmetra.lib.uicontrols.HBTextView;
import com.renmetra.lib.uicontrols.ISwipeListner;
import com.renmetra.lib.uicontrols.UiControlRetrival;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.ConfigurationUtils;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HBExpandableAdapter extends BaseExpandableListAdapter {

    private static final String LOG = HBExpandableAdapter.class.getName();
    private LayoutInflater layoutInflater;
    private Activity activity;
    /**
     * Group keys, one per group. Their count is the group count, and the other per-group lists are
     * indexed in step with it.
     */
    private ArrayList<String> listGroupString;
    private ArrayList<Object> listViewData;
    /**
     * One data map per group, parallel by index to listGroupString. When it is non-empty, it takes
     * precedence over the strings in getGroup.
     */
    private ArrayList<LinkedHashMap<String, Object>> listMapGroupData;
    /**
     * Child rows of each group, indexed as [group][child]. Rows are read as LinkedHashMap<String,
     * Object> when views are bound.
     */
    private ArrayList<ArrayList<Object>> listChildObject;
    private ArrayList<ControlWidget> listHeaderControlsDetails;
    /**
     * One shared set of widget descriptors for the child layout. Every getChildView call rebinds
     * these same objects to the row being drawn, so they describe only the most recently bound
     * row.
     */
    private ArrayList<ControlWidget> listRowControlsDetails;

    private ISwipeListner adapterRowCallback;
    private ControlWidget clsControlWidget;
    private ControlDetails clsControlDetails;
    private HolderFieldsHandler clsHolderFieldMethods;
    private String strRowLayoutName;
    private String strSectionHeaderLayoutName;
    private int intRowLayoutId;
    /**
     * Stays -1 until resolved in the constructor. getGroupView compares it with the platform
     * layout id to choose the default or custom header path.
     */
    private int intHeaderLayout = -1;
    /**
     * A value of -1 or 0 means no background drawable, because only values above zero are applied.
     */
    private int sectionHeaderImage = -1;
    private String sectionHeaderColor = "#BDB7B7";
    private String sectionalHeadTextColor = "#000000";
    /**
     * Animation resource id for each group view. A value of 0 means no animation is played.
     */
    private int listAnimation = 0;
    /**
     * Data map of the child row or header that was bound last. The second pass of each bind loop
     * reads it back.
     */
    private LinkedHashMap<String, Object> mapRowDataDisplay, mapGroupDataDisplay, mapHeaderDataDisplay;
    private HBExpandableListView clsHBExpandableListView;
    private EventHandler clsEventHandler;
    private ControlDataHandler clsControlDataHandler;
    private UiControlRetrival clsControlRetrival;
    private HBBaseActivity baseActivity = null;
    private String strSectionKey;
    private boolean hbSectionHeadSingle;
    private boolean showRequiredCharsOnly = true;
    private String headerData;
    private int lastGroupId = 0;
    private Typeface sectionHeaderFont;

    /**
     * Looks up the handler through the current fragment on every call instead of using the cached
     * field, so it follows a change of fragment.
     */
    public ControlDataHandler getClsControlDataHandler()  {
    	 return baseActivity.getCurrentFragment().getClsControlDetails().getControlDataHandler() ;
    }

    /**
     * The child and section holder class names and clsConfig_ are accepted but not read here. The
     * activity must be an HBBaseActivity, because baseActivity is dereferenced below and in the
     * view methods.
     */
    public HBExpandableAdapter(Activity activity_, ArrayList<Object> listViewData_, ControlWidget clsControlWidget_, ControlDetails clsControlDetails_,
            ConfigurationUtils clsConfig_, EventHandler clsEventHandler_, String strChildRowLayoutName_, String strChildHolderClassWithPackageName_,
            String strSectionLayoutName_, String strSectionHolderClassWithPackageName_) {

        try {
            this.activity = activity_;

            // baseActivity stays null for any other activity type.
            if (HBBaseActivity.class.isInstance(activity)) {
                baseActivity = (HBBaseActivity) activity;
            }

            strRowLayoutName = strChildRowLayoutName_;
            strSectionHeaderLayoutName = strSectionLayoutName_;
            clsEventHandler = clsEventHandler_;
            listViewData = listViewData_;

            clsControlWidget = clsControlWidget_;
            clsHBExpandableListView = (HBExpandableListView) clsControlWidget.getControlAsObject();
            this.clsEventHandler = clsEventHandler_;
            clsControlDetails = clsControlDetails_;
            listAnimation = clsHBExpandableListView.getCommonHbControlDetails().getAnimation().getResourceId();
            if (clsHBExpandableListView != null) {
                // When data is passed in, the list view splits it into groups. Only then are the
                // group and child lists read from it below.
                if (listViewData != null) {
                    clsHBExpandableListView.convertDataGroupWise(listViewData);
                }
                listChildObject = clsHBExpandableListView.getListChildGroupWise();
                listMapGroupData = clsHBExpandableListView.getListMapGroupData();
                listGroupString = clsHBExpandableListView.getListGroup();
            }
            layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            clsControlRetrival = new UiControlRetrival(activity);
            // Scopes control lookups to this list's id before the row layout's controls are read.
            clsControlRetrival.setListCollectionIdName(clsControlWidget.getStrIdText());
            // Add row controls
            ControlDetails clsRowControlDetails = clsControlRetrival.getControlDetails(strRowLayoutName);
            this.setListRowControlsDetails(clsRowControlDetails.getListControlWidgets());
            clsHBExpandableListView.setListRowControlWidget(getListRowControlsDetails());
            // Gives the list view the screen's map of control details, not the row layout's map.
            clsHBExpandableListView.setMapRowControlWidget(clsControlDetails.getMapControlDetails());

            intRowLayoutId = activity.getResources().getIdentifier(strRowLayoutName, "layout", activity.getPackageName());
            intHeaderLayout = activity.getResources().getIdentifier(strSectionHeaderLayoutName, "layout", activity.getPackageName());

            // A null baseActivity throws here. The catch below logs it, and every field assigned
            // after this point keeps its default.
            clsControlDataHandler = baseActivity.getCurrentFragment().getClsControlDetails().getControlDataHandler();
            clsHolderFieldMethods = new HolderFieldsHandler();
            clsHolderFieldMethods.setClsControlDataHandler(clsControlDataHandler);

            // With no section layout, the header switches to the platform one-line layout.
            // getGroupView later detects this id and uses getDefaultHeaderView.
            if (TextUtils.isEmpty(strSectionLayoutName_)) {
                strSectionHeaderLayoutName = "android.R.layout.simple_expandable_list_item_1";
                intHeaderLayout = android.R.layout.simple_expandable_list_item_1;
            } else {
                // Replaces the id found by getIdentifier above with the one from UiControlsUtils,
                // and loads the header layout's controls for getCustomGroupView.
                intHeaderLayout = UiControlsUtils.getlayoutIdFromName(activity, strSectionHeaderLayoutName);

                // Add header controls
                ControlDetails clsHeaderControl = clsControlRetrival.getControlDetails(strSectionHeaderLayoutName);
                this.setListHeaderControlsDetails(clsHeaderControl.getListControlWidgets());
                clsHBExpandableListView.setListHeaderControlWidget(getListHeaderControlsDetails());
                clsHBExpandableListView.setMapHeaderControlWidget(clsHeaderControl.getMapControlDetails());
            }
            
            strSectionKey = clsHBExpandableListView.getSectionIndexKey();
            hbSectionHeadSingle = clsHBExpandableListView.isSectionTitleAsCharacter();

            // Color.parseColor needs a leading '#', so a configured "BDB7B7" becomes "#BDB7B7". An
            // empty setting keeps the default gray.
            if (!TextUtils.isEmpty(clsHBExpandableListView.getHbSectionalHeadColor())) {
                sectionHeaderColor = clsHBExpandableListView.getHbSectionalHeadColor();
                if (!clsHBExpandableListView.getHbSectionalHeadColor().startsWith("#")) {
                    sectionHeaderColor = "#" + clsHBExpandableListView.getHbSectionalHeadColor();
                }
            }
            
            // Same normalization for the header text color. An empty setting keeps the default
            // black.
            if (!TextUtils.isEmpty(clsHBExpandableListView.getHbSectionalHeadTextColor())) {
            	sectionalHeadTextColor = clsHBExpandableListView.getHbSectionalHeadTextColor();
                if (!clsHBExpandableListView.getHbSectionalHeadTextColor().startsWith("#")) {
                	sectionalHeadTextColor = "#" + clsHBExpandableListView.getHbSectionalHeadTextColor();
                }
            }
            
            sectionHeaderImage = UiControlsUtils.getDrawableResourceIdFromName(activity_, clsHBExpandableListView.getHbSectionalHeadImage());
            sectionHeaderFont = clsHBExpandableListView.getSectionHeaderFont();
        } catch (Exception ex) {
            LOGHB.e(LOG, ex.getMessage());
        }
    }

    
    public HBExpandableAdapter(Activity activity_, ArrayList<String> listAllString_, ArrayList<LinkedHashMap<String, Object>> listMapData_,
            ArrayList<ArrayList<Object>> listAllObject_, ControlWidget clsControlWidget_, ControlDetails clsControlDetails_,
            ConfigurationUtils clsConfig_, EventHandler clsEventHandler_, String strChildRowLayoutName_, String strChildHolderClassWithPackageName_,
            String strSectionLayoutName_, String strSectionHolderClassWithPackageName_) {

        // Passes null data so that the list view does no group conversion. The three lists are
        // then replaced with the caller's lists, which must come after this(...) because the
        // delegated constructor sets them from the list view.
        this(activity_, null, clsControlWidget_,  clsControlDetails_, clsConfig_,  clsEventHandler_,  strChildRowLayoutName_,   strChildHolderClassWithPackageName_,  strSectionLayoutName_,strSectionHolderClassWithPackageName_);
        try {
            listChildObject = listAllObject_;
            listGroupString = listAllString_;
            listMapGroupData = listMapData_;
        } catch (Exception ex) {
            LOGHB.e(LOG, ex.getMessage());
        }
    }


    @Override
    public Object getChild(int groupPosition_, int childPosition_) {
        // Returns null when the group's child list itself is null. An index out of range still
        // throws.
        return listChildObject.get(groupPosition_) != null ? listChildObject.get(groupPosition_).get(childPosition_) : null;
    }

    public int getGroupPosition()  {
		 return lastGroupId;
	 }
    
    @Override
    public long getChildId(int groupPosition_, int childPosition_) {
        // Ids are positions. This matches hasStableIds returning false.
        return childPosition_;
    }

    /**
     * Binds one child row. The first pass attaches each row widget to its view, fills in and
     * caches missing values, pushes data into the control and registers it. The second pass sets
     * the load state, row data and events once every control in the row is bound. An exception is
     * printed, and the possibly partly bound view is still returned.
     */
    public View getChildView__(int groupPosition_, final int childPosition_, boolean isLastChild_, View convertView_, ViewGroup parent_) {
        try
        {
        	if (convertView_ == null)
            {
                // Inflates without a parent, so the layout's root layout parameters are not
                // applied.
                convertView_ = LayoutInflater.from(baseActivity).inflate(intRowLayoutId, null);
            }
        	
            
            int controlsize = this.getListRowControlsDetails().size();
            int c = 0;
            for (c = 0; c < controlsize; c++) {
                ControlWidget clsControlWidget = (ControlWidget) this.getListRowControlsDetails().get(c);
                if (clsControlWidget != null) {
                    // Looks the view up through the SparseArray cache stored in the row's tag, so
                    // a recycled row avoids repeated findViewById calls.
                    View view = ViewHolder.get(convertView_, clsControlWidget.getIntId());
                    clsControlWidget.setControlAsObject(view);
                    
                    // The child object must be a LinkedHashMap<String, Object>. Any other type
                    // throws a ClassCastException, and the catch below takes it.
                    mapRowDataDisplay = ((LinkedHashMap<String, Object>) getChild(groupPosition_, childPosition_));

                    // A value is computed only when the widget names a data key that the row
                    // lacks. After it is cached, later binds of the same row skip getData.
                    if (mapRowDataDisplay != null && !TextUtils.isEmpty(clsControlWidget.getHbData()) && !mapRowDataDisplay.containsKey(clsControlWidget.getHbData())) {
            			Object value = getClsControlDataHandler().getData(clsControlWidget, mapRowDataDisplay);
            			mapRowDataDisplay.put(clsControlWidget.getHbData(), value);
            			// Writes the cached value back into this group's child list at the child's
            			// position.
            			listChildObject.get(groupPosition_).set(childPosition_, mapRowDataDisplay);
            		}
                    // Pushes the row map's values into the control, even when the map is null.
                    getClsControlDataHandler().setData(clsControlWidget, mapRowDataDisplay, null);
            		

                    // Records the child index so that the control's events can tell which row they
                    // came from.
                    clsControlWidget.setControlListrowPosition(childPosition_);
                    clsControlWidget = setControlInitData(clsControlWidget);
                    this.getListRowControlsDetails().set(c, clsControlWidget);
                    // Registers under the widget's id text, so each entry points to the widget of
                    // the row bound last.
                    baseActivity.getCurrentFragment().getMapAllControlDetails().put(clsControlWidget.getStrIdText(), clsControlWidget);
                }
            }

        	// Runs after the first loop has finished for the whole row, so every control's event
        	// setup sees the final row map.
        	for (c = 0; c < controlsize; c++) {
                ControlWidget clsControlWidget = (ControlWidget) this.getListRowControlsDetails().get(c);
                if (clsControlWidget != null) {
                    clsControlWidget.setLoadState(ConfigTags.FragmentState.LOAD_STATE);
                    clsControlWidget.setMapRowData(mapRowDataDisplay);
                    clsEventHandler.initEventHandler(clsControlWidget, clsEventHandler.getConfigurationUtils().getAllEventsOfControl(clsControlWidget.getStrIdText()));
                    
                }
            }
        }
        catch (Exception ex) {
        	ex.printStackTrace();
        }
        return convertView_;
    }

    /**
     * Only control type 33, cast to HBSpinnerControl, gets extra setup. Every other type is
     * returned unchanged.
     */
    private ControlWidget setControlInitData(ControlWidget clsControl) {
        switch (clsControl.getIntControlTypeId()) {
            case 33:
                HBSpinnerControl hbSpinner = (HBSpinnerControl) clsControl.getControlAsObject();
                if (hbSpinner != null) {
                    // Removes any click listener the recycled view had and installs the fragment
                    // manager and the picker callback for this screen.
                    hbSpinner.setOnClickListener(null);
                    hbSpinner.setFragManager(clsControlDetails.getFragmentManager());
                    hbSpinner.setPickerListnerCallback(clsEventHandler);
                    // Loads the spinner's items from its named data file. No file name, or a null
                    // result, leaves the current items.
                    if (!TextUtils.isEmpty(hbSpinner.getDataFileName())) {
                        ArrayList<Object> listData = baseActivity.getCurrentFragment().getClsControlDetails().getParametersHandler().getDataFileData(hbSpinner.getDataFileName());
                        if (listData != null) {
                            hbSpinner.setData(listData, clsControlDetails.getFragmentManager());
                        }
                    }
                    clsControl.setControlAsObject(hbSpinner);
                }

                break;


        }
        return clsControl;
    }

    @Override
    public View getChildView(int groupPosition_, int childPosition_, boolean isLastChild_, View view_, ViewGroup parent_) {
        return getChildView__(groupPosition_, childPosition_, isLastChild_, view_, parent_);
    }

    @Override
    public int getChildrenCount(int groupPosition_) {
        // Returns 0 when there are no child lists at all or when the group's own list is null.
        return listChildObject != null && listChildObject.get(groupPosition_) != null ? listChildObject.get(groupPosition_).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition_) {
        // Prefers the group's data map. When the map list is null or empty it falls back to the
        // group string, so both lists must have an entry for every position.
        return listMapGroupData != null && !listMapGroupData.isEmpty() ? listMapGroupData.get(groupPosition_) : listGroupString.get(groupPosition_);
    }

    @Override
    public int getGroupCount() {
        // The group count comes only from listGroupString, so listMapGroupData and listChildObject
        // need at least as many entries.
        return listGroupString != null ? listGroupString.size() : 0;
    }

    public int getGroupCountForIndex() {
        return listGroupString != null ? listGroupString.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition_) {
        return groupPosition_;
    }

    @Override
    public View getGroupView(int groupPosition_, boolean isExpanded_, View convertView_, ViewGroup parent_) {
        View view = null;
        
        // Only the platform fallback id set in the constructor picks the default header. Every
        // other id uses the configured header controls.
        if (intHeaderLayout == android.R.layout.simple_expandable_list_item_1) {
            view = getDefaultHeaderView(groupPosition_, isExpanded_, convertView_, parent_);
        }
        else {
            view = getCustomGroupView(groupPosition_, isExpanded_, convertView_, parent_);
        }
        
        // When the parent is an HBExpandableListView, each group is expanded again every time its
        // header is drawn.
        if (HBExpandableListView.class.isInstance(parent_)) {
        	HBExpandableListView hbexp = (HBExpandableListView) parent_;
        	if (hbexp != null) {
        		hbexp.expandGroup(groupPosition_);
        	}
        }
        // The animation is loaded and started on every header bind, including for recycled views.
        if (listAnimation != 0) {
        	Animation animation = AnimationUtils.loadAnimation(activity, listAnimation);
        	view.startAnimation(animation);
    	}
        return view;
    }

    /**
     * Builds the platform one-line header. Styling is applied only when a view is freshly
     * inflated, and a recycled view keeps its styling and holder. The text comes from the group
     * map's section key.
     */
    View getDefaultHeaderView(int groupPosition_, boolean isExpanded_, View convertView_, ViewGroup parent_) {
        try {
            // The platform layout id is positive, so this passes whenever getGroupView sends the
            // call here.
            if (intHeaderLayout> 0) {
                DefaultGroupHeader vHeaderHolder;
                if (convertView_ == null) {
                    vHeaderHolder = new DefaultGroupHeader();
                    convertView_ = layoutInflater.inflate(intHeaderLayout, parent_, false);
                    if (sectionHeaderImage > 0) {
                        convertView_.setBackgroundResource(sectionHeaderImage);
                    }
                    // setBackgroundColor replaces the background drawable set just above.
                    if (!TextUtils.isEmpty(sectionHeaderColor)) {
                        convertView_.setBackgroundColor(Color.parseColor(sectionHeaderColor));
                    }
                    vHeaderHolder.text1 = (TextView) convertView_.findViewById( android.R.id.text1);
                    if (sectionHeaderFont != null) {
                    	vHeaderHolder.text1.setTypeface(sectionHeaderFont);
                    }
                    if (!TextUtils.isEmpty(sectionalHeadTextColor)) {
                    	vHeaderHolder.text1.setTextColor(Color.parseColor(sectionalHeadTextColor));
                    }
                    
                    convertView_.setTag(vHeaderHolder);
                } else {
                    vHeaderHolder = (DefaultGroupHeader) convertView_.getTag();
                }

                if (listMapGroupData != null) {
                	mapGroupDataDisplay = listMapGroupData.get(groupPosition_);
                	// Stores the group string in the group map under the list widget's own data
                	// key. The map in listMapGroupData is changed in place.
                	mapGroupDataDisplay.put(clsControlWidget.getHbData(), listGroupString.get(groupPosition_));
                	// With no section key, the text is not set, and a recycled view shows its
                	// earlier text.
                	if (!TextUtils.isEmpty(strSectionKey)) {
                		if (!hbSectionHeadSingle) {
                			vHeaderHolder.text1.setText(String.valueOf(String.valueOf(mapGroupDataDisplay.get(strSectionKey))));
                		} else {
                			// Shows only the first letter in upper case. For example, a value
                			// "banana" gives "B", while the other branch shows "banana". An empty
                			// value throws, and the catch below logs it.
                			vHeaderHolder.text1.setText(String.valueOf(String.valueOf(mapGroupDataDisplay.get(strSectionKey)).toUpperCase().charAt(0)));
                		}
                	}
                }
            }
        } catch (Exception ex) {
            LOGHB.e(LOG, ex.getMessage());
        }
        return convertView_;
    }

    /**
     * Binds a custom header in the same two passes as getChildView__, using the header widget list
     * and the group's data map. Values it computes are cached into that map and written back to
     * listMapGroupData.
     */
    View getCustomGroupView(int groupPosition_, boolean isExpanded_, View convertView_, ViewGroup parent_) {

        try
        {
        	if (convertView_ == null)
            {
                convertView_ = LayoutInflater.from(baseActivity).inflate(intHeaderLayout, null);
            }
        	
        	// When listMapGroupData is null, the header map set by the previous call stays in use.
        	if (listMapGroupData != null) {
            	 setMapHeaderDataDisplay(listMapGroupData.get(groupPosition_));
            }
        	
        	int controlsize =  this.getListHeaderControlsDetails().size();
            
            int c = 0;
            for (c = 0; c < controlsize; c++) {
                ControlWidget clsControlWidget = (ControlWidget) this.getListHeaderControlsDetails().get(c);
                if (clsControlWidget != null) {
                	// Uses the header variant of the view cache from HBBaseAdapterHelper instead
                	// of ViewHolder.
                	View view = HBBaseAdapterHelper.ViewHolderHeader.get(convertView_, clsControlWidget.getIntId());
                    clsControlWidget.setControlAsObject(view);
                    if (getMapHeaderDataDisplay() != null && !TextUtils.isEmpty(clsControlWidget.getHbData()) && !getMapHeaderDataDisplay().containsKey(clsControlWidget.getHbData())) {
            			Object value = getClsControlDataHandler().getData(clsControlWidget, getMapHeaderDataDisplay());
            			getMapHeaderDataDisplay().put(clsControlWidget.getHbData(), value);
            			listMapGroupData.set(groupPosition_, getMapHeaderDataDisplay());
            		}
                    getClsControlDataHandler().setData(clsControlWidget, getMapHeaderDataDisplay(), null);
                    // The header's group position is stored in the same row-position field that
                    // child rows use.
                    clsControlWidget.setControlListrowPosition(groupPosition_);
                    clsControlWidget = setControlInitData(clsControlWidget);
                    this.getListHeaderControlsDetails().set(c, clsControlWidget);
                    baseActivity.getCurrentFragment().getMapAllControlDetails().put(clsControlWidget.getStrIdText(), clsControlWidget);
                }
            }

        	
    		for (c = 0; c < controlsize; c++) {
                ControlWidget clsControlWidget = (ControlWidget) this.getListHeaderControlsDetails().get(c);
                if (clsControlWidget != null) {
                    clsControlWidget.setLoadState(ConfigTags.FragmentState.LOAD_STATE);
                    // Uses the header map bound in the loop above.
                    clsControlWidget.setMapRowData(getMapHeaderDataDisplay());
                    clsEventHandler.initEventHandler(clsControlWidget, clsEventHandler.getConfigurationUtils().getAllEventsOfControl(clsControlWidget.getStrIdText()));
                }
            }
            
        }
        catch (Exception ex) {
        	ex.printStackTrace();
        }
        return convertView_;
    }

    /**
     * Sets the text of an edit text (type 9), text view (type 34) or button (type 2) from the
     * group map. It does nothing when the map is null or lacks the widget's key, and other types
     * are left unchanged. A null value is shown as the text "null".
     */
    void setHeaderData(ControlWidget clsControlWidget_, LinkedHashMap<String, Object> mapGroupDataRow_) {

        if (mapGroupDataRow_ != null && mapGroupDataRow_.containsKey(clsControlWidget_.getHbData())) {
        	headerData = String.valueOf(mapGroupDataRow_.get(clsControlWidget_.getHbData()));
            switch (clsControlWidget_.getIntControlTypeId()) {
                case 9:
                    HBEditText hbtxt = (HBEditText) clsControlWidget_.getControlAsObject();
                    hbtxt.setText(String.valueOf(headerData));
                    break;
                case 34:
                	HBTextView hblable = (HBTextView) clsControlWidget_.getControlAsObject();
                    hblable.setText(String.valueOf(headerData));
                    break;
                case 2:
                    HBButton hbBtn = (HBButton) clsControlWidget_.getControlAsObject();
                    hbBtn.setText(String.valueOf(headerData));
                    break;
            }
        }

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition_, int childPosition_) {
        return true;
    }

    /**
     * Holder stored as the default header view's tag, so recycled headers skip findViewById.
     */
    class DefaultGroupHeader {

        public TextView text1;
    }

    public static class ViewHolder {

        // Caches child views by id in a SparseArray stored as the row view's tag
        @SuppressWarnings("unchecked")
        public static <T extends View> T get(View view_, int id_) {
            // The view's tag must be null or this SparseArray. A tag of any other type throws a
            // ClassCastException.
            SparseArray<View> viewHolder_ = (SparseArray<View>) view_.getTag();
            if (viewHolder_ == null) {
                viewHolder_ = new SparseArray<View>();
                view_.setTag(viewHolder_);
            }
            View childView = viewHolder_.get(id_);
            // A null result is also cached, so a missing id is looked up again on each call.
            if (childView == null) {
                childView = view_.findViewById(id_);
                viewHolder_.put(id_, childView);
            }
            return (T) childView;
        }
    }

    public boolean isShowRequiredCharsOnly() {
        return showRequiredCharsOnly;
    }

    public void setShowRequiredCharsOnly(boolean showRequiredCharsOnly) {
        this.showRequiredCharsOnly = showRequiredCharsOnly;
    }
    
    /**
     * Holds the group map of the header bound last by getCustomGroupView.
     */
    public LinkedHashMap<String, Object> getMapHeaderDataDisplay() {
		return mapHeaderDataDisplay;
	}

	public void setMapHeaderDataDisplay(
			LinkedHashMap<String, Object> mapHeaderDataDisplay) {
		this.mapHeaderDataDisplay = mapHeaderDataDisplay;
	}


	public ISwipeListner getAdapterRowCallback() {
        return adapterRowCallback;
    }

    public void setAdapterRowCallback(ISwipeListner adapterRowCallback) {
        this.adapterRowCallback = adapterRowCallback;
    }

	/**
	 * Null until a section layout is named and its controls load. getCustomGroupView relies on it
	 * being set.
	 */
	public ArrayList<ControlWidget> getListHeaderControlsDetails() {
		return listHeaderControlsDetails;
	}

	public void setListHeaderControlsDetails(
			ArrayList<ControlWidget> listHeaderControlsDetails) {
		this.listHeaderControlsDetails = listHeaderControlsDetails;
	}

	/**
	 * The same list instance is given to the list view in the constructor, so changes made during
	 * binding are seen there too.
	 */
	public ArrayList<ControlWidget> getListRowControlsDetails() {
		return listRowControlsDetails;
	}

	public void setListRowControlsDetails(ArrayList<ControlWidget> listRowControlsDetails) {
		this.listRowControlsDetails = listRowControlsDetails;
	}

}
