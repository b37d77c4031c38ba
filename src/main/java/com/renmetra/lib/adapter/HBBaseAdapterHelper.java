/*
 * Binds list rows and section headers to Android views from configuration, with each row held as a
 * LinkedHashMap in listViewData. The constructor resolves the row layout by name, loads that
 * layout's control widgets and registers them with the current fragment. For each position,
 * getView takes that row's map, fills in missing computed values, pushes data into every control
 * view and then wires event handlers. Header views come either from a configured header layout
 * (getCustomHeaderView, after initSectionHeader) or from a default layout with a single text1
 * label, both taking their text from the row's section key. One shared list of ControlWidget
 * objects is rebound on every call, and the swipe fields (selectedRowItem, lastPosition,
 * swipedRow) decide whether the row callback updates or reverts each row.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.config.controldatahandler.ControlDataHandler;
import com.renmetra.lib.config.eventhandler.EventHandler;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.uicontrols.ControlDetails;
import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.uicontrols.HBButton;
import com.renmetra.lib.uicontrols.HBEditText;
import com.renmetra.lib.uicontrols.HBImageView;
import com.renmetra.lib.uicontrols.HBSpinnerControl;
import com.renmetra.lib.uicontrols.HBTextView;
import com.renmetra.lib.uicontrols.ISwipeListner;
import com.renmetra.lib.uicontrols.UiControlRetrival;
import com.renmetra.lib.utils.common.CommonUtils;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.ConfigurationUtils;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

 /**
  * Holds state that lasts across binding calls; it extends nothing, and its callers supply
  * positions, recycled views and parents to getView, getCustomHeaderView, getDefaultHeaderView and
  * getHeaderId.
  */
 class HBBaseAdapterHelper {

	private static final String LOG = HBListBaseAdapter.class.getName();
	// --------------- default section start'--------------------------------//
	protected class DefaultSectonHeader {
		public TextView text1;
	}

	// --------------- default section end'--------------------------------//

	// data level
	private ArrayList<Object> listViewData;

	/**
	 * Row map of the position being bound; getView replaces it on each call and may add computed
	 * values to it.
	 */
	private LinkedHashMap<String, Object> mapRowDataDisplay;
	/**
	 * Header counterpart of mapRowDataDisplay, replaced on each getCustomHeaderView call.
	 */
	private LinkedHashMap<String, Object> mapHeaderDataDisplay;
	/**
	 * Size captured when the list is set; later changes to the list's contents are not reflected
	 * until setListViewData runs again.
	 */
	private int intDataSize = 0;

	// holder
	private HolderFieldsHandler clsHolderFieldMethods;
	/**
	 * Holder class that getView__ instantiates for each newly inflated row; within this class only
	 * setHolderClass assigns it.
	 */
	private Class<?> clsHolderClass = null;

	// row layout level
	private LayoutInflater layoutInflater;

	private Activity activity;
	private HBBaseActivity baseActivity;

	private ArrayList<ControlWidget> listHeaderControlsDetails;
	/**
	 * Layout resource id resolved from strRowLayoutName; getIdentifier yields 0 when no layout of
	 * that name exists.
	 */
	private int intRowLayoutId;
	private EventHandler clsEventHandler;
	private String strHolderClassName;
	private String strRowLayoutName;

	/**
	 * Control widgets of the row layout, one per configured control; the same objects serve every
	 * row, and getView stores each updated widget back at its index.
	 */
	private ArrayList<ControlWidget> listRowControlsDetails;
	private Object objHolderClassObject = null;
	/**
	 * Widget that describes the list itself; its id text is handed to UiControlRetrival before the
	 * row controls are looked up.
	 */
	private ControlWidget clsControlWidget;
	private ControlDetails clsControlDetails;
	private ConfigurationUtils clsConfigurationUtils;
	private UiControlRetrival clsControlRetrival;
	private String strHeaderHolder;
	private ISwipeListner adapterRowCallback;

	// header section
	private int intHeaderLayout = -1;
	/**
	 * Holder class that getCustomHeaderView__ instantiates for each newly inflated header view.
	 */
	private Class<?> clsHolderClassHeader = null;
	private LinkedHashMap<String, Object> headerData;
	/**
	 * getHeaderId writes here rather than into headerData, so computing an id leaves the map used
	 * for header text untouched.
	 */
	private LinkedHashMap<String, Object> headerdataId;
	private Object objHolderClassObjectHeader = null;

	/**
	 * When true, headers show only the uppercased first character of the section value, e.g.
	 * "apple" becomes "A".
	 */
	private boolean hbSectionHeadSingle = false;
	private String strSectionKey;
	/**
	 * Kept with a leading "#" because getDefaultHeaderView passes it to Color.parseColor; the
	 * setters add the "#" when it is missing.
	 */
	private String sectionHeaderColor = "#BDB7B7";
	private String sectionalHeadTextColor = "#FFFFFF";
	private Typeface sectionHeaderFont;
	/**
	 * -1 means no background image; getDefaultHeaderView applies it only when it is above 0.
	 */
	private int sectionHeaderImage = -1;

	// animation variable
	private int lastPosition = -1;
	/**
	 * Checked only by getView; the header views and getView__ animate whenever a resource id is
	 * set.
	 */
	private boolean enableAnimation = true;
	/**
	 * Position picked for a swipe update; -1 matches no row, and -99 with a pending swipe makes
	 * every bound row revert.
	 */
	private int selectedRowItem = -1;
	/**
	 * 0 turns animation off; any other value is an anim resource that is loaded for each bound
	 * view.
	 */
	private int animationResourceId = 0;

	// recreation
	private boolean recreateRequired = false;
	/**
	 * Within this class only its accessors read or write this value.
	 */
	private int recreateUpto = -1;
	private boolean swipedRow = false;

	/**
	 * Within this class only its accessors read or write this flag.
	 */
	private boolean showRequiredCharIndexOnly = false;

	/**
	 * Set by animation(); none of the binding methods here read it.
	 */
	protected boolean isAnimationEnable = true;
	private CommonUtils commonutils;

	public void setEnableAnimation(boolean enableAnimation) {
		this.enableAnimation = enableAnimation;
	}

	public void setAnimationResourceId(int animationResourceId) {
		this.animationResourceId = animationResourceId;
	}

	public int getAnimationResourceId() {
		return animationResourceId;
	}

	public void setSelectedRowItem(int selectedRowItem) {
		this.selectedRowItem = selectedRowItem;
	}

	/**
	 * Requires an Activity that is an HBBaseActivity with a current fragment; otherwise the cast
	 * or fragment call throws, the exception is only logged, and every field after that point
	 * stays unset.
	 */
	public HBBaseAdapterHelper(Activity activity,
			ArrayList<Object> listViewData,
			ControlWidget clsControlWidgetDisplay,
			ControlDetails clsControlDetails,
			ConfigurationUtils clsConfigurationUtils,
			EventHandler clsEventHandler, String strRowLayoutName,
			String strHolderClassWithPackage) {
		try {
			this.activity = activity;
			this.baseActivity = (HBBaseActivity) this.activity;
			this.listViewData = listViewData;
			setClsControlWidget(clsControlWidgetDisplay);
			this.clsEventHandler = clsEventHandler;
			this.clsControlDetails = clsControlDetails;
			this.clsConfigurationUtils = clsConfigurationUtils;
			this.strHolderClassName = strHolderClassWithPackage;
			this.strRowLayoutName = strRowLayoutName;
			commonutils = new CommonUtils();

			// A null list leaves intDataSize at 0.
			if (listViewData != null)
				this.intDataSize = listViewData.size();

			setLayoutInflater((LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

			// Looks the layout up by name in the app's own package, so a misspelled name gives id
			// 0 and inflating that id later fails.
			setRowLayoutId(getActivity().getResources().getIdentifier(
					this.strRowLayoutName, "layout",
					getActivity().getPackageName()));

			clsControlRetrival = new UiControlRetrival(getActivity());
			// The list's id text is set before getControlDetails, which runs on this retriever
			// next.
			clsControlRetrival.setListCollectionIdName(clsControlWidget
					.getStrIdText());
			ControlDetails clsRowControlDetails = clsControlRetrival
					.getControlDetails(getRowLayoutName());
			setListRowControlsDetails(clsRowControlDetails
					.getListControlWidgets());

			// Registers the row layout's controls with the current fragment before any row is
			// bound.
			this.baseActivity
					.getCurrentFragment()
					.addControlWidget(
							clsRowControlDetails.getMapControlDetails());

			lastPosition = -1;
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	/**
	 * Must run before getCustomHeaderView, which reads the header layout id and header control
	 * list set here; an empty layout name leaves the control list unset.
	 */
	public void initSectionHeader(String strHeaderLayoutName,
			String strHeaderHolderClass) {
		try {
			this.strHeaderHolder = strHeaderHolderClass;
			setHeaderLayout(UiControlsUtils.getlayoutIdFromName(getActivity(),
					strHeaderLayoutName));

			if (!TextUtils.isEmpty(strHeaderLayoutName)) {
				setListHeaderControlsDetails(getClsControlRetrival()
						.getControlDetails(strHeaderLayoutName)
						.getListControlWidgets());
			}
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	public void setAdapterRowCallback(ISwipeListner adapterRowCallback) {
		this.adapterRowCallback = adapterRowCallback;
	}

	/**
	 * Binds one row: finds each control's view, fills and pushes its data, registers it with the
	 * fragment, then sets up events, swipe state and animation. Exceptions are printed, and the
	 * view is returned as far as it got.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		try {

			// Inflated with no parent, so the row is not attached here; the adapter's list
			// attaches it.
			if (convertView == null) {
				convertView = LayoutInflater.from(this.baseActivity).inflate(
						getRowLayoutId(), null);

			}
			// Each row must be a LinkedHashMap; with a null or empty list the previous row map
			// stays in place.
			if (getListViewData() != null && !getListViewData().isEmpty())
				setMapRowDataDisplay((LinkedHashMap<String, Object>) getListViewData()
						.get(position));

			int controlsize = getListRowControlsDetails().size();

			for (int c = 0; c < controlsize; c++) {
				ControlWidget clsControlWidget = getListRowControlsDetails()
						.get(c);
				if (clsControlWidget != null) {

					// Cached lookup through the row view's tag, so findViewById runs once per id
					// for each inflated row.
					View view = ViewHolder.get(convertView,
							clsControlWidget.getIntId());
					// An image view whose loading progress bar id is above 0 gets that bar from
					// the same row.
					if(HBImageView.class.isInstance(view)){
						HBImageView hbImageView= (HBImageView)view;
						if(hbImageView!=null && hbImageView.getLoading_progressBarId()>0){
							ProgressBar progress=ViewHolder.get(convertView,hbImageView.getLoading_progressBarId());
							hbImageView.setProgressBar(progress);
						}
					}

					clsControlWidget.setControlAsObject(view);
					// Computes a value only when the control names an hbData key the row lacks;
					// e.g. if "total" is absent, getData's result is stored under "total" and the
					// map is written back to the list, so the next bind of this position skips the
					// computation.
					if (getMapRowDataDisplay() != null
							&& !TextUtils.isEmpty(clsControlWidget.getHbData())
							&& !getMapRowDataDisplay().containsKey(
									clsControlWidget.getHbData())) {
						Object value = getClsControlDataHandler().getData(
								clsControlWidget, mapRowDataDisplay);
						getMapRowDataDisplay().put(clsControlWidget.getHbData(),
								value);
						getListViewData().set(position, getMapRowDataDisplay());
					}
					// Pushes the row's value into the control view after the value is guaranteed
					// present.
					getClsControlDataHandler().setData(clsControlWidget,
							getMapRowDataDisplay(), null);
					// Records which row the shared widget now belongs to, for use by its handlers.
					clsControlWidget.setControlListrowPosition(position);
					// Only spinners (type 33) get extra setup; other widgets come back unchanged.
					clsControlWidget = setControlInitData(clsControlWidget);
					getListRowControlsDetails().set(c, clsControlWidget);
					// Keyed by id text, so each bind overwrites the previous row's entry for the
					// same control.
					baseActivity.getCurrentFragment().getMapAllControlDetails()
							.put(clsControlWidget.getStrIdText(),
									clsControlWidget);

					/*********** set control data ********************/
				}
			}

			// A second pass, so each handler is set up only after every control of this row has
			// its view, data and fragment entry.
			for (int c = 0; c < controlsize; c++) {
				ControlWidget clsControlWidget = getListRowControlsDetails()
						.get(c);
				if (clsControlWidget != null) {
					clsControlWidget
							.setLoadState(ConfigTags.FragmentState.LOAD_STATE);
					clsControlWidget.setMapRowData(getMapRowDataDisplay());
					clsEventHandler.initEventHandler(clsControlWidget,
							clsEventHandler.getConfigurationUtils()
									.getAllEventsOfControl(
											clsControlWidget.getStrIdText()));

					/*********** init event handler start ****************/
				}
			}

			// E.g. with selectedRowItem 3, swipedRow true and lastPosition -1, binding position 3
			// calls update, sets lastPosition to 3 and clears swipedRow; a later bind of 3 then
			// reverts and resets lastPosition to -1.
			if (adapterRowCallback != null) {
				if (isSwipedRow() && selectedRowItem == -99) {
					adapterRowCallback.onSwipeActionRevert(position,
							convertView);
				} else if (position == selectedRowItem
						&& position != lastPosition && isSwipedRow()) {
					adapterRowCallback.onSwipeActionUpdate(position);
					lastPosition = position;
					setSwipedRow(false);
				} else {
					adapterRowCallback.onSwipeActionRevert(position,
							convertView);
					lastPosition = -1;
				}
			}

			// The animation is started on every bind, recycled views included, while both a
			// resource id and enableAnimation are set.
			if (getAnimationResourceId() != 0 && enableAnimation) {
				Animation animation = AnimationUtils.loadAnimation(
						getActivity(), getAnimationResourceId());
				convertView.startAnimation(animation);
			}
			return convertView;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Caches child views per row view in a SparseArray kept as the row's tag; it expects that tag
	 * to be unset or a SparseArray made here, since any other tag fails the cast.
	 */
	public static class ViewHolder {
		@SuppressWarnings("unchecked")
		public static <T extends View> T get(View view, int id) {
			SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
			if (viewHolder == null) {
				viewHolder = new SparseArray<View>();
				view.setTag(viewHolder);
			}
			View childView = viewHolder.get(id);
			// A missing child is stored as null, so it is searched again on the next call.
			if (childView == null) {
				childView = (View) view.findViewById(id);
				viewHolder.put(id, childView);
			}
			return (T) childView;
		}
	}

	/**
	 * Holder-object variant of getView; setHolderClass and setClsHolderFieldMethods must be called
	 * first. A new view gets a holder instance whose fields HolderFieldsHandler fills from the
	 * view, and recycled views reuse the holder kept in their tag.
	 */
	public View getView__(int position, View convertView, ViewGroup parent) {

		try {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(getRowLayoutId(),
						null);
				// Class.newInstance needs an accessible no-argument constructor on the holder
				// class.
				setObjHolderClassObject(getHolderClass().newInstance());

				for (ControlWidget clsControlWidget : getListRowControlsDetails()) {
					if (clsControlWidget != null)
						clsHolderFieldMethods.setFieldObjectToHolder(
								getObjHolderClassObject(), convertView,
								clsControlWidget);
				}
				convertView.setTag(getObjHolderClassObject());
			} else {
				setObjHolderClassObject(convertView.getTag());
			}

			if (getListViewData() != null)
				setMapRowDataDisplay((LinkedHashMap<String, Object>) getListViewData()
						.get(position));

			int controlsize = getListRowControlsDetails().size();

			for (int c = 0; c < controlsize; c++) {
				ControlWidget clsControlWidget = getListRowControlsDetails()
						.get(c);
				if (clsControlWidget != null) {

					// Same fill-in of missing hbData values as in getView, written back to the
					// list at this position.
					if (getMapRowDataDisplay() != null
							&& !TextUtils.isEmpty(clsControlWidget.getHbData())
							&& !getMapRowDataDisplay().containsKey(
									clsControlWidget.getHbData())) {
						Object value = getClsControlDataHandler().getData(
								clsControlWidget, mapRowDataDisplay);
						getMapRowDataDisplay().put(clsControlWidget.getHbData(),
								value);
						getListViewData().set(position, getMapRowDataDisplay());
					}

					// The handler returns the control it filled, and that control becomes the
					// widget's control object.
					Object objControl = clsHolderFieldMethods.setDataToField(
							getObjHolderClassObject(), clsControlWidget,
							getMapRowDataDisplay());

					clsControlWidget.setControlListrowPosition(position);
					clsControlWidget.setControlAsObject(objControl);
					clsControlWidget = setControlInitData(clsControlWidget);
					getListRowControlsDetails().set(c, clsControlWidget);
					baseActivity.getCurrentFragment().getMapAllControlDetails()
							.put(clsControlWidget.getStrIdText(),
									clsControlWidget);

					/*********** set control data ********************/
				}
			}

			// Events are wired only after every widget has been bound; each widget is then
			// registered with the fragment again.
			for (ControlWidget clsControlWidget : getListRowControlsDetails()) {
				clsControlWidget.setLoadState(ConfigTags.FragmentState.LOAD_STATE);
				clsControlWidget.setMapRowData(getMapRowDataDisplay());
				clsEventHandler.initEventHandler(clsControlWidget,
						clsEventHandler.getConfigurationUtils()
								.getAllEventsOfControl(
										clsControlWidget.getStrIdText()));
				baseActivity.getCurrentFragment().getMapAllControlDetails()
						.put(clsControlWidget.getStrIdText(), clsControlWidget);
				/*********** init event handler start ****************/
			}

			if (adapterRowCallback != null) {
				if (isSwipedRow() && selectedRowItem == -99) {
					adapterRowCallback.onSwipeActionRevert(position,
							convertView);
				} else if (position == selectedRowItem
						&& position != lastPosition && isSwipedRow()) {
					adapterRowCallback.onSwipeActionUpdate(position);
					lastPosition = position;
					setSwipedRow(false);
				} else {
					adapterRowCallback.onSwipeActionRevert(position,
							convertView);
					lastPosition = -1;
				}
			}

		} catch (Exception e) {
			LOGHB.e(LOG + " getView ", e.getMessage());
		}
		// Sits outside the try, so the animation runs after a caught failure too, and it ignores
		// enableAnimation.
		if (getAnimationResourceId() != 0) {
			Animation animation = AnimationUtils.loadAnimation(getActivity(),
					getAnimationResourceId());
			convertView.startAnimation(animation);
		}
		return convertView;
	}

	public void setSwipedRow(boolean swipedRow) {
		this.swipedRow = swipedRow;
	}

	public boolean isSwipedRow() {
		return this.swipedRow;
	}

	/**
	 * Finishes setup by control type id and returns the same widget so the caller can store it
	 * back.
	 */
	private ControlWidget setControlInitData(ControlWidget clsControlWidget) {

		switch (clsControlWidget.getIntControlTypeId()) {

		case 33: // spinner
			HBSpinnerControl hbSpinner = (HBSpinnerControl) clsControlWidget
					.getControlAsObject();
			if (hbSpinner != null) {
				// Clears any click listener; the spinner instead gets the event handler as its
				// picker callback.
				hbSpinner.setOnClickListener(null);
				hbSpinner.setFragManager(clsControlDetails.getFragmentManager());
				hbSpinner.setPickerListnerCallback(getEventHandler());
				// Spinner items come from the named data file through the current fragment's
				// parameters handler; a null result leaves the spinner's data unchanged.
				if (!TextUtils.isEmpty(hbSpinner.getDataFileName())) {
					ArrayList<Object> listData = baseActivity
							.getCurrentFragment().getClsControlDetails()
							.getParametersHandler()
							.getDataFileData(hbSpinner.getDataFileName());
					if (listData != null) {
						hbSpinner.setData(listData,
								clsControlDetails.getFragmentManager());
					}
				}

				clsControlWidget.setControlAsObject(hbSpinner);
			}
			break;

		default:
			break;
		}

		return clsControlWidget;
	}

	/**
	 * Binds one header from the configured header layout and controls, in the same two passes as
	 * getView but against the header map of the given position.
	 */
	public View getCustomHeaderView(int position, View convertView,
			ViewGroup parent) {

		try {
			if (convertView == null) {
				convertView = LayoutInflater.from(this.baseActivity).inflate(
						getHeaderLayout(), null);
			}

			// The header map is the row map at the same position, so headers read the same keys as
			// rows.
			if (getListViewData() != null)
				setMapHeaderDataDisplay((LinkedHashMap<String, Object>) getListViewData()
						.get(position));

			int controlsize = getListHeaderControlsDetails().size();
			for (int c = 0; c < controlsize; c++) {
				ControlWidget clsControlWidget = getListHeaderControlsDetails()
						.get(c);
				if (clsControlWidget != null) {
					View view = ViewHolderHeader.get(convertView,
							clsControlWidget.getIntId());

					clsControlWidget.setControlAsObject(view);
					// The presence check, the getData call and the computed value all use this
					// position's header map.
					if (getMapHeaderDataDisplay() != null
							&& !TextUtils.isEmpty(clsControlWidget.getHbData())
							&& !getMapHeaderDataDisplay().containsKey(
									clsControlWidget.getHbData())) {
						Object value = getClsControlDataHandler().getData(
								clsControlWidget, getMapHeaderDataDisplay());
						getMapHeaderDataDisplay().put(
								clsControlWidget.getHbData(), value);
						getListViewData().set(position, getMapHeaderDataDisplay());
					}
					// A control whose hbData is "sectionkey" (any case) also receives the section
					// text through setHeaderData before the data handler runs.
					if (!TextUtils.isEmpty(clsControlWidget.getHbData())) {
						if (clsControlWidget.getHbData().equalsIgnoreCase(
								"sectionkey")) {
							setHeaderData(clsControlWidget, position);
						}
					}

					getClsControlDataHandler().setData(clsControlWidget,
							getMapHeaderDataDisplay(), null);
					clsControlWidget.setControlListrowPosition(position);
					clsControlWidget = setControlInitData(clsControlWidget);
					getListHeaderControlsDetails().set(c, clsControlWidget);
					baseActivity.getCurrentFragment().getMapAllControlDetails()
							.put(clsControlWidget.getStrIdText(),
									clsControlWidget);

					/*********** set control data ********************/
				}
			}

			// Events are wired only after all header controls are bound, as in getView.
			for (int c = 0; c < controlsize; c++) {
				ControlWidget clsControlWidget = getListHeaderControlsDetails()
						.get(c);
				if (clsControlWidget != null) {
					clsControlWidget
							.setLoadState(ConfigTags.FragmentState.LOAD_STATE);
					clsControlWidget.setMapRowData(getMapHeaderDataDisplay());
					clsEventHandler.initEventHandler(clsControlWidget,
							clsEventHandler.getConfigurationUtils()
									.getAllEventsOfControl(
											clsControlWidget.getStrIdText()));

					/*********** init event handler start ****************/
				}
			}
			// Unlike getView, this ignores enableAnimation.
			if (getAnimationResourceId() != 0) {
				Animation animation = AnimationUtils.loadAnimation(
						getActivity(), getAnimationResourceId());
				convertView.startAnimation(animation);
			}
			return convertView;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Same caching as ViewHolder, also kept in the view's tag, applied to header views.
	 */
	public static class ViewHolderHeader {
		@SuppressWarnings("unchecked")
		public static <T extends View> T get(View view, int id) {
			SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
			if (viewHolder == null) {
				viewHolder = new SparseArray<View>();
				view.setTag(viewHolder);
			}
			View childView = viewHolder.get(id);
			if (childView == null) {
				childView = (View) view.findViewById(id);
				viewHolder.put(id, childView);
			}
			return (T) childView;
		}
	}

	/**
	 * Holder-object variant of getCustomHeaderView; it relies on setClsHolderClassHeader and
	 * setClsHolderFieldMethods, and data comes from mapRowDataDisplay.
	 */
	public View getCustomHeaderView__(int position, View convertView,
			ViewGroup parent) {

		try {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(getHeaderLayout(),
						null);
				// Class.newInstance needs an accessible no-argument constructor on the header
				// holder class.
				objHolderClassObjectHeader = getClsHolderClassHeader()
						.newInstance();

				for (ControlWidget clsControlWidget : getListHeaderControlsDetails()) {
					if (clsControlWidget != null)
						clsHolderFieldMethods.setFieldObjectToHolder(
								objHolderClassObjectHeader, convertView,
								clsControlWidget);

				}
				convertView.setTag(objHolderClassObjectHeader);
			} else {
				objHolderClassObjectHeader = convertView.getTag();
			}

			for (ControlWidget clsControlWidget : getListHeaderControlsDetails()) {
				if (clsControlWidget != null) {
					Object objmain = clsHolderFieldMethods.setDataToField(
							objHolderClassObjectHeader, clsControlWidget,
							mapRowDataDisplay);
					clsControlWidget.setControlAsObject(objmain);
					// Here events are wired inside the same loop, for each widget as soon as its
					// data is set.
					clsEventHandler.initEventHandler(clsControlWidget,
							clsEventHandler.getConfigurationUtils()
									.getAllEventsOfControl(
											clsControlWidget.getStrIdText()));
					if (!TextUtils.isEmpty(clsControlWidget.getHbData())) {
						if (clsControlWidget.getHbData().equalsIgnoreCase(
								"sectionkey")) {
							setHeaderData(clsControlWidget, position);
						}
					}
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}

		return convertView;
	}

	/**
	 * Builds the built-in header: a layout with a TextView of id android.R.id.text1 that shows the
	 * section value, or its first character.
	 */
	View getDefaultHeaderView(int position, View convertView, ViewGroup parent) {

		try {

			// With no header layout (id 0 or -1) the given convertView is returned untouched.
			if (getHeaderLayout() > 0) {
				DefaultSectonHeader vHeaderHolder;
				if (convertView == null) {
					vHeaderHolder = new DefaultSectonHeader();
					// Styling runs only at inflation; recycled headers keep the styles they were
					// given then.
					convertView = getLayoutInflater().inflate(getHeaderLayout(),
							parent, false);
					// The image comes first, then the color; setSectionHeaderColor ignores empty
					// input, so a color is normally set.
					if (getSectionHeaderImage() > 0)
						convertView.setBackgroundResource(getSectionHeaderImage());
					if (!TextUtils.isEmpty(getSectionHeaderColor()))
						convertView.setBackgroundColor(Color
								.parseColor(getSectionHeaderColor()));
					vHeaderHolder.text1 = (TextView) convertView
							.findViewById(android.R.id.text1);

					if (getSectionHeaderFont() != null)
						vHeaderHolder.text1.setTypeface(getSectionHeaderFont());
					if (!TextUtils.isEmpty(getSectionalHeadTextColor()))
						vHeaderHolder.text1.setTextColor(Color
								.parseColor(getSectionalHeadTextColor()));

					convertView.setTag(vHeaderHolder);
				} else {
					vHeaderHolder = (DefaultSectonHeader) convertView.getTag();
				}

				// Each header row must be a LinkedHashMap holding the section key.
				if (getListViewData() != null && getListViewData().size() > 0) {
					setHeaderData((LinkedHashMap<String, Object>) getListViewData()
							.get(position));
					// With no section key set, the text is left as is, so a recycled view keeps
					// its earlier text.
					if (!TextUtils.isEmpty(getSectionKey())) {
						if (!isHbSectionHeadSingle())
							vHeaderHolder.text1.setText(String.valueOf(String
									.valueOf(getHeaderData().get(
											getSectionKey()))));
						else
							vHeaderHolder.text1
									.setText(String.valueOf(String
											.valueOf(
													getHeaderData().get(
															getSectionKey()))
											.toUpperCase().charAt(0)));
					}

				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}

		return convertView;
	}

	/**
	 * Writes the section text of the given row into a header control of type 2, 9 or 34; other
	 * types are left alone. An empty section value in single mode throws on charAt(0), which is
	 * caught and logged.
	 */
	public void setHeaderData(ControlWidget clsControlWidget, int position) {
		try {
			if (getListViewData() != null && getListViewData().size() > 0) {
				setHeaderData((LinkedHashMap<String, Object>) getListViewData()
						.get(position));
				String headerChar = null;
				// E.g. value "banana" gives "banana" normally and "B" when hbSectionHeadSingle is
				// set.
				if (!isHbSectionHeadSingle())
					headerChar = String.valueOf(getHeaderData().get(
							getSectionKey()));
				else
					headerChar = String
							.valueOf(String
									.valueOf(
											getHeaderData().get(getSectionKey()))
									.toUpperCase().charAt(0));
				// The cast matches the type id: 2 button, 9 edit text, 34 text view.
				switch (clsControlWidget.getIntControlTypeId()) {
				case 2: // button
					HBButton hbBtn = (HBButton) clsControlWidget
							.getControlAsObject();
					hbBtn.setText(String.valueOf(headerChar));
					break;
				case 9: // edit text
					HBEditText hbtxt = (HBEditText) clsControlWidget
							.getControlAsObject();
					hbtxt.setText(String.valueOf(headerChar));
					break;
				case 34: // text view
					HBTextView hblable = (HBTextView) clsControlWidget
							.getControlAsObject();
					hblable.setText(String.valueOf(headerChar));
					break;

				default:
					break;
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	/**
	 * Groups rows by the first character of the uppercased section value; e.g. "banana" and
	 * "Berry" both give 'B', which widens to 66, so they share one header. A null or empty list,
	 * or any exception, gives 0.
	 */
	public long getHeaderId(int position) {
		try {
			if (getListViewData() != null && getListViewData().size() > 0) {
				setHeaderdataId((LinkedHashMap<String, Object>) getListViewData()
						.get(position));

				if (getHeaderdataId() != null) {
					// A missing key becomes "null", so such rows share the id of 'N'.
					return String
							.valueOf(getHeaderdataId().get(getSectionKey()))
							.toUpperCase().charAt(0);
				}

			}
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
		return 0;
	}

	public String getRowLayoutName() {
		return strRowLayoutName;
	}

	public void setRowLayoutName(String strRowLayoutName) {
		this.strRowLayoutName = strRowLayoutName;
	}

	public String getHolderClassName() {
		return strHolderClassName;
	}

	public void setHolderClassName(String strHolderClassName) {
		this.strHolderClassName = strHolderClassName;
	}

	public int getRowLayoutId() {
		return intRowLayoutId;
	}

	public void setRowLayoutId(int intRowLayoutId) {
		this.intRowLayoutId = intRowLayoutId;
	}

	public LayoutInflater getLayoutInflater() {
		return layoutInflater;
	}

	public void setLayoutInflater(LayoutInflater layoutInflater) {
		this.layoutInflater = layoutInflater;
	}

	public ArrayList<Object> getListViewData() {
		return listViewData;
	}

	/**
	 * A null list replaces the data but keeps the previous size.
	 */
	public void setListViewData(ArrayList<Object> listViewData) {
		this.listViewData = listViewData;
		if (null != this.listViewData) {
			this.intDataSize = listViewData.size();
		}
	}

	public LinkedHashMap<String, Object> getMapRowDataDisplay() {
		return mapRowDataDisplay;
	}

	public void setMapRowDataDisplay(
			LinkedHashMap<String, Object> mapRowDataDisplay) {
		this.mapRowDataDisplay = mapRowDataDisplay;
	}

	public int getDataSize() {
		return intDataSize;
	}

	public ArrayList<ControlWidget> getListRowControlsDetails() {
		return listRowControlsDetails;
	}

	public void setListRowControlsDetails(
			ArrayList<ControlWidget> listRowControlsDetails) {
		this.listRowControlsDetails = listRowControlsDetails;
	}

	public Object getObjHolderClassObject() {
		return objHolderClassObject;
	}

	public void setObjHolderClassObject(Object objHolderClassObject) {
		this.objHolderClassObject = objHolderClassObject;
	}

	public HolderFieldsHandler getClsHolderFieldMethods() {
		return clsHolderFieldMethods;
	}

	public void setClsHolderFieldMethods(
			HolderFieldsHandler clsHolderFieldMethods) {
		this.clsHolderFieldMethods = clsHolderFieldMethods;
	}

	public Activity getActivity() {
		return activity;
	}

	public EventHandler getEventHandler() {
		return clsEventHandler;
	}

	public UiControlRetrival getClsControlRetrival() {
		return clsControlRetrival;
	}

	public void setClsControlRetrival(UiControlRetrival clsControlRetrival) {
		this.clsControlRetrival = clsControlRetrival;
	}

	/**
	 * Looked up through the current fragment on each call rather than cached, so it follows
	 * whichever fragment is current.
	 */
	public ControlDataHandler getClsControlDataHandler() {
		return baseActivity.getCurrentFragment().getClsControlDetails()
				.getControlDataHandler();
	}

	public Class<?> getHolderClass() {
		return clsHolderClass;
	}

	public void setHolderClass(Class<?> clsHolderClass) {
		this.clsHolderClass = clsHolderClass;
	}

	public ControlDetails getClsControlDetails() {
		return clsControlDetails;
	}

	public void setClsControlDetails(ControlDetails clsControlDetails) {
		this.clsControlDetails = clsControlDetails;
	}

	public ConfigurationUtils getClsConfigurationUtils() {
		return clsConfigurationUtils;
	}

	public void setClsConfigurationUtils(
			ConfigurationUtils clsConfigurationUtils) {
		this.clsConfigurationUtils = clsConfigurationUtils;
	}

	public String getHeaderHolder() {
		return strHeaderHolder;
	}

	public void setHeaderHolder(String strHeaderHolder) {
		this.strHeaderHolder = strHeaderHolder;
	}

	public boolean isHbSectionHeadSingle() {
		return hbSectionHeadSingle;
	}

	public void setHbSectionHeadSingle(boolean hbSectionHeadSingle) {
		this.hbSectionHeadSingle = hbSectionHeadSingle;
	}

	public String getSectionHeaderColor() {
		return sectionHeaderColor;
	}

	/**
	 * Adds a missing "#", e.g. "BDB7B7" becomes "#BDB7B7"; null or empty input keeps the current
	 * color.
	 */
	public void setSectionHeaderColor(String sectionHeaderColor) {
		if (!TextUtils.isEmpty(sectionHeaderColor)) {
			if (!sectionHeaderColor.trim().startsWith("#")) {
				this.sectionHeaderColor = "#" + sectionHeaderColor;
			} else
				this.sectionHeaderColor = sectionHeaderColor;
		}
	}

	public String getSectionKey() {
		return strSectionKey;
	}

	public void setSectionKey(String strSectionKey) {
		this.strSectionKey = strSectionKey;
	}

	public String getSectionalHeadTextColor() {
		return sectionalHeadTextColor;
	}

	/**
	 * Adds a missing "#" in the same way; a blank value keeps the current color.
	 */
	public void setSectionalHeadTextColor(String sectionalHeadTextColor) {
		if (!TextUtils.isEmpty(sectionalHeadTextColor.trim())) {
			if (!sectionalHeadTextColor.trim().startsWith("#")) {
				this.sectionalHeadTextColor = "#" + sectionalHeadTextColor;
			} else
				this.sectionalHeadTextColor = sectionalHeadTextColor;
		}
	}

	public int getSectionHeaderImage() {
		return sectionHeaderImage;
	}

	public void setSectionHeaderImage(int sectionHeaderImage) {
		this.sectionHeaderImage = sectionHeaderImage;
	}

	public Typeface getSectionHeaderFont() {
		return sectionHeaderFont;
	}

	public void setSectionHeaderFont(Typeface sectionHeaderFont) {
		this.sectionHeaderFont = sectionHeaderFont;
	}

	public int getHeaderLayout() {
		return intHeaderLayout;
	}

	public void setHeaderLayout(int intHeaderLayout) {
		this.intHeaderLayout = intHeaderLayout;
	}

	public LinkedHashMap<String, Object> getHeaderData() {
		return headerData;
	}

	public void setHeaderData(LinkedHashMap<String, Object> headerData) {
		this.headerData = headerData;
	}

	public LinkedHashMap<String, Object> getHeaderdataId() {
		return headerdataId;
	}

	public void setHeaderdataId(LinkedHashMap<String, Object> headerdataId) {
		this.headerdataId = headerdataId;
	}

	public Class<?> getClsHolderClassHeader() {
		return clsHolderClassHeader;
	}

	public void setClsHolderClassHeader(Class<?> clsHolderClassHeader) {
		this.clsHolderClassHeader = clsHolderClassHeader;
	}

	public ArrayList<ControlWidget> getListHeaderControlsDetails() {
		return listHeaderControlsDetails;
	}

	public void setListHeaderControlsDetails(
			ArrayList<ControlWidget> listHeaderControlsDetails) {
		this.listHeaderControlsDetails = listHeaderControlsDetails;
	}

	public ControlWidget getClsControlWidget() {
		return clsControlWidget;
	}

	public void setClsControlWidget(ControlWidget clsControlWidget) {
		this.clsControlWidget = clsControlWidget;
	}

	protected boolean isRecreateRequired() {
		return recreateRequired;
	}

	protected void setRecreateRequired(boolean recreateRequired) {
		this.recreateRequired = recreateRequired;
	}

	public int getRecreateUpto() {
		return recreateUpto;
	}

	public void setRecreateUpto(int recreateUpto) {
		this.recreateUpto = recreateUpto;
	}

	/**
	 * Sets isAnimationEnable, a flag separate from enableAnimation, which is the one getView
	 * checks.
	 */
	protected void animation(boolean enableAnimation) {
		this.isAnimationEnable = enableAnimation;

	}

	public boolean isShowRequiredCharIndexOnly() {
		return showRequiredCharIndexOnly;
	}

	public void setShowRequiredCharIndexOnly(boolean showRequiredCharIndexOnly) {
		this.showRequiredCharIndexOnly = showRequiredCharIndexOnly;
	}

	public LinkedHashMap<String, Object> getMapHeaderDataDisplay() {
		return mapHeaderDataDisplay;
	}

	public void setMapHeaderDataDisplay(
			LinkedHashMap<String, Object> mapHeaderDataDisplay) {
		this.mapHeaderDataDisplay = mapHeaderDataDisplay;
	}

}
