/*
 * The constructor reads the list's attributes; initAdapterConfiguraiton must run before setData,
 * which hands the activity, widget, details and event handler to the adapter. setData sorts a
 * sectional list by its key, builds the groups, picks the section-index or plain adapter, ends a
 * pull refresh, rebuilds the load-more footer and stores the rows on the fragment's widget.
 * changeObjectProperty sends data, sort and other property events on to setData or
 * ControlCommonUtils. The selected row and group are kept by setters, read through getMapData and
 * getSelectedGroupData.
 */
package com.renmetra.lib.uicontrols;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.adapter.HBExpandableAdapter;
import com.renmetra.lib.adapter.HBExpandableSectionIndexAdapter;
import com.renmetra.lib.config.eventhandler.EventHandler;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.ConfigurationUtils;
import com.renmetra.lib.utils.common.SearchSortUtils;
import com.renmetra.lib.utils.common.UiControlsUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The expandable twin of HBListView (control type 10). Its data is a flat list of rows that it
 * groups by the section key (hbSectionKey), one group per key value in first-seen order, the rows
 * being the group's children in their order; a row that holds a list instead is a group whose
 * children are that list. The child row layout is hbCellViewId, the group row layout
 * setSectionHeaderLayout. Pull-to-refresh and load-more work as in HBListView.
 */
public class HBExpandableListView extends RefreshableExpListView implements ICommonControlWork,
		IListCollectionControlWork {

	/**
	 * Passed to AttributeHandler and ControlCommonUtils to mark this control's type.
	 */
	public static final int CONTROL_TYPE_ID = 10;
	private static final String LOG = HBExpandableListView.class.getName();
	private static final String LIST_ITEM_LAYOUT_NAME = "hbCellViewId";
	private static final String HOLDER_CLASS_NAME = "setHolderClassName";
	private static final String SET_SECTION_HEADER_LAYOUT = "setSectionHeaderLayout";
	private static final String SET_SECTION_HEADER_HOLDER = "setSectionHeaderHolder";
	private static final String SECTION_ENABLE_KEY = "isSectionalTable";
	private static final String SECTION_STRING_KEY = "hbSectionKey";
	private static final String SECTION_SHOW_REQUIRED_CHARACTERS_ONLY = "isShowRequiredIndex";
	private static final String SECTION_HEAD_SINGLE = "hbSectionHeadSingle";
	private static final String SECTION_HEAD_IMAGE = "hbSectionalHeadImage";
	private static final String SECTION_HEAD_FONT_TYPE = "hbSectionalHeadFontType";
	private static final String SECTION_HEAD_COLOR = "hbSectionalHeadColor";
	private static final String SECTION_HEAD_FONT_COLOR = "hbSectionalHeadTextColor";
	private static final String SWIPE_ENABLE_KEY = "isSwipeEnable";
	private static final String SET_PULL_DOWN_REFRESH = "isPullDownRefreshNeed";
	private static final String SET_LOAD_MORE_ENABLE = "isNextPageLoadEnable";
	private static final String SET_LOAD_MORE_TEXT = "setLoadMoreText";
	private static final String SET_LOAD_MORE_TEXT_COLOR = "setLoadMoreTextColor";
	private static final String SET_LOAD_MORE_BACKGROUND_COLOR = "setLoadMoreBackgroundColor";
	private static final String SET_LOAD_MORE_DATA_KEY = "setNextPageLoadKey";

	/** Load-more listener, set by EventHelper.onLoadNextPage. */
	public interface ILoadMoreExpandableListView {
		void onLoadMoreCallBack(HBExpandableListView list);
	}

	private Context context;
	private HBControlCommonDetails clsCommonHbControlDetails;
	private ControlCommonUtils controlCommonUtils;
	private HBBaseActivity baseActivity;
	private ControlDetails clsDetails;
	private ControlWidget clsControl;
	private ConfigurationUtils clsConfigUtils;
	private EventHandler clsEventHandler;

	private String strItemLayoutName = "";
	private String strHolderClassName = "";
	private String strSectionHeaderLayoutName = "";
	private String strSectionHeaderHolder = "";
	private String strSectionIndexKey = "";
	private boolean sectionIndexable = false;
	private boolean showRequiredCharsOnly = true;
	private boolean hbSectionHeadSingle = false;
	private String hbSectionalHeadColor;
	private String hbSectionalHeadTextColor;
	private String hbSectionalHeadImage;
	private Typeface sectionHeaderFont;
	private boolean isSwipeEnable = false;

	private boolean isLoadMoreEnable = false;
	private String loadMoreText;
	private String loadMoreTextColor;
	private String loadMoreBackgroundColor;
	private String loadMoreDataKey = "";
	/**
	 * True from a load-more click until the next setData.
	 */
	private boolean nextPageData = false;
	private ILoadMoreExpandableListView loadMoreListner;
	private RelativeLayout relativeFooterView;

	/** The flat rows last set */
	private ArrayList<Object> listData;
	/** Group titles, group header maps and children, index by index (convertDataGroupWise) */
	private ArrayList<String> listGroup = new ArrayList<String>();
	/**
	 * Replaced, not cleared, on each grouping, so an adapter built from the old lists keeps the
	 * old data.
	 */
	private ArrayList<LinkedHashMap<String, Object>> listMapGroupData = new ArrayList<LinkedHashMap<String, Object>>();
	private ArrayList<ArrayList<Object>> listChildGroupWise = new ArrayList<ArrayList<Object>>();
	/** The selected child row and group */
	private LinkedHashMap<String, Object> mapSelectedItemData;
	private LinkedHashMap<String, Object> mapSelectedGroupData;
	private int childControlRowItem = -1;

	private ArrayList<ControlWidget> listRowControlWidget;
	private Map<String, ControlWidget> mapRowControlWidget;
	private ArrayList<ControlWidget> listHeaderControlWidget;
	private Map<String, ControlWidget> mapHeaderControlWidget;

	public HBExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		try {
			// The attributes are read from the app's own resource namespace.
			String ns = "http://schemas.android.com/apk/res/" + context.getPackageName();
			AttributeHandler clsAttributeHandler = new AttributeHandler(context, attrs, ns);
			// A list with no id makes getResourceEntryName throw; the catch then ends the reading
			// and the later fields stay at their defaults.
			clsCommonHbControlDetails = clsAttributeHandler.getControlCommonDetail(getId(), context.getResources()
					.getResourceEntryName(getId()), CONTROL_TYPE_ID);
			strItemLayoutName = UiControlsUtils.getAttrsValue(ns, attrs, LIST_ITEM_LAYOUT_NAME, context);
			strHolderClassName = UiControlsUtils.getAttrsValue(ns, attrs, HOLDER_CLASS_NAME, context);
			strSectionHeaderLayoutName = UiControlsUtils.getAttrsValue(ns, attrs, SET_SECTION_HEADER_LAYOUT, context);
			strSectionHeaderHolder = UiControlsUtils.getAttrsValue(ns, attrs, SET_SECTION_HEADER_HOLDER, context);
			strSectionIndexKey = UiControlsUtils.getAttrsValue(ns, attrs, SECTION_STRING_KEY, context);
			sectionIndexable = attrs.getAttributeBooleanValue(ns, SECTION_ENABLE_KEY, false);
			showRequiredCharsOnly = attrs.getAttributeBooleanValue(ns, SECTION_SHOW_REQUIRED_CHARACTERS_ONLY, true);
			hbSectionHeadSingle = attrs.getAttributeBooleanValue(ns, SECTION_HEAD_SINGLE, false);
			hbSectionalHeadColor = UiControlsUtils.getAttrsValue(ns, attrs, SECTION_HEAD_COLOR, context);
			hbSectionalHeadTextColor = UiControlsUtils.getAttrsValue(ns, attrs, SECTION_HEAD_FONT_COLOR, context);
			hbSectionalHeadImage = UiControlsUtils.getAttrsValue(ns, attrs, SECTION_HEAD_IMAGE, context);
			String headFont = UiControlsUtils.getAttrsValue(ns, attrs, SECTION_HEAD_FONT_TYPE, context);
			if (!TextUtils.isEmpty(headFont)) {
				// The font is loaded from assets; a missing file throws and ends the reading the
				// same way.
				sectionHeaderFont = Typeface.createFromAsset(context.getAssets(), headFont);
			}
			isSwipeEnable = attrs.getAttributeBooleanValue(ns, SWIPE_ENABLE_KEY, false);
			setPullDownRefreshNeed(attrs.getAttributeBooleanValue(ns, SET_PULL_DOWN_REFRESH, false));
			if (isPullDownRefreshNeed()) {
				// The pull-down header is set up only when pull refresh is on.
				initialize();
			}
			isLoadMoreEnable = attrs.getAttributeBooleanValue(ns, SET_LOAD_MORE_ENABLE, false);
			// The load-more text, colours and key are read only when load-more is on.
			if (isLoadMoreEnable) {
				loadMoreText = UiControlsUtils.getAttrsValue(ns, attrs, SET_LOAD_MORE_TEXT, context);
				loadMoreTextColor = UiControlsUtils.getAttrsValue(ns, attrs, SET_LOAD_MORE_TEXT_COLOR, context);
				loadMoreBackgroundColor = UiControlsUtils.getAttrsValue(ns, attrs, SET_LOAD_MORE_BACKGROUND_COLOR,
						context);
				loadMoreDataKey = UiControlsUtils.getAttrsValue(ns, attrs, SET_LOAD_MORE_DATA_KEY, context);
			}
			// The index of a sectional list is the platform fast scroller, fed by the section index
			// adapter.
			setFastScrollEnabled(sectionIndexable);
			controlCommonUtils = new ControlCommonUtils(context, this, CONTROL_TYPE_ID, clsCommonHbControlDetails);
		} catch (Exception e) {
			LOGHB.e(LOG + " HBExpandableListView ", e.getMessage());
		}
	}

	/** Takes the fragment's control details, configuration and event handler, as HBListView does. */
	public void initAdapterConfiguraiton(Activity activity, ControlWidget clsControlWidget) {
		// The activity must be an HBBaseActivity, or the cast throws.
		baseActivity = (HBBaseActivity) activity;
		clsControl = clsControlWidget;
		// The adapters find this list through its widget.
		clsControl.setControlAsObject(this);
		// Read from the fragment shown now, so this must run after that fragment is current.
		clsDetails = baseActivity.getCurrentFragment().getClsControlDetails();
		clsConfigUtils = baseActivity.getCurrentFragment().getConfigurationUtils();
		if (clsDetails != null) {
			clsEventHandler = clsDetails.getEventHandler();
		}
	}

	@Override
	public void setData(ArrayList<Object> listData) {
		try {
			// Rows are sorted before grouping because groups appear in first-seen order; the false
			// flag is the value a SORT with "0" passes.
			if (sectionIndexable && !TextUtils.isEmpty(strSectionIndexKey) && listData != null) {
				listData = new SearchSortUtils().sortObjectArrayList(listData, strSectionIndexKey, false);
			}
			// The sorted list is the one stored, so getListData and getJSONData give that order.
			this.listData = listData;
			if (sectionIndexable) {
				// The three group lists must be rebuilt before the adapter is made from them.
				convertDataGroupWise(listData);
				HBExpandableSectionIndexAdapter adapter = new HBExpandableSectionIndexAdapter(baseActivity, listGroup,
						listMapGroupData, listChildGroupWise, clsControl, clsDetails, clsConfigUtils, clsEventHandler,
						strItemLayoutName, strHolderClassName, strSectionHeaderLayoutName, strSectionHeaderHolder);
				adapter.setShowRequiredCharsOnly(showRequiredCharsOnly);
				setAdapter(adapter);
			} else {
				// The adapter groups the rows itself through convertDataGroupWise.
				setAdapter(new HBExpandableAdapter(baseActivity, listData, clsControl, clsDetails, clsConfigUtils,
						clsEventHandler, strItemLayoutName, strHolderClassName, strSectionHeaderLayoutName,
						strSectionHeaderHolder));
			}
			if (isPullDownRefreshNeed()) {
				onRefreshDone();
			}
			nextPageData = false;
			if (isLoadMoreEnable) {
				// Only the first row's load-more key is checked; a list that is null or empty
				// hides the footer.
				showHideLoadMoreData(listData != null && !listData.isEmpty() && hasNextPage(listData.get(0)));
			}
			// The last step copies the rows to this list's widget in the fragment's control map.
			setControl(listData);
		} catch (Exception e) {
			LOGHB.e(LOG + " setData ", e.getMessage());
		}
	}

	/** Splits the flat rows into group titles, group header maps and each group's children. */
	public void convertDataGroupWise(ArrayList<Object> listFlatData) {
		listGroup = new ArrayList<String>();
		listMapGroupData = new ArrayList<LinkedHashMap<String, Object>>();
		listChildGroupWise = new ArrayList<ArrayList<Object>>();
		// Null input leaves three empty lists.
		if (listFlatData == null) {
			return;
		}
		for (Object object : listFlatData) {
			// Rows that are not maps join no group, though they stay in listData and still count
			// in getData.
			if (!(object instanceof LinkedHashMap)) {
				continue;
			}
			LinkedHashMap<String, Object> row = (LinkedHashMap<String, Object>) object;
			// With keys on "city", rows A, B, A give groups ["A", "B"] with children [[row1,
			// row3], [row2]]; with no key every title is "" and all rows form one group.
			Object value = TextUtils.isEmpty(strSectionIndexKey) ? null : row.get(strSectionIndexKey);
			String title = value == null ? "" : String.valueOf(value);
			ArrayList<Object> nestedChildren = null;
			// The first list field in the row's key order wins; any later list fields are ignored.
			for (Object field : row.values()) {
				if (field instanceof ArrayList) {
					nestedChildren = (ArrayList<Object>) field;
					break;
				}
			}
			// A row with a nested list is always its own group, even if its title repeats, and its
			// header map is the row itself, not a copy.
			if (nestedChildren != null) {
				listGroup.add(title);
				listMapGroupData.add(row);
				listChildGroupWise.add(nestedChildren);
				continue;
			}
			// indexOf is a linear search by title, so a later flat row can also join a group made
			// from a nested row with the same title.
			int group = listGroup.indexOf(title);
			if (group < 0) {
				// The group's header map starts as a copy of its first row, so header controls can
				// show any of its fields.
				listGroup.add(title);
				// A copy, so the header map's fields do not change with the child row that is also
				// in the group.
				listMapGroupData.add(new LinkedHashMap<String, Object>(row));
				listChildGroupWise.add(new ArrayList<Object>());
				group = listGroup.size() - 1;
			}
			listChildGroupWise.get(group).add(row);
		}
	}

	/** The first row's load-more key tells whether a next page exists, as in HBListView. */
	private boolean hasNextPage(Object firstRow) {
		// No key, a row that is not a map, or a row without the key means no next page.
		if (TextUtils.isEmpty(loadMoreDataKey) || !(firstRow instanceof Map)
				|| !((Map<?, ?>) firstRow).containsKey(loadMoreDataKey)) {
			return false;
		}
		// A null value turns into the text "null" here, which is not empty.
		String value = String.valueOf(((Map<?, ?>) firstRow).get(loadMoreDataKey));
		if (TextUtils.isEmpty(value)) {
			return false;
		}
		if (value.contains("1") || value.contains("0")) {
			// Java names can't start with a digit, so "1" becomes "_1" and "10" becomes "_10"
			// before the enum lookup.
			value = "_" + value;
		}
		// A value that is not in BOOLEAN_VALUES counts as a next page; a known one gives its
		// boolean.
		return !ConfigTags.BOOLEAN_VALUES.isContains(value.toUpperCase())
				|| ConfigTags.BOOLEAN_VALUES.valueOf(value.toUpperCase()).getBoolValue();
	}

	private void showHideLoadMoreData(boolean show) {
		// The old footer is always removed first, so at most one footer is on the list.
		if (relativeFooterView != null) {
			removeFooterView(relativeFooterView);
			relativeFooterView = null;
		}
		if (!show) {
			return;
		}
		relativeFooterView = new RelativeLayout(context);
		relativeFooterView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		relativeFooterView.setBackgroundColor(UiControlsUtils.getColorFromName(context,
				TextUtils.isEmpty(loadMoreBackgroundColor) ? "#FFFFFF" : loadMoreBackgroundColor));
		HBButton hbBtn = new HBButton(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		hbBtn.setLayoutParams(params);
		hbBtn.setBackgroundColor(Color.TRANSPARENT);
		hbBtn.setText(TextUtils.isEmpty(loadMoreText) ? "Load More" : loadMoreText);
		hbBtn.setHbTextColor(TextUtils.isEmpty(loadMoreTextColor) ? "#000000" : loadMoreTextColor);
		hbBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loadMoreListner != null) {
					// The flag is set before the callback so the listener sees it; with no
					// listener, a click does nothing.
					nextPageData = true;
					loadMoreListner.onLoadMoreCallBack(HBExpandableListView.this);
				}
			}
		});
		relativeFooterView.addView(hbBtn);
		addFooterView(relativeFooterView);
	}

	/** Puts the new rows on this list's widget in the fragment's control maps, as HBListView does. */
	private void setControl(ArrayList<Object> listingData) {
		if (baseActivity != null && baseActivity.getCurrentFragment() != null && clsCommonHbControlDetails != null) {
			// The widget is found by this list's control ID text; a missing widget is skipped.
			ControlWidget widget = (ControlWidget) baseActivity.getCurrentFragment().getMapAllControlDetails()
					.get(clsCommonHbControlDetails.getControlIDText());
			if (widget != null) {
				widget.setListData(listingData);
			}
		}
	}

	@Override
	public void onRefreshDone() {
		super.onRefreshDone();
	}

	@Override
	public void changeObjectProperty(ConfigTags.PROPERTY_TYPE ePropertyType, String strPropertyKey,
			String strPropertyValue, ArrayList<Object> listData) {
		try {
			switch (ePropertyType) {
			case VALUE:
			case RELOAD_DATA:
				setData(listData);
				break;
			case HBDATA:
				getCommonHbControlDetails().setHbData(strPropertyValue);
				break;
			case SORT:
				// 0 sorts descending, anything else ascending.
				boolean ascending = !"0".equals(String.valueOf(strPropertyValue).trim());
				// With no rows stored, a sort does nothing.
				if (this.listData != null) {
					// setData runs again in full; in a sectional list it then sorts again by the
					// section key.
					setData(new SearchSortUtils().sortObjectArrayList(this.listData, strPropertyKey, ascending));
				}
				break;
			default:
				// All other property types go to ControlCommonUtils.
				controlCommonUtils.changeObjectProperty(ePropertyType, strPropertyValue);
				break;
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " changeObjectProperty ", e.getMessage());
		}
	}

	@Override
	public HBControlCommonDetails getCommonHbControlDetails() {
		return clsCommonHbControlDetails;
	}

	/** The selected child row */
	@Override
	public LinkedHashMap<String, Object> getMapData() {
		return mapSelectedItemData;
	}

	@Override
	public void setMapData(LinkedHashMap<String, Object> mapData) {
		mapSelectedItemData = mapData;
	}

	public LinkedHashMap<String, Object> getSelectedGroupData() {
		return mapSelectedGroupData;
	}

	public void setSelectedGroupMapData(LinkedHashMap<String, Object> mapGroupData) {
		mapSelectedGroupData = mapGroupData;
	}

	public void setChildControlRowItem(int childControlRowItem) {
		this.childControlRowItem = childControlRowItem;
	}

	@Override
	public Object getDataFromControl() {
		return getData();
	}

	@Override
	public Object getControlObject() {
		return this;
	}

	@Override
	public void setData(String chkData, ControlDetails clsControlDetails) {
	}

	/** The number of rows, or "" when there are none. */
	@Override
	public String getData() {
		// Counts every row, maps or not: three rows give "3".
		return listData != null && !listData.isEmpty() ? String.valueOf(listData.size()) : "";
	}

	/** The rows as a JSON array. */
	@Override
	public String getJSONData() {
		JSONArray jsonArray = new JSONArray();
		if (listData != null) {
			for (Object row : listData) {
				if (row instanceof Map) {
					// Only map rows go into the array, each one as a JSON object.
					jsonArray.put(new JSONObject((Map<?, ?>) row));
				}
			}
		}
		return jsonArray.toString();
	}

	@Override
	public ArrayList<Object> getListCollectionData() {
		return getListData();
	}

	public ArrayList<Object> getListData() {
		// The live list, not a copy; changing it changes this list's stored rows.
		return listData;
	}

	public ArrayList<String> getListGroup() {
		// Filled only when convertDataGroupWise runs, which setData itself does only for a
		// sectional list.
		return listGroup;
	}

	public ArrayList<LinkedHashMap<String, Object>> getListMapGroupData() {
		return listMapGroupData;
	}

	public ArrayList<ArrayList<Object>> getListChildGroupWise() {
		return listChildGroupWise;
	}

	public boolean isLoadMoreEnable() {
		return isLoadMoreEnable;
	}

	public boolean isNextPageData() {
		return nextPageData;
	}

	public void setLoadMoreListner(ILoadMoreExpandableListView loadMoreListner) {
		this.loadMoreListner = loadMoreListner;
	}

	public boolean isSwipeEnable() {
		return isSwipeEnable;
	}

	public void setListRowControlWidget(ArrayList<ControlWidget> listRowControlWidget) {
		this.listRowControlWidget = listRowControlWidget;
	}

	public void setMapRowControlWidget(Map<String, ControlWidget> mapRowControlWidget) {
		this.mapRowControlWidget = mapRowControlWidget;
	}

	public void setListHeaderControlWidget(ArrayList<ControlWidget> listHeaderControlWidget) {
		this.listHeaderControlWidget = listHeaderControlWidget;
	}

	public void setMapHeaderControlWidget(Map<String, ControlWidget> mapHeaderControlWidget) {
		this.mapHeaderControlWidget = mapHeaderControlWidget;
	}

	public String getSectionIndexKey() {
		return strSectionIndexKey;
	}

	/** hbSectionHeadSingle: the default group header shows only the title's first letter. */
	public boolean isSectionTitleAsCharacter() {
		return hbSectionHeadSingle;
	}

	public String getHbSectionalHeadColor() {
		return hbSectionalHeadColor;
	}

	public String getHbSectionalHeadTextColor() {
		return hbSectionalHeadTextColor;
	}

	public String getHbSectionalHeadImage() {
		return hbSectionalHeadImage;
	}

	public Typeface getSectionHeaderFont() {
		return sectionHeaderFont;
	}
}
