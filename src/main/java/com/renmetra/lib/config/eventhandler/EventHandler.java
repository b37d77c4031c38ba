/*
 * Routes events from configuration-driven controls to an EventHelper, which runs the configured
 * actions. These include UI gestures, data-source replies, pickers, calendars, location, barcode,
 * contacts, PayPal, push messages and the device back key. init (or onResumeHandler) must run
 * first, because the helper it creates is dereferenced by nearly all the other methods.
 * initEventHandler turns each event key of a control's configuration into a CONTROL_EVENTS value
 * and calls the matching hook, and most hooks forward straight to the helper. Picker, calendar and
 * data-source callbacks first write the chosen value or trimmed response into shared state (the
 * receiver control, the session, the current fragment's response list), then fire the control's
 * PICKER_DONE configuration or response listener.
 */
package com.renmetra.lib.config.eventhandler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.fragments.HBBaseFragment;
import com.renmetra.fragments.INotificationCallBack;
import com.renmetra.lib.barcodescanner.IBarCodeScannerCallback;
import com.renmetra.lib.config.controldatahandler.ControlDataHandler;
import com.renmetra.lib.config.datasourcehandler.IDataSourceResponseCallBack;
import com.renmetra.lib.config.exception.HBException;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.config.parameterhandler.ParametersHandler;
import com.renmetra.lib.gpslocation.ILocationListner;
import com.renmetra.lib.parsing.HBJSONParser;
import com.renmetra.lib.phoneutils.ContactUtility;
import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.uicontrols.HBCalendarView;
import com.renmetra.lib.uicontrols.HBDateTimePicker;
import com.renmetra.lib.uicontrols.HBImagePicker;
import com.renmetra.lib.uicontrols.HBSearchBar;
import com.renmetra.lib.uicontrols.HBSpinnerControl;
import com.renmetra.lib.uicontrols.HBViewPager;
import com.renmetra.lib.uicontrols.ICommonControlWork;
import com.renmetra.lib.utils.common.CommonUtils;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.ConfigurationUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * EventHandler redirects the all the events performed on the UI. It maps the
 * events to appropriate event methods.
 * 
 */
public class EventHandler extends HBEvents implements
		IDataSourceResponseCallBack, HBSpinnerControl.IPickerDoneListner, HBDateTimePicker.IPickerListener, IDeviceBackPressListner, ILocationListner, IBarCodeScannerCallback, HBCalendarView.ICalendarDateListner, INotificationCallBack, HBImagePicker.IImagePickerCallback, HBViewPager.IPageSelectedListener, HBBaseFragment.KeyEventListener {

	/**
	 * Prefix for every LOGHB message written by this class, so each log names the class and then
	 * the method that caught the exception.
	 */
	private static final String LOG = EventHandler.class.getName();
	/**
	 * Last response list this handler saw; setListResponseData mirrors it into the current
	 * fragment, and getListResponseData refreshes it from that fragment whenever one exists.
	 */
	private ArrayList<Object> listResponseData;
	/**
	 * The helper's activity cast to HBBaseActivity, set by init and onResumeHandler;
	 * initEventHandler registers back-key handling only while this is non-null, so calling
	 * initEventHandler before init leaves the back key unhandled.
	 */
	private HBBaseActivity fragmentActivity = null;

	/**
	 * Created in init and replaced nowhere else; until init runs it is null, so any forwarding
	 * method called earlier throws NullPointerException.
	 */
	private EventHelper clsEventsHelper;
	/**
	 * Event configuration and widget captured from the control whose type id is 1000; onDeviceBack
	 * replays this pair whatever arguments it receives.
	 */
	private LinkedHashMap<String, Object> backButtonConfiguration;
	private ControlWidget clsBackButton;
	/**
	 * Parsed form of the event key currently being dispatched; it is a field, so each loop
	 * iteration in initEventHandler overwrites the previous value.
	 */
	private ConfigTags.CONTROL_EVENTS eControlEvent;

	/**
	 * Held only for callers through its getter and setter; nothing in this class reads it
	 * otherwise.
	 */
	private ControlWidget clsContactControlWidget = null;
	private ControlWidget clsBarcodeControl;

	/**
	 * Stored and returned by its accessors only; no method here consults it when a scan result
	 * arrives.
	 */
	private LinkedHashMap<String, Object> mapScannerConfigData;

	/**
	 * Only init reads this, to build the EventHelper; later activity changes go through
	 * onResumeHandler instead.
	 */
	private Activity activity;

	/**
	 * Stores the activity only; the handler is unusable until init builds the helper.
	 */
	public EventHandler(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Builds the helper and clears any back-key listener left on the activity, so back presses do
	 * nothing until a type-1000 control is dispatched again.
	 */
	public void init() {
		try {
			clsEventsHelper = new EventHelper(activity);
			// The helper is assigned before this cast, so if its activity is not an HBBaseActivity
			// the ClassCastException is logged, the helper stays usable and fragmentActivity stays
			// null.
			fragmentActivity=(HBBaseActivity) clsEventsHelper.getActivity();
			if(fragmentActivity!=null){
				// Passing null detaches a listener a previous screen may have registered;
				// initEventHandler re-attaches this handler when it meets the back-button control.
				fragmentActivity.setDeviceBackPressListner(null);
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " init ", e.getMessage());
		}
	}

	/**
	 * On resume of the activity this will help to call again registered
	 * listener reference.
	 * 
	 * @param activity
	 */
	public void onResumeHandler(Activity activity) {
		// Not wrapped in try, so calling this before init throws NullPointerException on the
		// missing helper; like init, it clears the back-key listener until the back control is
		// dispatched again.
		clsEventsHelper.onResumeHandler(activity);
		fragmentActivity=(HBBaseActivity) clsEventsHelper.getActivity();
		if(fragmentActivity!=null){
			fragmentActivity.setDeviceBackPressListner(null);
		}
	}

	/**
	 * Initializing the event handler for control.
	 * 
	 * @param clsControlWidget
	 *            ControlWidget object.
	 * @param mapEventHandlerData
	 *            LinkedHashMap<String, Object> mapEventHandlerData containing
	 *            the all the event related data.
	 */
	@SuppressWarnings("unchecked")
	public void initEventHandler(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapEventHandlerData) {

		// The whole loop sits inside one try, so an exception on any key is logged and the keys
		// after it in the map are not dispatched.
		try {

			// A control without events returns here without touching eControlEvent or the
			// back-button fields.
			if (mapEventHandlerData == null) {
				return;
			}

			LinkedHashMap<String, Object> mapEventConfigData;

			// LinkedHashMap iteration keeps the configuration's key order, so events are wired in
			// the order they were declared.
			for (String strEventKey : mapEventHandlerData.keySet()) {

				// Each value must itself be a LinkedHashMap of event settings; any other type
				// raises ClassCastException, which ends the loop through the outer catch.
				mapEventConfigData = (LinkedHashMap<String, Object>) mapEventHandlerData
						.get(strEventKey);

				// Keys are matched case-insensitively by upper-casing, e.g. "click" becomes CLICK;
				// Enum.valueOf throws IllegalArgumentException for a name the enum lacks, which
				// also stops the loop.
				eControlEvent = ConfigTags.CONTROL_EVENTS.valueOf(strEventKey
						.toUpperCase());

				// The control with type id 1000 bypasses the switch: whatever its event key, its
				// configuration becomes the back-button configuration, and a later key of the same
				// control overwrites an earlier one.
				if(clsControlWidget!=null && clsControlWidget.getIntControlTypeId()==1000){
					if(fragmentActivity!=null){
						this.backButtonConfiguration=mapEventConfigData;
						this.clsBackButton=clsControlWidget;
						// From here the activity calls onDeviceBackPressed on this handler, which
						// replays the stored pair through the helper.
						fragmentActivity.setDeviceBackPressListner(this);
					}
				}else{

					if (eControlEvent != null) {

						// Each case hands the control and its event settings to one hook; most
						// hooks then forward to the EventHelper method of the same name.
						switch (eControlEvent) {

						case LOAD:

							onLoad(clsControlWidget, mapEventConfigData);

							break;

						case VIEW_WILL_APPEAR:

							onViewWillAppear(clsControlWidget, mapEventConfigData);

							break;

						case VALUECHANGED:

							setValueChanged(clsControlWidget, mapEventConfigData);

							break;

						case ON_ALERT_DISMISSED:

							if (mapEventConfigData.containsKey("param_name")) {

								if (mapEventConfigData.containsKey("alertDismissed")) {

								}
							}

							break;

						case ON_GCM_REGISTRED_SUCCESS:
							onGCMRegistrationSuccess(clsControlWidget, mapEventConfigData);
							break;

						case ON_GCM_REGISTRED_ERROR:
							onGCMRegistrationError(clsControlWidget, mapEventConfigData);
							break;

						case DATASOURCE_LOADED:

							// Fires only when the settings carry "datasourceloaded" whose text is
							// "true" in any letter case; Boolean.parseBoolean turns any other
							// text, including "null", into false.
							if (mapEventConfigData.containsKey("datasourceloaded")) {

								boolean datasourceloaded = Boolean.parseBoolean(String
										.valueOf(mapEventConfigData
												.get("datasourceloaded")));

								if (datasourceloaded) {
									Log.e("", "");
									onDataSourceLoaded(clsControlWidget,
											mapEventConfigData);

								}
							}

							break;

						case CLICK:

							setOnClickEvent(clsControlWidget,
									mapEventConfigData);

							break;

						case DOUBLE_CLICK:

							setDoubleClickEvent(clsControlWidget,
									mapEventConfigData);

							break;

						case BEGIN_EDITING:

							// BEGIN_EDITING and END_EDITING share setFocusListner; the
							// "onbeginedit" flag written into the settings map in place tells the
							// helper which phase the map belongs to.
							mapEventConfigData.put("onbeginedit", true);
							setFocusListner(clsControlWidget, mapEventConfigData);
							break;
						case END_EDITING:
							mapEventConfigData.put("onbeginedit", false);
							setFocusListner(clsControlWidget, mapEventConfigData);
							break;
						case LONG_PRESS:
							onLongPress(clsControlWidget, mapEventConfigData);
							break;
						// Both swipe keys take the same row-swipe path, so a configuration may use
						// either name.
						case TABLEROWSWIPE:
						case TABLE_SWIPE_DELETE:
							onListRowSwiped(clsControlWidget, mapEventConfigData);
							break;
						case TABLE_SELECT_ROW:
							setListRowSelectedEvent(clsControlWidget, mapEventConfigData);
							break;
						case TABLE_SELECT_GROUP_ROW:
							setListRowGroupSelectedEvent(clsControlWidget, mapEventConfigData);
							break;
						case TABLE_PULL_REFRESH:
							onPullToRefresh(clsControlWidget, mapEventConfigData);
							break;
						case SWIPE:
							onSwipe(clsControlWidget, mapEventConfigData);
							break;

						case TABLE_LOAD_NEXT_PAGE:

							onLoadNextPage(clsControlWidget, mapEventConfigData);
							break;
						case SET_DATA:
							setDataToControls(clsControlWidget,mapEventConfigData);
							break;
						case PHONE_CONTACT_SELECTED:
							onContactsSelectedEvent(clsControlWidget,mapEventConfigData);
							break;
						case PHONE_CONTACT_ADDED:
							onContactsInsertedEvent(clsControlWidget,mapEventConfigData);
							break;
						case PHONE_CONTACT_EDITED:
							onContactsUpdateEvent(clsControlWidget,mapEventConfigData);
							break;
						case SEARCH_CANCELLED:
							onSearchCancelled(clsControlWidget,mapEventConfigData);
							break;
						case TIME_COMPLETED:
							onTimeOutCompleted(clsControlWidget,mapEventConfigData);
							break;
						case PAYPAL_FAIL:
							// The PayPal hook runs only while the marker key PAYPAL_INIT_CALLABCK
							// is present, and the marker is removed after a normal return, so
							// replaying the same map does not repeat it; if the hook throws, the
							// marker stays.
							if(mapEventConfigData!=null && mapEventConfigData.containsKey("PAYPAL_INIT_CALLABCK")){
								onPayPalFailuer(clsControlWidget,mapEventConfigData);
								mapEventConfigData.remove("PAYPAL_INIT_CALLABCK");
							}
							break;
						case PAYPAL_SUCCESS:
							if(mapEventConfigData!=null && mapEventConfigData.containsKey("PAYPAL_INIT_CALLABCK")){
								onPayPalSuccess(clsControlWidget,mapEventConfigData);
								mapEventConfigData.remove("PAYPAL_INIT_CALLABCK");
							}
							break;
						case ON_PICTURE_TAKEN:
							onPictureTaken(clsControlWidget,mapEventConfigData);
							break;
						case RESET_PREVIEW:
							resetPreview(clsControlWidget, mapEventConfigData);
							break;
						case MARKER_WINDOW_CLICK:
							onMarkerWindowClick(clsControlWidget,mapEventConfigData);
							break;
							
						case MARKER_DRAG:
							onMarkerDrag(clsControlWidget,mapEventConfigData);
							break;
							
						case MARKER_CLICK:
							onMarkerClick(clsControlWidget,mapEventConfigData);
						default:
							break;
						}

					}
				}

			}

		} catch (Exception e) {

			// Only the exception message is logged; the stack trace and the failing key are not
			// recorded.
			LOGHB.e(LOG + " initEventHandler() ", e.getMessage());
		}
	}

	/**
	 * Handling of the view swiped event.
	 * 
	 * @param swipeDirection
	 *            int swipeDirection.
	 * @param clsControl
	 *            Object of ControlWidget.
	 */
	public void onViewSwiped(int swipeDirection, ControlWidget clsControl) {

		// Looks up the control's events by its id text and runs the "cases" list of the event that
		// matches the direction code: 3 is ON_RIGHT_TO_LEFT_SWIPED, 4 ON_LEFT_TO_RIGHT_SWIPED, 1
		// ON_DOWN_TO_UP_SWIPED, 2 ON_UP_TO_DOWN_SWIPED. Any other code does nothing, and nothing
		// here catches exceptions.
		LinkedHashMap<String, Object> mapEvents = null;
		switch (swipeDirection) {
		case 3:

			// Direction code 3 maps to ON_RIGHT_TO_LEFT_SWIPED; mapEvents is reused to hold first
			// the control's whole event map, then the single event's settings.
			mapEvents = getConfigurationUtils().getAllEventsOfControl(clsControl.getStrIdText());
			if (mapEvents != null
					&& mapEvents.containsKey(ConfigTags.CONTROL_EVENTS.ON_RIGHT_TO_LEFT_SWIPED
							.name())) {
				mapEvents = (LinkedHashMap<String, Object>) mapEvents
						.get(ConfigTags.CONTROL_EVENTS.ON_RIGHT_TO_LEFT_SWIPED
								.name());

				// Without a "cases" list the swipe is ignored; with one, the action handler runs
				// those cases against this control.
				if (mapEvents != null && mapEvents.containsKey("cases")) {

					getEventsHelper().getActionHandler().initActionHandler(
							clsControl, (ArrayList<Object>) mapEvents
									.get("cases"));

				}

			}
			break;
		// Direction code 4 maps to ON_LEFT_TO_RIGHT_SWIPED, with the same lookup as above.
		case 4:

			mapEvents = getConfigurationUtils().getAllEventsOfControl(clsControl.getStrIdText());

			if (mapEvents != null
					&& mapEvents.containsKey(ConfigTags.CONTROL_EVENTS.ON_LEFT_TO_RIGHT_SWIPED
							.name())) {
				mapEvents = (LinkedHashMap<String, Object>) mapEvents
						.get(ConfigTags.CONTROL_EVENTS.ON_LEFT_TO_RIGHT_SWIPED
								.name());

				if (mapEvents != null && mapEvents.containsKey("cases")) {

					getEventsHelper().getActionHandler().initActionHandler(
							clsControl, (ArrayList<Object>) mapEvents
									.get("cases"));

				}

			}
			break;
		// Direction code 1 maps to ON_DOWN_TO_UP_SWIPED.
		case 1:

			mapEvents = getConfigurationUtils().getAllEventsOfControl(clsControl.getStrIdText());
			if (mapEvents != null
					&& mapEvents.containsKey(ConfigTags.CONTROL_EVENTS.ON_DOWN_TO_UP_SWIPED
							.name())) {
				mapEvents = (LinkedHashMap<String, Object>) mapEvents
						.get(ConfigTags.CONTROL_EVENTS.ON_DOWN_TO_UP_SWIPED
								.name());

				if (mapEvents != null && mapEvents.containsKey("cases")) {

					getEventsHelper().getActionHandler().initActionHandler(
							clsControl, (ArrayList<Object>) mapEvents
									.get("cases"));

				}

			}
			break;
		// Direction code 2 maps to ON_UP_TO_DOWN_SWIPED.
		case 2:

			mapEvents = getConfigurationUtils().getAllEventsOfControl(clsControl.getStrIdText());
			if (mapEvents != null
					&& mapEvents.containsKey(ConfigTags.CONTROL_EVENTS.ON_UP_TO_DOWN_SWIPED
							.name())) {
				mapEvents = (LinkedHashMap<String, Object>) mapEvents
						.get(ConfigTags.CONTROL_EVENTS.ON_UP_TO_DOWN_SWIPED
								.name());

				if (mapEvents != null && mapEvents.containsKey("cases")) {

					getEventsHelper().getActionHandler().initActionHandler(
							clsControl, (ArrayList<Object>) mapEvents
									.get("cases"));

				}

			}
			break;

		}

	}
	
	
	
	

	/**
	 * Saves a non-empty registration id as the session value "gcm_registration_id" so configured
	 * actions can read it; TextUtils.isEmpty skips both null and "".
	 */
	@Override
	public void onGCMRegisteredCallBack(String registrationId) {
		if(!TextUtils.isEmpty(registrationId)){
			getParameterHandler().setSessionValue("gcm_registration_id", registrationId, "1");
		}
		   
	}

	/**
	 * called when GCM registration is successful.
	 * @param clsControlWidget
	 * @param mapContronConfig
	 * @throws HBException 
	 */
	@Override
	public void onGCMRegistrationSuccess(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {

		// Forwards only when the settings carry "gcm_registration_called" whose text is "true";
		// the key is removed afterwards, so the same map does not trigger the success actions
		// twice, while a "false" value leaves the key in place.
		if(mapContronConfig!=null && mapContronConfig.containsKey("gcm_registration_called")){
			boolean isGCMRegCalled=Boolean.valueOf(String.valueOf(mapContronConfig.get("gcm_registration_called")));
			if(isGCMRegCalled){
				clsEventsHelper.onGCMRegistrationSuccess(clsControlWidget, mapContronConfig);
				mapContronConfig.remove("gcm_registration_called");
			}
			
		}

	}
	
	/**
	 * Called when GCM registration is failed.
	 * @param clsControlWidget
	 * @param mapContronConfig
	 * @throws HBException 
	 */
	@Override
	public void onGCMRegistrationError(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException{
		
		// Same one-shot guard as the success path: the flag must read true, and it is removed once
		// the error actions have been forwarded.
		if (mapContronConfig != null
				&& mapContronConfig.containsKey("gcm_registration_called")) {
			
			boolean isGCMRegCalled=Boolean.valueOf(String.valueOf(mapContronConfig.get("gcm_registration_called")));
			if(isGCMRegCalled){
				clsEventsHelper.onGCMRegistrationError(clsControlWidget, mapContronConfig);
				mapContronConfig.remove("gcm_registration_called");
			}
			
			}
		
	}

	/**
	 * No action is taken on unregistration.
	 */
	@Override
	public void onGCMUnRegisteredCallBack(String registrationId) {

	}

	/**
	 * GCM errors are received but no action runs for them.
	 */
	@Override
	public void onGCMError(String strMessage, Intent intentMessage) {
		

	}

	/**
	 * Parses the "msg_text" extra as JSON into the shared response list so later actions can read
	 * the payload, then runs the PUSH_NOTIFICATION_VIEW event configured under the control id
	 * "PUSH_NOTIFICATION". Messages without an intent, extras or text are ignored.
	 */
	@Override
	public void onGCMMessageReceived(String strMessage, Intent intentMessage) {
		 if(intentMessage!=null){
			 Bundle bundle=intentMessage.getExtras();
			 if(bundle!=null && bundle.containsKey("msg_text")){
				 String message=bundle.getString("msg_text");
				 if(!TextUtils.isEmpty(message)){
					 HBJSONParser hbjson=new HBJSONParser();
						ArrayList<Object> objArrayList=hbjson.parseData(message);
						setListResponseData(objArrayList);
					 
						LinkedHashMap<String, Object> controlEvents=getConfigurationUtils().getAllEventsOfControl("PUSH_NOTIFICATION");
						
						if(controlEvents!=null && controlEvents.containsKey(ConfigTags.CONTROL_EVENTS.PUSH_NOTIFICATION_VIEW.name())){
							LinkedHashMap<String, Object> mapEventsConfig=(LinkedHashMap<String, Object>) controlEvents.get(ConfigTags.CONTROL_EVENTS.PUSH_NOTIFICATION_VIEW.name());
							// No real widget exists for a push message, so one is built on the
							// spot from the id text "PUSH_NOTIFICATION" and the current fragment's
							// layout name; this needs a current fragment, or a
							// NullPointerException follows.
							ControlWidget clsControl= new ControlWidget(1000, 0, "PUSH_NOTIFICATION", getEventsHelper().getBaseActivity().getCurrentFragment().getLayoutname(), null, "", "");
							getEventsHelper().callActionInit(mapEventsConfig, clsControl,null);
						}
				 }
			 }
		 }
	}

	/**
	 * @param clsControlwidget
	 */
	public void setContactControlWidget(ControlWidget clsControlwidget) {
		// Stores the widget whose contact events are being handled, for callers that read it back
		// through getContactControlWidget.
		this.clsContactControlWidget = clsControlwidget;
	}

	/**
	 * @return the contactControlWidget
	 */
	public ControlWidget getContactControlWidget() {
		return clsContactControlWidget;
	}

	

	/**
	 * Scan results are passed to the helper unchanged; this class does no filtering on the request
	 * or result code.
	 */
	@Override
	public void onBarcodeSuccessCallback(int requestCode, int resultcode, Intent result) {
		clsEventsHelper.onBarcodeSuccessCallback(requestCode, resultcode, result);
		
	}
	
	/**
	 * getting the scanner configuration data from local memeory.
	 * @return
	 */
	public LinkedHashMap<String, Object> getMapScannerConfigData() {
		return mapScannerConfigData;
	}

	/**
	 * setting the scanner configuration data to local memeory.
	 * @param mapScannerConfigData
	 */
	public void setMapScannerConfigData(LinkedHashMap<String, Object> mapScannerConfigData) {
		this.mapScannerConfigData = mapScannerConfigData;
	}

	/**
	 * Failed or cancelled scans also go straight to the helper.
	 */
	@Override
	public void onBarcodeFailureCallback(int requestCode, int resultCode, Intent result) {
		clsEventsHelper.onBarcodeFailureCallback(requestCode, resultCode, result);
		
	}

	/* (non-Javadoc)
	 * @see com.renmetra.lib.uicontrols.HBSpinnerControl.IPickerDoneListner#onPickerDoneCallBack(com.renmetra.lib.uicontrols.HBSpinnerControl, java.util.ArrayList, boolean, int, java.lang.String, java.lang.String, int[], java.lang.String[])
	 */
	@Override
	public void onPickerDoneCallBack(HBSpinnerControl clsControlSpinner,ArrayList<Object> listResponseData, boolean isSingleSelectionOnly,
			int selectedItemPosition, String selectedItemValue,
			String strSelectedItemsPosition, int[] selectedItemsPosition,
			String[] selectedItemsValue) {
		// Stores the selection as response data: for a multi-select, the items at the chosen
		// positions form a new list (positions {0,2} of three items give items 0 and 2); for a
		// single select, the item at selectedItemPosition is wrapped by setListResponseObject. The
		// value is then written to the receiver and PICKER_DONE fires. Only HBException is caught
		// here.
		try {
			
			if(listResponseData!=null && !listResponseData.isEmpty()){
				
				int size=listResponseData.size();
				if(!isSingleSelectionOnly){
					
					ArrayList<Object> listNewData=new ArrayList<Object>();
					
					// Positions are not range-checked, so one past the end of the list throws
					// IndexOutOfBoundsException, which the HBException catch does not handle; a
					// null array fails the same way.
					for (Integer intPosition : selectedItemsPosition) {
						
						listNewData.add(listResponseData.get(intPosition));
						}
					setListResponseData(listNewData);
				}
				
				else{
					// Only the upper bound is checked; e.g. position 3 in a list of size 3 is
					// skipped and the previous response data is kept.
					if(selectedItemPosition<size){
					setListResponseObject(listResponseData.get(selectedItemPosition));
					}
				}
		}
			
			
			// The data handler and control map both come from the fragment current at callback
			// time, not from the fragment that opened the picker.
			ControlDataHandler clsControlDataHandler = clsEventsHelper
					.getBaseActivity().getCurrentFragment()
					.getClsControlDetails().getControlDataHandler();
			
			Map<String, ControlWidget> mapControlAll = getEventsHelper()
					.getBaseActivity().getCurrentFragment()
					.getClsControlDetails().getMapControlDetails();
			
			// Points the registered widget at this spinner instance, so later actions on the
			// widget see the spinner's current state.
			if (mapControlAll.containsKey(clsControlSpinner.getCommonHbControlDetails().getControlIDText())) {
				ControlWidget clsSpinner = mapControlAll.get(clsControlSpinner.getCommonHbControlDetails().getControlIDText());
				clsSpinner.setControlAsObject(clsControlSpinner);
				

			}
			// Without a receiver id the value is written back to the spinner's own control id;
			// otherwise it goes to the receiver control.
			if(TextUtils.isEmpty(clsControlSpinner.getHbReceiverId())){
				clsControlDataHandler.setDataToReceiverId(clsControlSpinner.getCommonHbControlDetails().getControlIDText(),
						selectedItemValue);
			}else{
				clsControlDataHandler.setDataToReceiverId(clsControlSpinner.getHbReceiverId(),
						selectedItemValue);
			}
			
			
			// PICKER_DONE is looked up only for controls present in the helper's control map, and
			// the widget passed on is taken from that map, not from the fragment map used above.
			if (clsEventsHelper.getClsControlDetails().getMapControlDetails() != null
					&& clsEventsHelper.getClsControlDetails()
							.getMapControlDetails()
							.containsKey(clsControlSpinner.getCommonHbControlDetails().getControlIDText())) {

				LinkedHashMap<String, Object> mapEventData = clsEventsHelper
						.getClsConfigurationUtils().getAllEventsOfControl(
								clsControlSpinner.getCommonHbControlDetails().getControlIDText());

				if (mapEventData != null
						&& mapEventData
								.containsKey("PICKER_DONE")) {

					LinkedHashMap<String, Object> mapEventData1 = (LinkedHashMap<String, Object>) mapEventData
							.get("PICKER_DONE");

					onPickerDone((ControlWidget) clsEventsHelper
							.getClsControlDetails().getMapControlDetails()
							.get(clsControlSpinner.getCommonHbControlDetails().getControlIDText()),
							mapEventData1);

				}
			}
		} catch (HBException e) {
			LOGHB.e(LOG + " onPickerDoneCallBack ", e.getMessage());
		}

		
		
	}

	/**
	 * Called when contacts loads.
	 * 
	 * @param clsControlWidget
	 * @param mapControlConfigData
	 * @throws HBException
	 */
	@Override
	public void onContactsLoaded(ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapControlConfigData)
			throws HBException {

		// A null configuration is ignored; otherwise the helper handles the loaded contacts.
		if (mapControlConfigData != null) {
			clsEventsHelper.onContactsLoaded(clsControlWidget,
					mapControlConfigData);
		}

	}

	/**
	 * @return the contactListner
	 */
	public ContactUtility.IHBContactsListner getContantListner() {

		// The helper itself implements the contacts listener, so contact callbacks reach it
		// directly without passing through this class.
		return getEventsHelper();

	}
	
	/**
	 * The helper also serves as the search bar's click listener.
	 */
	public HBSearchBar.ISearchClickListner getSearchClickListner(){
		return getEventsHelper();
	}

	/**
	 * Exposed to subclasses, which reach the helper's action handler and base activity through it.
	 */
	protected EventHelper getEventsHelper() {
		return clsEventsHelper;
	}

	/**
	 * Called when contacts does inserted.
	 * 
	 * @param clsControlWidget.
	 * @param mapControlConfigData
	 * @throws HBException
	 */
	@Override
	public void onContactsInsertedEvent(ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapControlConfigData)
			throws HBException {
		// Forwards only while the "contactAdded" marker is present and removes it afterwards, so
		// one insertion triggers the actions once; exceptions are logged here and not rethrown
		// despite the throws clause.
		try {
			if (mapControlConfigData != null
					&& mapControlConfigData.containsKey("contactAdded")) {

				clsEventsHelper.onContactsInsertedEvent(clsControlWidget,
						mapControlConfigData);

				mapControlConfigData.remove("contactAdded");
			}

		} catch (Exception e) {
			LOGHB.e(LOG + " onContactsInsertedEvent ", e.getMessage());
		}

	}

	/**
	 * Called when a contact is edited.
	 * 
	 * @param clsControlWidget.
	 * @param mapControlConfigData
	 * @throws HBException
	 */
	@Override
	public void onContactsUpdateEvent(ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapControlConfigData)
			throws HBException {

		// One-shot on the "contactEdited" marker, with the same logging-only error handling as
		// insertion.
		try {
			if (mapControlConfigData != null
					&& mapControlConfigData.containsKey("contactEdited")) {

				clsEventsHelper.onContactsUpdateEvent(clsControlWidget,
						mapControlConfigData);
				mapControlConfigData.remove("contactEdited");
			}

		} catch (Exception e) {
			LOGHB.e(LOG + " onContactsUpdateEvent ", e.getMessage());
		}

	}

	/**
	 * This returns the contact Object.
	 */
	@Override
	public void onContactsSelectedEvent(ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapControlConfigData)
			throws HBException {

		// One-shot on the "contactSelected" marker; the helper receives the map while the marker
		// is still in it.
		try {
			if (mapControlConfigData != null
					&& mapControlConfigData
							.containsKey("contactSelected")) {

				clsEventsHelper.onContactsSelectedEvent(clsControlWidget,
						mapControlConfigData);

				mapControlConfigData.remove("contactSelected");
			}

		} catch (Exception e) {
			LOGHB.e(LOG + " onContactsSelectedEvent ", e.getMessage());
		}

	}

	/**
	 * Called when back key of device is pressed.
	 * 
	 * @param clsControlWidget
	 * @param mapControlConfigData
	 * @throws HBException
	 */
	@Override
	public void onDeviceBack(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapControlConfigData)
			throws HBException {
		
		// Both arguments are ignored in favour of the stored back-button pair; if no type-1000
		// control was dispatched, both values passed on are null.
		clsEventsHelper.onDeviceBack(clsBackButton, backButtonConfiguration);
	}

	/**
	 * Forwards only while "searchcancel" is present, then removes it so the cancel actions run
	 * once per marker.
	 */
	@Override
	public void onSearchCancelled(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapControlConfigData)
			throws HBException {
		if (mapControlConfigData != null
				&& mapControlConfigData
						.containsKey("searchcancel")) {

			clsEventsHelper.onSearchCancelled(clsControlWidget,
					mapControlConfigData);
			
			mapControlConfigData.remove("searchcancel");
		}
		
	}
	
	/**
	 * Runs the given configuration's actions directly, with no event lookup and with null as the
	 * third argument.
	 */
	public void onPushNotificationClicked(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapControlConfigData){
		clsEventsHelper.callActionInit(mapControlConfigData, clsControlWidget,null);
	}
	
	
	/**
	 * Called by the activity once this handler is registered as its back-press listener; an
	 * HBException is printed, not logged through LOGHB.
	 */
	@Override
	public void onDeviceBackPressed() {
		try {
			onDeviceBack(clsBackButton, backButtonConfiguration);
		} catch (HBException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Accessing the ConfigurationUtils of the EventHelper.
	 * 
	 * @return the ConfigurationUtils
	 */

	public ConfigurationUtils getConfigurationUtils() {

		// Configuration lookups throughout this class, such as getAllEventsOfControl, go through
		// the helper's ConfigurationUtils.
		return clsEventsHelper.getClsConfigurationUtils();

	}

	/**
	 * Mapping to "on Load" event.
	 * 
	 * @param clsControlWidget
	 * @param mapContronConfig
	 */
	@Override
	protected void onLoad(final ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {
		// Load handling is left entirely to the helper.
		clsEventsHelper.onLoad(clsControlWidget, mapContronConfig);
	}

	/**
	 * Dialog dismissal is forwarded as is; the initEventHandler switch does not reach this method.
	 */
	public void onDialogBoxDismissed(final ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) {
		clsEventsHelper.onDialogBoxDismissed(clsControlWidget, mapContronConfig);
	}
	
	@Override
	public void onViewWillAppear(final ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {

		clsEventsHelper.onViewWillAppear(clsControlWidget, mapContronConfig);
	}

	/**
	 * Mapping to "on Click" event.
	 * 
	 * @param clsControlWidget
	 * @param mapContronConfig
	 */
	@Override
	void setOnClickEvent(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig)
			throws HBException {
		clsEventsHelper.setOnClickEvent(clsControlWidget, mapContronConfig);
	}

	/**
	 * Mapping to "on Click " event.
	 * 
	 * @param clsControlWidget
	 * @param mapContronConfig
	 */
	protected void onControlClicked(final ControlWidget clsControlWidget,
									final LinkedHashMap<String, Object> mapContronConfig,View viewControl) {
		// Called when the control is actually clicked, unlike setOnClickEvent, which only wires
		// the listener; the clicked view is passed along.
		clsEventsHelper.onControlClicked(clsControlWidget, mapContronConfig,viewControl);
	}

	/**
	 * Set the Value change listener.
	 * 
	 * @param clsControlWidget
	 * @param mapContronConfig
	 */
	@Override
	void setValueChanged(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig)
			throws HBException {

		// Wires the value-change listener; onValueChanged below handles the change itself.
		clsEventsHelper.setValueChanged(clsControlWidget, mapContronConfig);

	}

	/**
	 * On value change of control.
	 * 
	 * @param clsControlWidget
	 * @param mapContronConfig
	 */
	public void onValueChanged(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig) {

		clsEventsHelper.onValueChanged(clsControlWidget, mapContronConfig);
	}

	/**
	 * The double tapped event for controls.
	 * 
	 * @param clsControlWidget
	 * @param mapContronConfig
	 */
	@Override
	void setDoubleClickEvent(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig)
			throws HBException {

		clsEventsHelper.setDoubleClickEvent(clsControlWidget, mapContronConfig);
	}

	/**
	 * Handling actions on double clicked.
	 * 
	 * @param clsControlWidget
	 * @param mapContronConfig
	 * @param v
	 */
	protected void onDoubledClicked(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig,View v) {
		// Handles an actual double tap; the view that received it is passed to the helper.
		clsEventsHelper.onDoubledClicked(clsControlWidget, mapContronConfig,v);
	}

	/**
	 * Calling the on long press actions.
	 * 
	 * @param clsControlWidget
	 * @param mapContronConfig
	 * @throws HBException
	 */
	@Override
	void onLongPress(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {
		clsEventsHelper.onLongPress(clsControlWidget, mapContronConfig);
	}

	/**
	 * Seting of list row selected event..
	 * 
	 * @param clsControlWidget
	 * @param mapContronConfig
	 * @throws HBException
	 */
	@Override
	void setListRowSelectedEvent(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig)
			throws HBException {
		clsEventsHelper.setListRowSelectedEvent(clsControlWidget,
				mapContronConfig);
	}

	/**
	 * Setting of list row group selected event.
	 * 
	 * @param clsControlWidget
	 * @param mapContronConfig
	 */
	void setListRowGroupSelectedEvent(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) {
		clsEventsHelper.setListRowGroupSelectedEvent(clsControlWidget,
				mapContronConfig);
	}

	/**
	 * Handling Calender control selection.
	 * 
	 * @param clsControlWidget
	 * @param mapContronConfig
	 */
	public void onCalendarDateSelected(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) {
		// The calendar's view is not available on this path, so null is passed as the third
		// argument.
		clsEventsHelper.onCalendarDateSelected(clsControlWidget,
				mapContronConfig,null);

	}

	/**
	 * Calling the list item clicked event.
	 * 
	 * @param clsControlWidget
	 * @param mapContronConfig
	 */
	protected void onListItemSelectedEvent(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig, View viewControl) {
		// The view of the selected row is passed through; onPageSelected calls this with a null
		// view.
		clsEventsHelper.onListItemSelectedEvent(clsControlWidget,
				mapContronConfig, viewControl);

	}

	/**
	 * Calling the group item clicked event.
	 * 
	 * @param clsControlWidget
	 * @param mapContronConfig
	 * @param viewControl
	 */
	protected void onGroupListSelectedEvent(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig, View viewControl) {
		clsEventsHelper.onGroupListSelectedEvent(clsControlWidget,
				mapContronConfig, viewControl);

	}

	/**
	 * Calling the on list row swipe event.
	 * 
	 * @param clsControlWidget
	 * @param mapContronConfig
	 * @throws HBException
	 */

	@Override
	void onListRowSwiped(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {
		clsEventsHelper.onListRowSwiped(clsControlWidget, mapContronConfig);
	}

	@Override
	public void onPullToRefresh(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {
		clsEventsHelper.onPullToRefresh(clsControlWidget, mapContronConfig);
	}

	@Override
	void onSwipe(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {
		clsEventsHelper.onSwipe(clsControlWidget, mapContronConfig);
	}

	@Override
	void onLoadNextPage(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {
		clsEventsHelper.onLoadNextPage(clsControlWidget, mapContronConfig);
	}

	/**
	 * Callback listener for the datasource loaded event.
	 */
	public static interface IControlOnDataSourceLoadedListner {

		/**
		 * Lets a component take over DATASOURCE_LOADED handling; when one is registered, the
		 * helper's default handling is skipped.
		 */
		void onDataSourceLoaded(ControlWidget clsControlWidget,
				final LinkedHashMap<String, Object> mapControlConfigData)
				throws HBException;

	}

	/**
	 * A registered IControlOnDataSourceLoadedListner takes precedence, and the helper runs only
	 * when none is set, never both.
	 */
	@Override
	protected void onDataSourceLoaded(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig)
			throws HBException {
		if (getControlOnDataSourceLoadedListner() != null) {

			getControlOnDataSourceLoadedListner().onDataSourceLoaded(
					clsControlWidget, mapContronConfig);

		} else {

			clsEventsHelper.onDataSourceLoaded(clsControlWidget,
					mapContronConfig);
		}
	}

	/**
	 * Shared by begin- and end-editing; the "onbeginedit" flag set in initEventHandler tells the
	 * helper which one applies.
	 */
	@Override
	void setFocusListner(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig)
			throws HBException {
		clsEventsHelper.setFocusListner(clsControlWidget, mapContronConfig);
	}

	@Override
	public void onBeginEditing(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig)
			throws HBException {
		clsEventsHelper.onBeginEditing(clsControlWidget, mapContronConfig);
	}

	@Override
	public void onEndEditing(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig)
			throws HBException {
		clsEventsHelper.onEndEditing(clsControlWidget, mapContronConfig);
	}

	/**
	 * All picker, calendar and image-picker completion paths in this class end here with the
	 * control's PICKER_DONE settings.
	 */
	@Override
	protected void onPickerDone(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig)
			throws HBException {

		clsEventsHelper.onPickerDone(clsControlWidget, mapContronConfig);
	}

	/**
	 * Reached from initEventHandler only while the PAYPAL_INIT_CALLABCK marker is present.
	 */
	@Override
	public void onPayPalSuccess(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapControlConfigData)
			throws HBException {

		clsEventsHelper.onPayPalSuccess(clsControlWidget,
				mapControlConfigData);

	}

	@Override
	public void onPayPalFailuer(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapControlConfigData)
			throws HBException {

		clsEventsHelper.onPayPalFailuer(clsControlWidget,
				mapControlConfigData);
	}

	/**
	 * Ignores the incoming settings and builds the fixed configuration
	 * {cases:[{actions:[{action_type:SET_RESPONSE_DATA}]}]}, so SET_DATA performs exactly one
	 * SET_RESPONSE_DATA action on the control.
	 */
	@Override
	void setDataToControls(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig)
			throws HBException {
		ArrayList<LinkedHashMap<String, Object>> listControl=new ArrayList<LinkedHashMap<String,Object>>();
		LinkedHashMap<String, Object> mapContronConfig1=new LinkedHashMap<String, Object>();
		mapContronConfig1.put("action_type", ConfigTags.ACTION_TYPE.SET_RESPONSE_DATA.name());
		listControl.add(mapContronConfig1);
		LinkedHashMap<String, Object> mapContronConfig2=new LinkedHashMap<String, Object>();
		mapContronConfig2.put("actions", listControl);
		ArrayList<LinkedHashMap<String, Object>> listControl1=new ArrayList<LinkedHashMap<String,Object>>();
		listControl1.add(mapContronConfig2);
		LinkedHashMap<String, Object> mapContronConfig3=new LinkedHashMap<String, Object>();
		mapContronConfig3.put("cases", listControl1);
		clsEventsHelper.setDataToControls(clsControlWidget, mapContronConfig3);
	}

	/*
	 * On datasource response for all the controls.
	 * @see com.renmetra.lib.config.datasourcehandler.IDataSourceResponseCallBack#onDataSourceResponse(java.util.ArrayList, com.renmetra.lib.uicontrols.ControlWidget, java.lang.String)
	 */
	@Override
	public void onDataSourceResponse(ArrayList<Object> listRespondedData,
			final ControlWidget clsControlWidget, String strDataSourceId) {
		// First gives the widget an hb data path if it lacks one, then narrows the response to
		// that path, then hands it to a registered response listener or else to the helper.
		try {
			// When the widget has no hb data but its control object carries some, the path is
			// copied onto the widget and the widget is registered under that path in both fragment
			// control maps; isInstance is false for null, so the cast never sees null.
			if(TextUtils.isEmpty(clsControlWidget.getHbData())){
				
				if(ICommonControlWork.class.isInstance(clsControlWidget.getControlAsObject())){
					ICommonControlWork commonControlWork=(ICommonControlWork) clsControlWidget.getControlAsObject();
					if(commonControlWork!=null && !TextUtils.isEmpty(commonControlWork.getCommonHbControlDetails().getHbData())){
					
					clsControlWidget.setStrHbData(commonControlWork.getCommonHbControlDetails().getHbData());
					clsEventsHelper.getBaseActivity().getCurrentFragment().getMapAllControlDetails().put(commonControlWork.getCommonHbControlDetails().getHbData(), clsControlWidget);
					clsEventsHelper.getBaseActivity().getCurrentFragment().getClsControlDetails().getMapControlDetails().put(commonControlWork.getCommonHbControlDetails().getHbData(), clsControlWidget);
					}
				}
				
				
			}
			
			// For controls that are not collection lists, the response is narrowed to the child
			// found at the hb data path: a list is used as is, no match keeps the whole response,
			// and a single object is wrapped, e.g. a map {name:x} becomes [{name:x}].
			if(!clsControlWidget.isCollectionListControl() && !TextUtils.isEmpty(clsControlWidget.getHbData())){
				
				CommonUtils clsCommonutils=new CommonUtils();
				Object data=clsCommonutils.getChildMapData(listRespondedData, clsControlWidget.getHbData());
				if(data instanceof ArrayList<?>){

					// Calls getChildMapData a second time for the list case; the result replaces
					// listRespondedData, so listeners receive the narrowed list.
					listRespondedData = (ArrayList<Object>) clsCommonutils.getChildMapData(listRespondedData, clsControlWidget.getHbData());
					setListResponseData(listRespondedData);
				}
				else if(data==null){
					setListResponseData(listRespondedData);
				}else{

					listRespondedData=new ArrayList<Object>();
					listRespondedData.add(data);
					setListResponseData(listRespondedData);
				}
			}
			
			// A registered response listener replaces the helper's handling; its HBException is
			// printed and not passed on.
			if (getControlOnDataSourceResponseListner() != null) {

				try {
					getControlOnDataSourceResponseListner().onDataSourceResponse(
							listRespondedData, clsControlWidget, strDataSourceId);
				} catch (HBException e) {
					e.printStackTrace();
				}

			} else {

				clsEventsHelper.onDataSourceResponse(listRespondedData,
						clsControlWidget, strDataSourceId);
			}
		} catch (Exception e) {
			// Any other failure, such as a null widget, is logged and the response is dropped.
			LOGHB.e(LOG + " onDataSourceResponse ", e.getMessage());
		}

	}

	/*
	 * On datasource loaded error.
	 * @see com.renmetra.lib.config.datasourcehandler.IDataSourceResponseCallBack#onDataSourceLoadedError(java.util.ArrayList, java.util.LinkedHashMap, com.renmetra.lib.uicontrols.ControlWidget, java.lang.String)
	 */
	@Override
	public void onDataSourceLoadedError(ArrayList<Object> listRespondedData,
			LinkedHashMap<String, Object> mapConfiguration,
			ControlWidget clsControlWidget, String strDataSourceId) {

		// Errors always go to the helper; no listener override exists for this path.
		clsEventsHelper.onDataSourceLoadedError(listRespondedData,
				mapConfiguration, clsControlWidget, strDataSourceId);

	}

	/**
	 * Lets a component take the data-source response in place of the helper's default handling.
	 */
	public interface IControlOnDataSourceResponseListner {

		/*
		 * on Datasource reponse listner.
		 */
		void onDataSourceResponse(ArrayList<Object> listRespondedData,
								  final ControlWidget clsControlWidget, String strDataSourceId)
				throws HBException;

	}

	/**
	 * Records in the settings whether a location result had already arrived, then routes to the
	 * success or failure hook; other event kinds are ignored.
	 */
	@Override
	public void onLocationCallBack(ConfigTags.CONTROL_EVENTS eControlEvents,
			ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapControlData) {
		try {

			// Stores whether the key was already present: on a fresh map the first callback writes
			// false, and any later callback on the same map writes true.
			mapControlData.put("locationresultreceived",
					mapControlData.containsKey("locationresultreceived"));

			switch (eControlEvents) {
			case LOCATION_SUCCESS:

				onLocationSuccess(clsControlWidget, mapControlData);
				break;

			case LOCATION_ERROR:

				onLocationFailure(clsControlWidget, mapControlData);

				break;

			default:
				break;
			}

		} catch (HBException e) {
			LOGHB.e(LOG + " onLocationCallBack ", e.getMessage());
		}

	}

	/**
	 * Reloads the fragment's list on each call when a current fragment exists, and otherwise
	 * returns the last cached list; a failure is logged and the cached list is returned.
	 */
	public ArrayList<Object> getListResponseData() {
		try {

			if (clsEventsHelper.getBaseActivity().getCurrentFragment() != null) {
				listResponseData = clsEventsHelper.getBaseActivity()
						.getCurrentFragment().getListDataSourceResponse();
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " getListResponseData ", e.getMessage());
		}
		return listResponseData;
	}

	/**
	 * Updates the cache first, so the value survives even if reaching the current fragment fails.
	 */
	public void setListResponseData(ArrayList<Object> listResponseData) {
		try {
			this.listResponseData = listResponseData;
			if (clsEventsHelper.getBaseActivity().getCurrentFragment() != null) {
				clsEventsHelper.getBaseActivity().getCurrentFragment()
						.setListDataSourceResponse(listResponseData);
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " setListResponseData ", e.getMessage());
		}

	}

	/**
	 * Setting the map data.
	 * 
	 * @param listResponseObject
	 */
	@SuppressWarnings({ "unchecked", "unused" })
	public void setListResponseObject(Object listResponseObject) {

		// An ArrayList only replaces the cached field, while a LinkedHashMap is wrapped in a
		// one-element list and pushed to the fragment; other types are ignored. While a current
		// fragment exists, getListResponseData returns the fragment's list, not a list set here.
		if (ArrayList.class.isInstance(listResponseObject)) {
			listResponseData = (ArrayList<Object>) listResponseObject;

		} else if (LinkedHashMap.class.isInstance(listResponseObject)) {

			LinkedHashMap<String, Object> mapListData = (LinkedHashMap<String, Object>) listResponseObject;
			listResponseData = new ArrayList<Object>();
			listResponseData.add(mapListData);
			setListResponseData(listResponseData);
		}
	}

	/**
	 * Saves the formatted time in the session under the picker's id, writes it to the receiver (or
	 * the picker's own id), then fires PICKER_DONE if the control is registered with such an
	 * event.
	 */
	@Override
	public void onTimeSet(HBDateTimePicker hbDatePicker, int hour24,
			int hour12, int min, String AM_PM, String foromatedTime) {

		try {
			ControlDataHandler clsControlDataHandler = clsEventsHelper
					.getBaseActivity().getCurrentFragment()
					.getClsControlDetails().getControlDataHandler();
			
			// The third argument "0" is passed as is; the date and date-time callbacks use the
			// same value.
			getParameterHandler().setSessionValue(hbDatePicker.getCommonHbControlDetails().getControlIDText(), foromatedTime, "0");
			// An empty receiver id means the picker itself displays the value.
			if (TextUtils.isEmpty(hbDatePicker.getReceiverID())) {
				clsControlDataHandler.setDataToReceiverId(hbDatePicker.getCommonHbControlDetails()
						.getControlIDText(), foromatedTime);
			} else {
				clsControlDataHandler.setDataToReceiverId(
						hbDatePicker.getReceiverID(), foromatedTime);
			}
			
			if (clsEventsHelper.getClsControlDetails().getMapControlDetails() != null
					&& clsEventsHelper.getClsControlDetails()
							.getMapControlDetails()
							.containsKey(hbDatePicker.getCommonHbControlDetails().getControlIDText())) {

				LinkedHashMap<String, Object> mapEventData = clsEventsHelper
						.getClsConfigurationUtils().getAllEventsOfControl(hbDatePicker.getCommonHbControlDetails().getControlIDText());

				if (mapEventData != null
						&& mapEventData
								.containsKey("PICKER_DONE")) {

					LinkedHashMap<String, Object> mapEventData1 = (LinkedHashMap<String, Object>) mapEventData
							.get("PICKER_DONE");

					onPickerDone((ControlWidget) clsEventsHelper
							.getClsControlDetails().getMapControlDetails()
							.get(hbDatePicker.getCommonHbControlDetails().getControlIDText()),
							mapEventData1);

				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " onDateTimeSet ", e.getMessage());

		}
	}

	/**
	 * Writes the display-formatted date (not formatedDate) to the receiver, stores mapData as
	 * response data, refreshes the stored widget's data, and fires PICKER_DONE; unlike the date
	 * picker, no session value is written.
	 */
	@Override
	public void onDateSelected(HBCalendarView hbCalendarControl,
			Date selectedDate, Calendar calendar, String formatedDate,
			String displayFormattedDate, LinkedHashMap<String, Object> mapData) {
		try {
			ControlDataHandler clsControlDataHandler = clsEventsHelper
					.getBaseActivity().getCurrentFragment()
					.getClsControlDetails().getControlDataHandler();
			if (TextUtils.isEmpty(hbCalendarControl.getReceiverID())) {
				clsControlDataHandler.setDataToReceiverId(hbCalendarControl.getCommonHbControlDetails()
						.getControlIDText(), displayFormattedDate);
			} else {
				clsControlDataHandler.setDataToReceiverId(
						hbCalendarControl.getReceiverID(), displayFormattedDate);
			}

			// With mapData set, actions triggered below can read the selected date's map as a
			// one-element response list.
			if(mapData!=null){
				setListResponseObject(mapData);	
			}
			
			
			
			
			// The stored widget is looked up in the fragment's all-controls map by the calendar's
			// control id, not in the helper's control map.
			if (clsEventsHelper.getBaseActivity().getCurrentFragment().getMapAllControlDetails() != null
					&& clsEventsHelper.getBaseActivity().getCurrentFragment()
							.getMapAllControlDetails()
							.containsKey(hbCalendarControl.getCommonHbControlDetails().getControlIDText())) {

				ControlWidget clsCalendarControl = (ControlWidget) clsEventsHelper
						.getBaseActivity()
						.getCurrentFragment()
						.getMapAllControlDetails()
						.get(hbCalendarControl.getCommonHbControlDetails().getControlIDText());

				if (clsCalendarControl != null) {

					clsCalendarControl.setData(hbCalendarControl.getData());
				}

				// The updated widget is put back into both maps under its own id text, so either
				// lookup sees the new data.
				clsEventsHelper
						.getBaseActivity()
						.getCurrentFragment()
						.getMapAllControlDetails()
						.put(clsCalendarControl.getStrIdText(),
								clsCalendarControl);
				

				if (clsEventsHelper.getClsControlDetails()
						.getMapControlDetails() != null) {

					clsEventsHelper.getClsControlDetails()
							.getMapControlDetails()
							.put(clsCalendarControl.getStrIdText(),
									clsCalendarControl);

				}
				
				LinkedHashMap<String, Object> mapEventDataCalendarData = clsEventsHelper
						.getClsConfigurationUtils().getAllEventsOfControl(
								hbCalendarControl.getCommonHbControlDetails()
										.getControlIDText());

				if (mapEventDataCalendarData != null
						&& mapEventDataCalendarData
								.containsKey("PICKER_DONE")) {

					LinkedHashMap<String, Object> mapEventDataCalendarData1 = (LinkedHashMap<String, Object>) mapEventDataCalendarData
							.get("PICKER_DONE");

					// Unlike the picker paths, the widget from the all-controls map is passed on.
					onPickerDone(clsCalendarControl, mapEventDataCalendarData1);

				}

			}
		} catch (HBException e) {
			e.printStackTrace();
		}
	}

	/**
	 * PICKER_CANCEL runs against the widget passed in by the picker, not one looked up in the
	 * control map; failures are printed only.
	 */
	@Override
	public void onImagePickerCancel(HBImagePicker hbImagePicker, ControlWidget controlWidget) {
		try {
			if (hbImagePicker != null
					&& clsEventsHelper.getClsControlDetails()
							.getMapControlDetails() != null
					&& clsEventsHelper
							.getClsControlDetails()
							.getMapControlDetails()
							.containsKey(hbImagePicker.getCommonHbControlDetails().getControlIDText())) {

				LinkedHashMap<String, Object> mapEventData = clsEventsHelper
						.getClsConfigurationUtils().getAllEventsOfControl(
								hbImagePicker.getCommonHbControlDetails().getControlIDText());
				if (mapEventData != null
						&& mapEventData.containsKey("PICKER_CANCEL")) {

					LinkedHashMap<String, Object> mapEventData1 = (LinkedHashMap<String, Object>) mapEventData
							.get("PICKER_CANCEL");
					onGalleryPickerCancel(controlWidget,mapEventData1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		
	}

	/**
	 * PICKER_DONE runs against the widget from the helper's control map; only HBException is
	 * caught.
	 */
	@Override
	public void onImagePickerDone(HBImagePicker hbImagePicker, ControlWidget controlWidget) {
		try {
			if (hbImagePicker != null
					&& clsEventsHelper.getClsControlDetails()
							.getMapControlDetails() != null
					&& clsEventsHelper
							.getClsControlDetails()
							.getMapControlDetails()
							.containsKey(hbImagePicker.getCommonHbControlDetails().getControlIDText())) {

				LinkedHashMap<String, Object> mapEventData = clsEventsHelper
						.getClsConfigurationUtils().getAllEventsOfControl(
								hbImagePicker.getCommonHbControlDetails().getControlIDText());
				if (mapEventData != null
						&& mapEventData.containsKey("PICKER_DONE")) {

					LinkedHashMap<String, Object> mapEventData1 = (LinkedHashMap<String, Object>) mapEventData
							.get("PICKER_DONE");

					onPickerDone((ControlWidget) clsEventsHelper
							.getClsControlDetails().getMapControlDetails()
							.get(hbImagePicker.getCommonHbControlDetails().getControlIDText()),
							mapEventData1);
				}
			}
		} catch (HBException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Same flow as onTimeSet with the formatted date: session value under the picker id, receiver
	 * write, then PICKER_DONE.
	 */
	@Override
	public void onDateSet(HBDateTimePicker hbDatePicker,
			Calendar calendarSelected, Date dateSelected, int year,
			String monthFullName, String monthShortName, int monthNumber,
			int date, String weekDayFullName, String weekDayShortName,
			String strFromatedDate) {
		try {
			ControlDataHandler clsControlDataHandler = clsEventsHelper
					.getBaseActivity().getCurrentFragment()
					.getClsControlDetails().getControlDataHandler();
			
			getParameterHandler().setSessionValue(hbDatePicker.getCommonHbControlDetails().getControlIDText(), strFromatedDate, "0");
			if (TextUtils.isEmpty(hbDatePicker.getReceiverID())) {
				clsControlDataHandler.setDataToReceiverId(hbDatePicker.getCommonHbControlDetails()
						.getControlIDText(), strFromatedDate);
			} else {
				clsControlDataHandler.setDataToReceiverId(
						hbDatePicker.getReceiverID(), strFromatedDate);
			}

			if (clsEventsHelper.getClsControlDetails().getMapControlDetails() != null
					&& clsEventsHelper.getClsControlDetails()
							.getMapControlDetails()
							.containsKey(hbDatePicker.getCommonHbControlDetails().getControlIDText())) {

				LinkedHashMap<String, Object> mapEventData = clsEventsHelper
						.getClsConfigurationUtils().getAllEventsOfControl(hbDatePicker.getCommonHbControlDetails().getControlIDText());

				if (mapEventData != null
						&& mapEventData
								.containsKey("PICKER_DONE")) {

					LinkedHashMap<String, Object> mapEventData1 = (LinkedHashMap<String, Object>) mapEventData
							.get("PICKER_DONE");

					onPickerDone((ControlWidget) clsEventsHelper
							.getClsControlDetails().getMapControlDetails()
							.get(hbDatePicker.getCommonHbControlDetails().getControlIDText()),
							mapEventData1);

				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " onDateSet ", e.getMessage());

		}

	}

	/**
	 * Cancelling a date or time picker runs no configured event.
	 */
	@Override
	public void onPickerCancel() {

	}

	/**
	 * Same flow as onDateSet, storing the combined formatted date and time.
	 */
	@Override
	public void onDateTimeSet(HBDateTimePicker hbDatePicker,
			Calendar calendarSelected, Date dateSelected, int year,
			String monthFullName, String monthShortName, int monthNumber,
			int date, String weekDayFullName, String weekDayShortName,
			int hour24, int hour12, int min, int sec, String AM_PM,
			String strFromatedDate) {

		try {
			ControlDataHandler clsControlDataHandler = clsEventsHelper
					.getBaseActivity().getCurrentFragment()
					.getClsControlDetails().getControlDataHandler();
			
			getParameterHandler().setSessionValue(hbDatePicker.getCommonHbControlDetails().getControlIDText(), strFromatedDate, "0");
			if (TextUtils.isEmpty(hbDatePicker.getReceiverID())) {
				clsControlDataHandler.setDataToReceiverId(hbDatePicker.getCommonHbControlDetails()
						.getControlIDText(), strFromatedDate);
			} else {
				clsControlDataHandler.setDataToReceiverId(
						hbDatePicker.getReceiverID(), strFromatedDate);
			}

			if (clsEventsHelper.getClsControlDetails().getMapControlDetails() != null
					&& clsEventsHelper.getClsControlDetails()
							.getMapControlDetails()
							.containsKey(hbDatePicker.getCommonHbControlDetails().getControlIDText())) {

				LinkedHashMap<String, Object> mapEventData = clsEventsHelper
						.getClsConfigurationUtils().getAllEventsOfControl(hbDatePicker.getCommonHbControlDetails().getControlIDText());

				if (mapEventData != null
						&& mapEventData
								.containsKey("PICKER_DONE")) {

					LinkedHashMap<String, Object> mapEventData1 = (LinkedHashMap<String, Object>) mapEventData
							.get("PICKER_DONE");

					onPickerDone((ControlWidget) clsEventsHelper
							.getClsControlDetails().getMapControlDetails()
							.get(hbDatePicker.getCommonHbControlDetails().getControlIDText()),
							mapEventData1);

				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " onDateTimeSet ", e.getMessage());

		}

	}

	/**
	 * Reached through onLocationCallBack after the "locationresultreceived" flag is set.
	 */
	@Override
	public void onLocationSuccess(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {

		clsEventsHelper.onLocationSuccess(clsControlWidget, mapContronConfig);

	}

	/**
	 * Called when data process done for social sharing.
	 * 
	 * @param clsControlWidget
	 * @param mapContronConfig
	 * @throws HBException
	 */
	public void onSharingDone(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {
		// Sharing results are forwarded as is; the initEventHandler switch does not reach this
		// method.
		clsEventsHelper.onSharingDone(clsControlWidget, mapContronConfig);
	}

	@Override
	public void onLocationFailure(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {
		clsEventsHelper.onLocationFailure(clsControlWidget, mapContronConfig);

	}

	/**
	 * Kept private; only onImagePickerCancel routes here.
	 */
	private void onGalleryPickerCancel(ControlWidget clsControlWidget,LinkedHashMap<String, Object> mapContronConfig){
		clsEventsHelper.onGalleryPickerCancel(clsControlWidget, mapContronConfig);
	}

	/**
	 * Reached from initEventHandler for TIME_COMPLETED.
	 */
	@Override
	protected void onTimeOutCompleted(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {

		clsEventsHelper.onTimeOutCompleted(clsControlWidget, mapContronConfig);

	}

	/**
	 * Accessing the ParametesHandler to set the Parameters like the session,
	 * Global..etc.
	 */
	public ParametersHandler getParameterHandler() {

		// to set/get session/other parameter need this paramethandler Object.
		return clsEventsHelper.getBaseActivity().getCurrentFragment()
				.getClsControlDetails().getParametersHandler();
	}

	/**
	 * @return the clsBarcodeControl
	 */
	public ControlWidget getBarcodeControl() {
		// Held for callers; the scan callbacks in this class do not read it.
		return clsBarcodeControl;
	}

	/**
	 * @param clsBarcodeControl the clsBarcodeControl to set
	 */
	public void setBarcodeControl(ControlWidget clsBarcodeControl) {
		this.clsBarcodeControl = clsBarcodeControl;
	}
	
	/**
	 * Map marker events are forwarded to the helper as is.
	 */
	@Override
	public void onMarkerWindowClick(final ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {
		
		clsEventsHelper.onMarkerWindowClick(clsControlWidget, mapContronConfig);
		
	}

	/**
	 * Reached from initEventHandler for MARKER_CLICK.
	 */
	@Override
	public void onMarkerClick(final ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {
		
		clsEventsHelper.onMarkerClick(clsControlWidget, mapContronConfig);
		
	}

	@Override
	public void onMarkerDrag(final ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {
		clsEventsHelper.onMarkerDrag(clsControlWidget, mapContronConfig);
		
	}

	/**
	 * Camera events are forwarded unchanged.
	 */
	@Override
	public void onPictureTaken(final ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {
		
		clsEventsHelper.onPictureTaken(clsControlWidget, mapContronConfig);
		
	}

	@Override
	public void resetPreview(final ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {
		
		clsEventsHelper.resetPreview(clsControlWidget, mapContronConfig);
		
	}
	
	/**
	 * Takes the adapter item at the page position as the pager's map data (position 2 gives the
	 * third item), stores it as response data, then runs list-item selection with a null view. The
	 * control object must be an HBViewPager, or the cast throws.
	 */
	@Override
	public void onPageSelected(int position,final ControlWidget controlWidget,
			LinkedHashMap<String, Object> MapConfig) {

		if(controlWidget != null) {

			HBViewPager hbPager = (HBViewPager)controlWidget.getControlAsObject();
			if(hbPager !=null) {

				hbPager.setMapData((LinkedHashMap<String, Object>)(hbPager.getHBAdapter().getListData().get(position)));
				setListResponseObject(hbPager.getMapData());
				onListItemSelectedEvent(controlWidget, MapConfig, null);
			}

		}

	}

	/**
	 * Keyboard visibility changes trigger no configured events.
	 */
	@Override
	public void onKeyBoardShown(int height) {

	}

	@Override
	public void onKeyBoardDismiss(boolean setFlagIsKeyboardVisible) {

	}

}
