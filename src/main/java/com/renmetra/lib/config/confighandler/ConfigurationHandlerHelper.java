/*
 * Binds each configured control widget of the activity's current fragment to its view in the
 * activity, then prepares that view according to its control type id. When the fragment is not in
 * its load state, it also puts back data already held on the widget. The constructor takes
 * ControlDetails and ConfigurationUtils from the current fragment of an HBBaseActivity.
 * initConfigurationHandler then runs initControls, pushes bundle data and configured events to
 * every widget, and finally wires the device back button. The widget map is written back into
 * ControlDetails and the fragment after each widget, so later lookups see the bound views.
 */
package com.renmetra.lib.config.confighandler;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.fragments.HBBaseFragment;
import com.renmetra.fragments.IFragmentChangeListner;
import com.renmetra.lib.baseapp.BaseApplication;
import com.renmetra.lib.calendarview.CaldroidFragment;
import com.renmetra.lib.config.controldatahandler.ControlDataHandler;
import com.renmetra.lib.config.eventhandler.EventHandler;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.config.parameterhandler.ParametersHandler;
import com.renmetra.lib.imageloading.ImageLoader;
import com.renmetra.lib.uicontrols.ControlDetails;
import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.uicontrols.HBBarcodeScanner;
import com.renmetra.lib.uicontrols.HBCalendarView;
import com.renmetra.lib.uicontrols.HBCameraPreview;
import com.renmetra.lib.uicontrols.HBCameraView;
import com.renmetra.lib.uicontrols.HBDateTimePicker;
import com.renmetra.lib.uicontrols.HBExpandableListView;
import com.renmetra.lib.uicontrols.HBGrid;
import com.renmetra.lib.uicontrols.HBGridView;
import com.renmetra.lib.uicontrols.HBGridViewSimple;
import com.renmetra.lib.uicontrols.HBHorizontalListView;
import com.renmetra.lib.uicontrols.HBImagePicker;
import com.renmetra.lib.uicontrols.HBListView;
import com.renmetra.lib.uicontrols.HBMapView;
import com.renmetra.lib.uicontrols.HBPhotoGallery;
import com.renmetra.lib.uicontrols.HBSearchBar;
import com.renmetra.lib.uicontrols.HBSortButton;
import com.renmetra.lib.uicontrols.HBSpinnerControl;
import com.renmetra.lib.uicontrols.HBViewPager;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.ConfigurationUtils;
import com.renmetra.lib.utils.common.UiControlsUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * ControlDetails, ConfigurationUtils and both maps are captured once in the constructor.
 * getControlDataHandler and some lookups in initControls instead read the activity's current
 * fragment on every call.
 */
class ConfigurationHandlerHelper {
	private static final String LOG = ConfigurationHandlerHelper.class
			.getName();
	/**
	 * Control used for push notification events
	 */
	private ControlWidget clsPushNotificationControl = null;
	private Activity activity;
	private ControlDetails clsControlDetails;
	private ConfigurationUtils clsConfigurationUtils;
	private ImageLoader clsImageLoader;
	private HBBaseActivity baseActivity;
	/**
	 * Keyed by each widget's getStrIdText; stays null when ControlDetails could not be obtained.
	 */
	private Map<String, ControlWidget> mapControlWidget;
	/**
	 * Configuration entries keyed by control id text; each value is a nested map whose "events"
	 * entry holds the event setup passed to EventHandler.
	 */
	private LinkedHashMap<String, Object> mapControlConfigurationData;

	public ConfigurationHandlerHelper(Activity activity) {
		// The cast and the fragment lookups throw when the activity is not an HBBaseActivity or
		// has no current fragment. The catch only logs, leaving the maps null, and
		// initConfigurationHandler then does nothing because it needs both maps.
		try {
			this.activity = activity;
			setBaseActivity((HBBaseActivity) activity);
			// get ControlDetails using BaseFragment of BaseActivity
			clsControlDetails = getBaseActivity().getCurrentFragment()
					.getClsControlDetails();
			// get ConfigurationUtils using BaseFragment of BaseActivity
			clsConfigurationUtils = getBaseActivity().getCurrentFragment()
					.getConfigurationUtils();
			clsImageLoader = new ImageLoader(getActivity());
			clsControlDetails.setClsImageLoader(clsImageLoader);
			if (clsControlDetails != null) {
				mapControlWidget = clsControlDetails.getMapControlDetails();
				// Set Application Control to Fragment
				getBaseActivity()
						.getCurrentFragment()
						.setMapAllControlDetails(mapControlWidget);
			}
			if (clsConfigurationUtils != null) {
				mapControlConfigurationData = clsConfigurationUtils
						.getMapAllControldata();
			}

			// The application context must be a BaseApplication, or the cast fails into the catch
			// below.
			BaseApplication clsBaseApplication = (BaseApplication) getBaseActivity()
					.getApplicationContext();
			if (clsBaseApplication.isGcmEnable()) {
				clsPushNotificationControl = new ControlWidget(
						6000, 0, "PUSH_NOTIFICATION", getBaseActivity()
						.getCurrentFragment().getLayoutname(), null, "",
						"");
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " ConfigurationHandlerHelper ", e.getMessage());
		}
	}

	/**
	 * isReset false means a first load, where some controls write their initial value into the
	 * widget. isReset true means views are freshly found and refilled from data already stored on
	 * the widget. The catch is outside the loop, so one failing widget stops the remaining ones
	 * from being bound.
	 */
	private void initControls(boolean isReset) {
		try {

			if (mapControlWidget != null) {
				Collection<ControlWidget> keyValues = mapControlWidget
						.values();
				/**
				 * Reading all Control Object Used in Layout
				 */
				for (final ControlWidget clsControlWidget : keyValues) {
					// The type id decides which view class the found view is cast to; a view of
					// another class throws ClassCastException and ends the loop.
					switch (clsControlWidget.getIntControlTypeId()) {
					case 1:
						HBBarcodeScanner hbScanner = (HBBarcodeScanner) getControlObject(clsControlWidget);
						clsControlWidget.setControlAsObject(hbScanner);
						if (hbScanner != null) {
							hbScanner.init(getBaseActivity(),
									clsControlDetails, clsControlWidget);
						}
						break;
					case 3:
						HBCalendarView hbcalendar = (HBCalendarView) getControlObject(clsControlWidget);
						if (hbcalendar != null) {
							// A CaldroidFragment is stored on the widget only when it has none
							// yet.
							if (clsControlWidget.getCalendarFragment() == null) {
								clsControlWidget
										.setCalendarFragment(new CaldroidFragment());
							}
							hbcalendar.initCalendar(new CaldroidFragment(),
									clsControlDetails.getFragmentManager(),
									getEventHandler(), isReset);
							clsControlWidget.setControlAsObject(hbcalendar);
							// On reset the single value is applied first, then a non-empty list,
							// so the list is set last.
							if (isReset) {
								hbcalendar.setData(clsControlWidget.getData());
								if (clsControlWidget.getListData() != null
										&& !clsControlWidget.getListData()
												.isEmpty()) {
									hbcalendar.setData(clsControlWidget
											.getListData());
								}
							}
							clsControlWidget.setControlAsObject(hbcalendar);
						}
						break;
					case 4:
						final HBCameraView hbCamera = (HBCameraView) getControlObject(clsControlWidget);
						// A preview is added to the camera view, and the click receiver is chosen
						// next. It is the control named by the camera's click handler id, or the
						// camera widget itself when that id is empty. If a named id is not in the
						// map, the receiver is null and the camera view takes the click.
						if (hbCamera != null) {
							final HBCameraPreview hbCameraPreview = new HBCameraPreview(
									this.activity);
							hbCamera.addView(hbCameraPreview);
							String receiverId = hbCamera
									.getClickHandlerControlId();
							ControlWidget receiverControlWidget;
							if (TextUtils.isEmpty(receiverId)) {
								receiverControlWidget = clsControlWidget;
							} else {
								receiverControlWidget = getBaseActivity()
										.getCurrentFragment()
										.getClsControlDetails()
										.getMapControlDetails()
										.get(receiverId);
							}
							View controlObject;
							if (receiverControlWidget != null) {
								controlObject = (View) getControlObject(receiverControlWidget);
							} else {
								controlObject = hbCamera;
							}
							// The receiver widget is written back so its bound view stays in the
							// map.
							if (receiverControlWidget != null) {
								receiverControlWidget
										.setControlAsObject(controlObject);
								mapControlWidget.put(
										receiverControlWidget.getStrIdText(),
										receiverControlWidget);
							}
							// Clicking the receiver control captures a picture
							controlObject
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											try {
												System.gc();
												hbCameraPreview.cameraManager
														.getCamera()
														.takePicture(
																null,
																null,
																hbCamera.jpegCallback);
											} catch (Exception e) {
												// Both the exception and its message are
												// null-checked before logging.
												LOGHB.e("hbCameraPreview onClick ",
														e == null ? "null"
																: e.getMessage() == null ? "null"
																		: e.getMessage());
											}
										}
									});
							hbCamera.setCameraView(hbCameraPreview);
						}
						clsControlWidget.setControlAsObject(hbCamera);
						break;
					case 8:
						HBDateTimePicker hbDate = (HBDateTimePicker) getControlObject(clsControlWidget);
						if (hbDate != null) {
							hbDate.setPickerListener(getEventHandler());
							clsControlWidget.setControlAsObject(hbDate);
							// Reset restores the stored date; a first load shows today and stores
							// it on the widget as a string, so a later reset can restore it.
							if (isReset) {
								hbDate.setData(clsControlWidget.getData(),
										clsControlDetails);
							} else {
								hbDate.setTodayDate();
								clsControlWidget.setData(String.valueOf(hbDate
										.getData()));
							}
						}
						clsControlWidget.setControlAsObject(hbDate);

						break;
					case 10:
						HBExpandableListView hbExpandableList = (HBExpandableListView) getControlObject(clsControlWidget);
						if (hbExpandableList != null) {
							hbExpandableList.initAdapterConfiguraiton(
									getActivity(), clsControlWidget);
							if (isReset)
								hbExpandableList.setData(clsControlWidget
										.getListData());
							clsControlWidget.setControlAsObject(hbExpandableList);
						}
						break;
					case 11:
						break;
					case 13:
						HBGrid hbGrid = (HBGrid) getControlObject(clsControlWidget);
						if (hbGrid != null) {
							hbGrid.initAdapterConfiguraiton(getActivity(),
									clsControlWidget);
							if (isReset) {
								hbGrid.setData(clsControlWidget.getListData());
							}
							// The data file is read after the reset restore, so file rows replace
							// restored rows. The event handler receives the file list even when it
							// is null.
							if (!TextUtils.isEmpty(hbGrid.getDataFileName())) {
								ArrayList<Object> listData = getParametersHandler()
										.getDataFileData(
												hbGrid.getDataFileName());
								if (listData != null) {
									hbGrid.setData(listData);
								}
								getEventHandler().setListResponseData(listData);
							}
							clsControlWidget.setControlAsObject(hbGrid);
						}
						break;
					case 14:
						HBGridView hbgrid = (HBGridView) getControlObject(clsControlWidget);
						if (hbgrid != null) {
							hbgrid.initAdapterConfiguraiton(getActivity(),
									clsControlWidget);
							if (isReset) {
								hbgrid.setData(clsControlWidget.getListData());
							}
							clsControlWidget.setControlAsObject(hbgrid);
						}
						break;
					case 16:
						HBGridViewSimple hbGridSimple = (HBGridViewSimple) getControlObject(clsControlWidget);
						if (hbGridSimple != null) {
							hbGridSimple.initAdapterConfiguraiton(getActivity(),
									clsControlWidget);
							if (isReset) {
								hbGridSimple.setData(clsControlWidget
										.getListData());
							}
							if (!TextUtils
									.isEmpty(hbGridSimple.getDataFileName())) {
								ArrayList<Object> listData = getParametersHandler()
										.getDataFileData(
												hbGridSimple.getDataFileName());
								if (listData != null) {
									hbGridSimple.setData(listData);
								}
								getEventHandler().setListResponseData(listData);
							}
							clsControlWidget.setControlAsObject(hbGridSimple);
						}
						break;
					case 18:
						HBImagePicker hbPickImage = (HBImagePicker) getControlObject(clsControlWidget);
						if (hbPickImage != null) {
							hbPickImage.setControlDetails(clsControlDetails);
							// The picker callback is the current fragment's event handler. On
							// reset the stored file path is restored only when the widget has file
							// data.
							HBBaseActivity base = (HBBaseActivity) getActivity();
							hbPickImage
									.setImagePickerCallback(base
											.getCurrentFragment()
											.getClsControlDetails()
											.getEventHandler());
							if (isReset) {
								hbPickImage.setActivity(base);
								if (clsControlWidget.getFileData() != null) {
									hbPickImage
											.setData(
													clsControlWidget
															.getFileData().filePath,
													clsControlDetails);
								}
							}
							hbPickImage.setActivity(getActivity());
							clsControlWidget.setControlAsObject(hbPickImage);
						}
						break;
					case 22:
						HBListView hblistview = (HBListView) getControlObject(clsControlWidget);
						if (hblistview != null) {
							clsControlWidget.setControlAsObject(hblistview);
							hblistview.initAdapterConfiguraiton(getActivity(),
									clsControlWidget);
							if (isReset) {
								hblistview.setData(clsControlWidget.getListData());
							}
							if (!TextUtils.isEmpty(hblistview.getDataFileName())) {
								ArrayList<Object> listData = getParametersHandler()
										.getDataFileData(
												hblistview.getDataFileName());
								if (listData != null) {
									hblistview.setData(listData);
								}
								getEventHandler().setListResponseData(listData);
							}
							clsControlWidget.setControlAsObject(hblistview);
						}
						break;
					case 23:
						
						HBMapView hbMapView = (HBMapView) getControlObject(clsControlWidget);
						if (hbMapView != null) {
							clsControlWidget.setControlAsObject(hbMapView);
							hbMapView.initAdapterConfiguraiton(getActivity(),
									clsControlWidget);
							// Unlike the grid cases, the map view restores only a non-null,
							// non-empty list.
							if (isReset
									&& clsControlWidget.getListData() != null
									&& !clsControlWidget.getListData()
											.isEmpty()) {
								hbMapView.setData(clsControlWidget
										.getListData());

							}
							if (!TextUtils.isEmpty(hbMapView.getDataFileName())) {
								ArrayList<Object> listData = getParametersHandler()
										.getDataFileData(
												hbMapView.getDataFileName());
								if (listData != null) {
									hbMapView.setData(listData);
								}
								getEventHandler().setListResponseData(listData);
							}
							clsControlWidget.setControlAsObject(hbMapView);
						}
						break;
					case 24:
						HBPhotoGallery hbGallery = (HBPhotoGallery) getControlObject(clsControlWidget);
						if (hbGallery != null) {
							// The activity must implement IFragmentChangeListner, or this cast
							// throws.
							hbGallery.setFragmentListner((IFragmentChangeListner) this.activity);
							if (hbGallery.getSourceType() == ConfigTags.SOURCE_TYPE.STATIC) {
								
							}
							clsControlWidget.setControlAsObject(hbGallery);
						}
						break;
						
					case 30:
						HBSearchBar hbSearchBar = (HBSearchBar) getControlObject(clsControlWidget);
						if (hbSearchBar != null) {
							hbSearchBar
									.setSearchListner(getEventHandler()
											.getSearchClickListner());
							hbSearchBar.setClsControlDetails(getClsControlDetails());
							// The search bar is linked to its parent control by hbParentId. The
							// parent is given the search bar's control id and written back to the
							// map and the fragment, so the parent widget records which search bar
							// refers to it.
							if (!TextUtils.isEmpty(hbSearchBar
									.getHbParentId())) {
								if(mapControlWidget.containsKey(hbSearchBar.getHbParentId())){
									hbSearchBar.setClsParentControlWidget(mapControlWidget
											 .get(hbSearchBar.getHbParentId()));
								}
								ControlWidget clsControlList = mapControlWidget
										.get(hbSearchBar.getHbParentId());
								if (clsControlList != null) {
									clsControlList
											.setHbSearchListid(hbSearchBar
													.getCommonHbControlDetails()
													.getControlIDText());
									mapControlWidget.put(clsControlList
											.getStrIdText(), clsControlList);
									getBaseActivity()
											.getCurrentFragment()
											.setMapAllControlDetails(
													mapControlWidget);
								}
							}
							
							clsControlWidget.setControlAsObject(hbSearchBar);
							hbSearchBar.setData(clsControlWidget.getData(), clsControlDetails);
							// On a first load the widget takes whatever text the search bar
							// currently holds.
							if (isReset) {
								hbSearchBar.setData(clsControlWidget.getData(), clsControlDetails);
							} else {
								clsControlWidget.setData(hbSearchBar.getEnteredSearchText());
							}
							hbSearchBar.setControlWidget(clsControlWidget);
						}
						break;
					case 32:
						HBSortButton hbSortBar = (HBSortButton) getControlObject(clsControlWidget);
						if (hbSortBar != null) {
							hbSortBar
									.setControlDataHandler(getControlDataHandler());

							// The parent link is set only when the parent id exists in the widget
							// map.
							if (!TextUtils.isEmpty(hbSortBar
									.getHbParentId())) {
								if(mapControlWidget.containsKey(hbSortBar.getHbParentId())){
									hbSortBar.setClsParentControlWidget(mapControlWidget
											 .get(hbSortBar.getHbParentId()));
								}
							}
							clsControlWidget.setControlAsObject(hbSortBar);
						}
						break;
					case 33:
						HBSpinnerControl hbSpinner = (HBSpinnerControl) getControlObject(clsControlWidget);
						if (hbSpinner != null) {
							hbSpinner.setFragManager(clsControlDetails.getFragmentManager());
							hbSpinner.setPickerListnerCallback(getEventHandler());
							ArrayList<Object> listData = null;
							// The list source is the data file first, else the spinner's generated
							// numeric range; either list is stored on the widget.
							if (!TextUtils.isEmpty(hbSpinner
									.getDataFileName())) {
								listData = getParametersHandler()
										.getDataFileData(hbSpinner.getDataFileName());
								// File data is stored on the widget, so a reset can rebuild
								// the list without reading the file again.
								clsControlWidget.setListData(listData);
							} else if (hbSpinner.isNumericRange()) {
									listData = hbSpinner.getListData();
									clsControlWidget.setListData(listData);
							} 
							if(isReset){
								// On reset the click listener is cleared. The widget's list, when
								// present, is set before the saved value, so the selection is
								// applied after the list.
								hbSpinner.setOnClickListener(null);
								if (clsControlWidget
										.getListData() != null || hbSpinner.isStaticData()) {
									
									if(!hbSpinner.isStaticData() && listData!=null){
										hbSpinner.setData(clsControlWidget
												.getListData(),
												clsControlDetails.getFragmentManager());
									}else if(!hbSpinner.isStaticData() && clsControlWidget
											.getListData()!=null){
										
										hbSpinner.setData(clsControlWidget
												.getListData(),
												clsControlDetails
												.getFragmentManager());
									}else if(hbSpinner.isStaticData() && clsControlWidget
											.getListData()!=null){
										hbSpinner.setData(clsControlWidget
												.getListData(),
												clsControlDetails
												.getFragmentManager());
									}
									
										hbSpinner.setData(
												clsControlWidget
														.getData(),
												clsControlDetails);
									
								}
							}else{
								// On a first load the spinner's current text becomes the widget
								// data. A non-static list is then set and shared with the event
								// handler.
								clsControlWidget.setData(String.valueOf(hbSpinner.getText()));
								
								if(!hbSpinner.isStaticData() && listData!=null){
									hbSpinner.setData(listData,
											clsControlDetails
													.getFragmentManager());
									getEventHandler().setListResponseData(listData);
								}
								
							}
							clsControlWidget.setControlAsObject(hbSpinner);
						}
						break;
					case 37:
						HBViewPager hbPager = (HBViewPager) getControlObject(clsControlWidget);
						if (hbPager != null) {
							hbPager.initAdapterConfiguraiton(getActivity(),
									clsControlWidget);
							if (isReset) {
								hbPager.setData(clsControlWidget.getListData());
							}
							// The indicator is looked up by control id; any failure, such as a
							// view of another class, is ignored, so the pager is bound without an
							// indicator.
							if (!TextUtils.isEmpty(hbPager
									.getHbPagerIndicator())) {
								try {
									ControlWidget controlPagerr = mapControlWidget
											.get(hbPager
													.getHbPagerIndicator());
									if (controlPagerr != null) {
										CirclePageIndicator circlePageIndicator = (CirclePageIndicator) getControlObject(controlPagerr);
										hbPager.setCirclePagerIndicator(circlePageIndicator);
									}
								} catch (Exception e) {

								}
							}
							// File data, when named, replaces any restored pager list and is
							// passed to the event handler.
							if (!TextUtils.isEmpty(hbPager.getDataFileName())) {
								ArrayList<Object> listData = getParametersHandler()
										.getDataFileData(
												hbPager.getDataFileName());
								if (listData != null) {
									hbPager.setData(listData);
								}
								getEventHandler().setListResponseData(listData);
							}

						}
						clsControlWidget.setControlAsObject(hbPager);
						break;

					case 40:

						HBHorizontalListView hblistview1 = (HBHorizontalListView) getControlObject(clsControlWidget);
						if (hblistview1 != null) {
							clsControlWidget.setControlAsObject(hblistview1);
							hblistview1.initAdapterConfiguraiton(getActivity(),
									clsControlWidget);
							if (isReset) {
								hblistview1.setData(clsControlWidget
										.getListData());
							}
							// Same order as the vertical list: restore on reset, then file data
							// replaces it.
							if (!TextUtils.isEmpty(hblistview1
									.getDataFileName())) {
								ArrayList<Object> listData = getParametersHandler()
										.getDataFileData(
												hblistview1.getDataFileName());
								if (listData != null) {
									hblistview1.setData(listData);
								}
								getEventHandler().setListResponseData(listData);
							}
							clsControlWidget.setControlAsObject(hblistview1);
						}
						break;

					default:
						// Any other type id gets only its bound view. On reset, a single-value
						// control receives its stored text only when that text is non-empty. A
						// collection control receives getMainListData, but only when getListData
						// is non-empty.
						Object control = getControlObject(clsControlWidget);
						clsControlWidget.setControlAsObject(control);
						if (isReset
								&& clsControlWidget
										.getControlAsObject() != null) {
							if (!clsControlWidget
									.isCollectionListControl()) {

								if(!TextUtils.isEmpty(clsControlWidget.getData())){
									
									getControlDataHandler().setData(
											clsControlWidget,
											clsControlWidget.getData());
								}
							} else {
								if (clsControlWidget.getListData() != null
										&& !clsControlWidget.getListData()
												.isEmpty()) {
									getControlDataHandler().setData(
											clsControlWidget, clsControlWidget
													.getMainListData(),null);
								}
								
							}
						}
						break;
					}
					// After every case the widget goes into the helper's map and the current
					// fragment's ControlDetails map. The fragment's all-controls map is then
					// replaced, so each step leaves them in step.
					mapControlWidget.put(clsControlWidget.getStrIdText(),
							clsControlWidget);
					getBaseActivity()
							.getCurrentFragment()
							.getClsControlDetails()
							.getMapControlDetails()
							.put(clsControlWidget.getStrIdText(),
									clsControlWidget);
					getBaseActivity().getCurrentFragment()
							.setMapAllControlDetails(mapControlWidget);
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " initControls ", e.getMessage());
		}
	}
	
	
	private ControlWidget getBackButtonControl() {
		// A new widget is built on every call; its id is looked up by the name "deviceBackButton"
		// through UiControlsUtils.
		return new ControlWidget(1000,
				UiControlsUtils.getControlIdFromName(
	                    activity, "deviceBackButton"), "deviceBackButton", "",
	            null, "", "");
	}

	/**
	 * Function use to Event Setup for HardWare Device Back Press Event
	 */
	
	void initBackButtonControl() {

		try {
			// The "btnDeviceBack" entry has no widget in the layout map. Its "events" map is
			// attached to the widget from getBackButtonControl instead; a value that is not a
			// LinkedHashMap throws and is only logged.
			if (mapControlConfigurationData
					.containsKey("btnDeviceBack")) {
				LinkedHashMap<String, Object> mapControlEventDetails = (LinkedHashMap<String, Object>) mapControlConfigurationData
						.get("btnDeviceBack");
				if (getEventHandler() != null
						&& mapControlEventDetails != null) {

					if (mapControlEventDetails
							.containsKey("events")) {
						LinkedHashMap<String, Object> mapControlEvents = (LinkedHashMap<String, Object>) mapControlEventDetails
								.get("events");
						getEventHandler().initEventHandler(
								getBackButtonControl(), mapControlEvents);
					}

				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG, e.getMessage());
		}
	}

	/**
	 * Configure all the control as per configuration data available
	 */
	void initConfigurationHandler() {
		try {
			if (mapControlWidget != null && mapControlConfigurationData != null) {
				// The fragment held by ControlDetails must be an HBBaseFragment; only LOAD_STATE
				// runs a first load, and every other state runs a reset.
				HBBaseFragment frag = (HBBaseFragment) clsControlDetails.getFragment();
				ConfigTags.FragmentState frgStatus = frag.getFragmentState();
				if (frgStatus == ConfigTags.FragmentState.LOAD_STATE) {
					initControls(false);
				} else {
					initControls(true);
				}
				Set<String> setkeyValue = mapControlWidget.keySet();
				Iterator<String> keyValues = setkeyValue.iterator();
				String string;
				// Bundle data and events are applied only after initControls has given every
				// widget its bound view. Each widget gets the bundle data before its events are
				// attached.
				while (keyValues.hasNext()) {
					string = keyValues.next();
					ControlWidget clsControlWidget = mapControlWidget
							.get(string);
					getControlDataHandler().setData(clsControlWidget, clsControlDetails.getBundleData());
					handleEvents(clsControlWidget);
				}

				initBackButtonControl();
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " initConfigurationHandler ", e.getMessage());
		}
	}

	private void handleEvents(ControlWidget clsControlWidget) {
		// The caller must ensure the configuration map is not null. A widget with no entry, or an
		// entry without "events", gets no events.
		if (mapControlConfigurationData.containsKey(clsControlWidget
				.getStrIdText())) {
			LinkedHashMap<String, Object> mapControlEventDetails = (LinkedHashMap<String, Object>) mapControlConfigurationData
					.get(clsControlWidget.getStrIdText());
			if (getEventHandler() != null && mapControlEventDetails != null) {

				if (mapControlEventDetails.containsKey("events")) {
					LinkedHashMap<String, Object> mapControlEvents = (LinkedHashMap<String, Object>) mapControlEventDetails
							.get("events");
					getEventHandler().initEventHandler(clsControlWidget,
							mapControlEvents);
				}

			}
		}
	}

	Object getControlObject(ControlWidget clsControlWidget) {
		try {
			// Returns null when the view id is 0, when ControlDetails has no nViewFragment, or on
			// any exception. For example, a widget with id 0 makes each typed case skip its setup
			// and store a null view.
			if (clsControlWidget.getIntId() != 0) {
				if (clsControlDetails.getnViewFragment() != null) {

					// The widget is re-put only under an existing key, so this never adds new ids
					// to the map.
					if (clsControlDetails.getMapControlDetails()
							.containsKey(clsControlWidget.getStrIdText())) {
						clsControlDetails.getMapControlDetails().put(
								clsControlWidget.getStrIdText(),
								clsControlWidget);
					}
					// The view is searched in the whole activity hierarchy, not only the
					// fragment's view.
					return baseActivity.findViewById(clsControlWidget.getIntId());
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " getControlObject ", e.getMessage());
		}
		return null;
	}

	

	public Activity getActivity() {
		return activity;
	}

	public ControlDetails getClsControlDetails() {
		return clsControlDetails;
	}

	public ConfigurationUtils getClsConfigurationUtils() {
		return clsConfigurationUtils;
	}

	public HBBaseActivity getBaseActivity() {
		return baseActivity;
	}

	public void setBaseActivity(HBBaseActivity baseActivity) {
		this.baseActivity = baseActivity;
	}

	public ControlDataHandler getControlDataHandler() {
		// Resolved through the current fragment on each call, unlike getEventHandler and
		// getParametersHandler, which use the ControlDetails captured in the constructor.
		return getBaseActivity().getCurrentFragment()
				.getClsControlDetails().getControlDataHandler();
	}

	public EventHandler getEventHandler() {
		return clsControlDetails.getEventHandler();
	}

	public ParametersHandler getParametersHandler() {
		return clsControlDetails.getParametersHandler();
	}
}
