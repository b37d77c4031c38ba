/*
 * Connects configured UI controls to Android listeners and turns their callbacks into configured
 * actions. Setter methods such as setOnClickEvent, setListRowSelectedEvent, onLongPress and
 * onPullToRefresh register listeners on the widget held by a ControlWidget. When a listener fires,
 * it goes either through the current fragment's EventHandler or straight to callActionInit.
 * callActionInit binds the selected map marker's or collection row's data into the EventHandler's
 * response data and the widget's map data, then hands the event config's "cases" list to the
 * ActionHandler. The activity, control details and ConfigurationUtils are cached from the fragment
 * current at construction or at onResumeHandler, while the event, data and parameter handlers are
 * fetched from the current fragment on each call.
 */
package com.renmetra.lib.config.eventhandler;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.SeekBar;

import com.google.android.gms.maps.model.Marker;
import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.fragments.HBBaseFragment;
import com.renmetra.lib.baseapp.BaseApplication;
import com.renmetra.lib.config.actionhandler.ActionHandler;
import com.renmetra.lib.config.controldatahandler.ControlDataHandler;
import com.renmetra.lib.config.exception.HBException;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.config.parameterhandler.ParametersHandler;
import com.renmetra.lib.database.DataBaseDataResponse;
import com.renmetra.lib.phoneutils.ContactUtility;
import com.renmetra.lib.uicontrols.ControlDetails;
import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.uicontrols.HBBarcodeScanner;
import com.renmetra.lib.uicontrols.HBCameraView;
import com.renmetra.lib.uicontrols.HBCustomRadioGroup;
import com.renmetra.lib.uicontrols.HBEditText;
import com.renmetra.lib.uicontrols.HBExpandableListView;
import com.renmetra.lib.uicontrols.HBGrid;
import com.renmetra.lib.uicontrols.HBGridView;
import com.renmetra.lib.uicontrols.HBGridViewSimple;
import com.renmetra.lib.uicontrols.HBHorizontalListView;
import com.renmetra.lib.uicontrols.HBLinearLayout;
import com.renmetra.lib.uicontrols.HBListView;
import com.renmetra.lib.uicontrols.HBMapView;
import com.renmetra.lib.uicontrols.HBPhotoGallery;
import com.renmetra.lib.uicontrols.HBRatingBar;
import com.renmetra.lib.uicontrols.HBRelativeLayout;
import com.renmetra.lib.uicontrols.HBSearchBar;
import com.renmetra.lib.uicontrols.HBSeekbar;
import com.renmetra.lib.uicontrols.HBSpinnerControl;
import com.renmetra.lib.uicontrols.HBViewPager;
import com.renmetra.lib.uicontrols.ILoadMoreHorizontalList;
import com.renmetra.lib.uicontrols.ISwipeListner;
import com.renmetra.lib.uicontrols.ListRowItemSelectListner;
import com.renmetra.lib.uicontrols.OnViewPagerSwipeListener;
import com.renmetra.lib.uicontrols.RefreshableExpListView;
import com.renmetra.lib.uicontrols.RefreshableListView;
import com.renmetra.lib.uicontrols.RefreshableListViewHorizontal;
import com.renmetra.lib.uicontrols.SectionWrapperView;
import com.renmetra.lib.uicontrols.TwoWayAdapterView;
import com.renmetra.lib.uicontrols.UiControlRetrival;
import com.renmetra.lib.utils.common.CommonUtils;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.ConfigurationUtils;
import com.renmetra.lib.utils.common.UiControlsUtils;
import com.renmetra.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Implements the contacts and search-bar callback interfaces as well as HBEvents, so one instance
 * receives contact results, search-bar clicks and the control events it wires up.
 */
class EventHelper extends HBEvents implements ContactUtility.IHBContactsListner,
		HBSearchBar.ISearchClickListner {

	/**
	 * Prefix for every LOGHB.e call in this class; each call appends the method name, so log lines
	 * read as class name plus method.
	 */
	private static final String LOG = EventHelper.class.getName();
	/**
	 * Holds the same object as activity, cast to HBBaseActivity. Both fields are set together in
	 * the constructor and in onResumeHandler and must stay in step.
	 */
	private HBBaseActivity baseActivity;
	private Activity activity;

	/**
	 * Snapshot of the current fragment's control details, taken at construction or resume.
	 * getActionHandler and onLoad read this snapshot, while getEventHandler, getControlDataHandler
	 * and getParametersHandler ask the current fragment each time, so the two can differ after a
	 * fragment switch until onResumeHandler runs.
	 */
	private ControlDetails clsControlDetails;
	/**
	 * Source of every event and case lookup by control id. It comes from the current fragment, and
	 * setConfigurationUtils can replace it.
	 */
	private ConfigurationUtils clsConfigurationUtils;

	/**
	 * Any failure here, such as an activity that is not an HBBaseActivity or a missing current
	 * fragment, is only logged. The fields set before the failure keep their values and the rest
	 * stay null, so later calls may throw.
	 */
	public EventHelper(Activity activity) {
		try {
			this.activity = activity;
			// The activity must be an HBBaseActivity; otherwise the cast throws and the catch
			// below logs it.
			setBaseActivity((HBBaseActivity) activity);
			clsControlDetails = getBaseActivity().getCurrentFragment()
					.getClsControlDetails();
			clsConfigurationUtils = getBaseActivity().getCurrentFragment()
					.getConfigurationUtils();
		} catch (Exception e) {
			LOGHB.e(LOG + " EventHelper_C ", e.getMessage());
		}
	}

	/**
	 * Repeats the constructor's lookups so that the cached activity, control details and
	 * configuration follow whichever fragment is current when the activity resumes.
	 */
	protected void onResumeHandler(Activity activity) {
		try {
			this.activity = activity;
			setBaseActivity((HBBaseActivity) activity);

			clsControlDetails = getBaseActivity().getCurrentFragment()
					.getClsControlDetails();
			clsConfigurationUtils = getBaseActivity().getCurrentFragment()
					.getConfigurationUtils();
		} catch (Exception e) {
			LOGHB.e(LOG + " EventHelper_C ", e.getMessage());
		}
	}

	/**
	 * Replaces only the configuration source; clsControlDetails keeps the snapshot from
	 * construction or resume.
	 */
	protected void setConfigurationUtils(
			ConfigurationUtils clsConfigurationUtils) {
		this.clsConfigurationUtils = clsConfigurationUtils;

	}

	/**
	 * Resolved again on each call from the current fragment's control details. A null current
	 * fragment makes this throw NullPointerException.
	 */
	public EventHandler getEventHandler() {
		return getBaseActivity().getCurrentFragment().getClsControlDetails()
				.getEventHandler();
	}

	/**
	 * Event of search cancel in widget control.
	 */
	@Override
	public void onSearchCancelled(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapControlConfigData)
			throws HBException {

		// No view is passed, so callActionInit skips row binding and only runs the "cases" in the
		// given config.
		callActionInit(mapControlConfigData, clsControlWidget, null);
	}

	@Override
	public void onGCMRegistrationSuccess(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {
		// Like the other simple callbacks, it forwards the config with no view, so only its
		// "cases" run.
		callActionInit(mapContronConfig, clsControlWidget, null);

	}

	@Override
	public void onGCMRegistrationError(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {
		// Error and success go through the same path; which cases run depends only on the config
		// map passed in.
		callActionInit(mapContronConfig, clsControlWidget, null);
	}

	/**
	 * Handles a scanner result. The scanned text is written to the configured text source, to the
	 * scanner's image and text receiver ids, and then the BARCODE_SUCCESS cases of the barcode
	 * control run.
	 */
	protected void onBarcodeSuccessCallback(int requestCode, int resultcode,
			Intent data) {
		try {
			String contents = "";

			// Only a RESULT_OK result with request code 204 is processed; any other pair returns
			// without side effects.
			if (resultcode == Activity.RESULT_OK
					&& requestCode == 204) {
				// A successful result without an Intent is ignored and no success actions run.
				if (data == null) {
					return;
				}
				if (data.hasExtra("SCAN_RESULT_FORMAT")) {
					data.getStringExtra("SCAN_RESULT_FORMAT");
				}
				if (data.hasExtra("SCAN_RESULT")) {
					// When SCAN_RESULT is missing, contents stays empty, and that empty string is
					// still written to every target below.
					contents = data.getStringExtra("SCAN_RESULT");
				}

				// The scanner config comes from the EventHandler. Its "BarCodeTextId" entry is a
				// source-type descriptor that the parameters handler uses to store the scanned
				// text.
				LinkedHashMap<String, Object> mapEventData = getEventHandler()
						.getMapScannerConfigData();
				if (mapEventData != null) {

					if (mapEventData.containsKey("BarCodeTextId")) {
						LinkedHashMap<String, Object> mapBarcodeData = (LinkedHashMap<String, Object>) mapEventData
								.get("BarCodeTextId");
						getParametersHandler().setValueToSourceType(contents,
								mapBarcodeData);
					}

					mapEventData.containsKey("BarCodeImageId");
				}
				// The class check keeps the cast below from throwing for other control types. A
				// null barcode control throws here and is caught and logged at the end.
				if (HBBarcodeScanner.class.isInstance(getEventHandler()
						.getBarcodeControl().getControlAsObject())) {

					HBBarcodeScanner hbScanner = (HBBarcodeScanner) getEventHandler()
							.getBarcodeControl().getControlAsObject();
					// The same scanned contents go to both the image receiver and the text
					// receiver, each only when that id is non-empty.
					if (!TextUtils.isEmpty(hbScanner.getBarcodeImageId())) {

						getClsControlDetails().getControlDataHandler()
								.setDataToReceiverId(
										hbScanner.getBarcodeImageId(), contents);
					}

					if (!TextUtils.isEmpty(hbScanner.getBarcodeTextId())) {
						getClsControlDetails().getControlDataHandler()
								.setDataToReceiverId(
										hbScanner.getBarcodeTextId(), contents);
					}
				}

				// Cases are looked up by the barcode control's id text together with the
				// BARCODE_SUCCESS event name; a null result means nothing is configured and no
				// action runs.
				ArrayList<LinkedHashMap<String, Object>> listActionCases = clsConfigurationUtils
						.getAllCasesByIdEvent(getEventHandler()
								.getBarcodeControl().getStrIdText(),
								ConfigTags.CONTROL_EVENTS.BARCODE_SUCCESS.name());

				if (listActionCases != null) {
					getActionHandler().initActionHandler(
							getEventHandler().getBarcodeControl(),
							listActionCases);
				}
			}
		} catch (Exception e) {
			// Any exception in the flow above ends it here with only the message logged, so the
			// later steps of the flow are skipped.
			LOGHB.e(LOG + " onBarcodeSuccessCallback ", e.getMessage());
		}
	}

	/**
	 * No result or request code is checked here; it looks up and runs the BARCODE_FAIL cases of
	 * the barcode control. Unlike the success path it has no try block, so a missing barcode
	 * control throws to the caller.
	 */
	protected void onBarcodeFailureCallback(int requestCode, int resultcode,
			Intent data) {
		ArrayList<LinkedHashMap<String, Object>> listActionCases = clsConfigurationUtils
				.getAllCasesByIdEvent(getEventHandler().getBarcodeControl()
						.getStrIdText(), ConfigTags.CONTROL_EVENTS.BARCODE_FAIL.name());
		if (listActionCases != null) {
			getActionHandler().initActionHandler(
					getEventHandler().getBarcodeControl(), listActionCases);
		}

	}

	/**
	 * Applies a search-bar result. The filtered and full lists are stored on the search bar and
	 * its parent control, the SEARCH_CANCELLED cases are run either by pushing data into the
	 * parent or through onSearchCancelled, and both controls are written back to the fragment.
	 */
	@Override
	public void onSearchBarClicked(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapConfigData, String textForSearch,
			ArrayList<Object> mainListData, ArrayList<Object> filteredListData) {
		// The widget must hold an HBSearchBar; a null control object skips all the work.
		HBSearchBar hbSearch = (HBSearchBar) (clsControlWidget
				.getControlAsObject());

		if (hbSearch != null) {
			try {
				// The raw filtered list becomes the response data first. The else branch below
				// replaces it with the wrapped form before dispatching.
				getEventHandler().setListResponseData(filteredListData);

				// The cases run here are those configured under SEARCH_CANCELLED for this search
				// bar.
				ArrayList<LinkedHashMap<String, Object>> list = clsConfigurationUtils
						.getAllCasesByIdEvent(clsControlWidget.getStrIdText(),
								ConfigTags.CONTROL_EVENTS.SEARCH_CANCELLED.name());

				// A synthetic event config: the "searchcancel" flag plus the looked-up cases under
				// "cases", the key that callActionInit and setData read.
				LinkedHashMap<String, Object> mapConfigData1 = new LinkedHashMap<>();
				mapConfigData1.put("searchcancel", true);
				mapConfigData1.put("cases", list);

				ControlWidget clsControl = null;
				// The parent control is found by the search bar's parent id in the current
				// fragment's control map. When it is absent, clsControl stays null and only the
				// search bar itself is updated.
				if (getBaseActivity()
						.getCurrentFragment()
						.getClsControlDetails()
						.getMapControlDetails()
						.containsKey(hbSearch.getHbParentId())) {
					clsControl = (ControlWidget) getBaseActivity()
							.getCurrentFragment().getClsControlDetails()
							.getMapControlDetails()
							.get(hbSearch.getHbParentId());
				}

				if (clsControlWidget != null) {
					// The filtered rows become the widget's list data and the unfiltered rows its
					// main list data, so a later search can start again from the full list.
					clsControlWidget.setListData(filteredListData);
					clsControlWidget.setMainListData(mainListData);
				}

				// With no configured cases and a known parent, the filtered rows go straight into
				// the parent control. Otherwise they are wrapped like a data-source response and
				// dispatched as a cancelled-search event.
				if (list == null && clsControl != null) {
					getClsControlDetails().getControlDataHandler().setData(
							clsControl, filteredListData, mapConfigData1);
				} else {
					DataBaseDataResponse dbResponse = new DataBaseDataResponse();

					dbResponse.setData(filteredListData);

					// convertData turns the filtered rows into the one-element settings-and-data
					// list that response data uses elsewhere.
					ArrayList<Object> listConvertedData = convertData(dbResponse);

					getEventHandler().setListResponseData(listConvertedData);
					getEventHandler()
							.onSearchCancelled(clsControlWidget, mapConfigData1);

				}
				if (clsControl != null) {
					clsControl.setMainListData(mainListData);
				}

				// Writes the search text back into the search bar so it keeps showing the query
				// after the update.
				clsControlWidget.setData(textForSearch);

				if (clsControl != null) {
					// The parent is written back before the search bar, so the fragment's stored
					// copies hold the new list and main-list data.
					getBaseActivity().getCurrentFragment().updateControlWidget(
							clsControl.getStrIdText(), clsControl);
				}
				getBaseActivity().getCurrentFragment().updateControlWidget(
						clsControlWidget.getStrIdText(), clsControlWidget);

			} catch (Exception e) {
				// Errors here are printed to the stack trace rather than logged through LOGHB.
				e.printStackTrace();
			}
		}

	}

	/**
	 * Wraps a response into a one-element list. For example, data [a, b] with success true and
	 * message "ok" gives [{settings: {success: true, message: "ok"}, data: [a, b]}].
	 */
	private ArrayList<Object> convertData(DataBaseDataResponse clsBaseDataResponse) {
		ArrayList<Object> listResponseData = new ArrayList<Object>();

		LinkedHashMap<String, Object> mainHashMap = new LinkedHashMap<>();
		LinkedHashMap<String, Object> settingsMap = new LinkedHashMap<String, Object>();
					
		settingsMap.put("success", clsBaseDataResponse.getSuccess());
		settingsMap.put("message", clsBaseDataResponse.getMessage());
		
		mainHashMap.put("settings", settingsMap);
		mainHashMap.put("data", clsBaseDataResponse.getData());
		
		
		listResponseData.add(mainHashMap);
		return listResponseData;

	}

	/**
	 * Runs the load actions only while the fragment or this widget is in LOAD_STATE, then moves
	 * the widget to RESUME. A widget therefore repeats its load actions only while the fragment
	 * itself is still loading.
	 */
	@Override
	public void onLoad(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {
		try {
			// Marks the widget as having a data-source load event before any state check, so the
			// flag is set even when the actions are skipped.
			clsControlWidget.setContainsDataSourceLoadEvent(true);
			// Without a fragment on the cached control details, nothing runs.
			if (clsControlDetails.getFragment() != null) {
				HBBaseFragment hbFrag = (HBBaseFragment) clsControlDetails
						.getFragment();

				if (hbFrag.getFragmentState() == ConfigTags.FragmentState.LOAD_STATE
						|| clsControlWidget.getLoadState() == ConfigTags.FragmentState.LOAD_STATE) {

					// A control that sits inside a list row (non-empty list view id) exposes its
					// row data as response data before its actions run.
					if (!TextUtils.isEmpty(clsControlWidget.getListViewId())) {
						getEventHandler().setListResponseData(
								clsControlWidget.getListMapRowData());
					}

					callActionInit(mapContronConfig, clsControlWidget, null);
					// Set after the actions run; an exception inside callActionInit is caught
					// there, so the state still changes.
					clsControlWidget.setLoadState(ConfigTags.FragmentState.RESUME);
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " onLoad ", e.getMessage());
		}
	}

	public void onDialogBoxDismissed(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) {
		// Dismissal has no view to bind, so only the config's cases run.
		callActionInit(mapContronConfig, clsControlWidget, null);
	}

	@Override
	public void onViewWillAppear(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {

		// Fires the configured cases each time the view is reported as appearing; no state guards
		// repeated calls.
		callActionInit(mapContronConfig, clsControlWidget, null);
	}

	@Override
	public void onPickerDone(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {
		// The picker's own widget is passed as the view, so callActionInit can bind row data when
		// the picker is a child of a collection. The cast throws if the control object is not a
		// View.
		View v = (View) clsControlWidget.getControlAsObject();
		callActionInit(mapContronConfig, clsControlWidget, v);
	}

	@Override
	public void onLocationSuccess(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {
		// Location success runs its cases directly; onLocationFailure adds a guard that this path
		// does not have.
		callActionInit(mapContronConfig, clsControlWidget, null);
	}

	public void onSharingDone(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {
		// Sharing completion forwards the config without a view.
		callActionInit(mapContronConfig, clsControlWidget, null);
	}


	/**
	 * Handles the result of a contact add, edit or pick. It looks up the matching contact event on
	 * the contact control and sends an enriched copy of that event entry through the EventHandler.
	 */
	@Override
	public void onContactInsertedCallBack(int requestCode, int resultCode,
			Intent data) {

		try {

			// All three guards must hold: a contact control, a result Intent and a non-empty
			// control id. A cancelled pick that returns no Intent does nothing.
			if (getEventHandler().getContactControlWidget() != null
					&& data != null
					&& !TextUtils.isEmpty(getEventHandler()
							.getContactControlWidget().getStrIdText())) {
				LinkedHashMap<String, Object> mapControl = clsConfigurationUtils
						.getAllEventsOfControl(getEventHandler()
								.getContactControlWidget().getStrIdText());
				if (mapControl != null) {

					// 200 is a contact being added, 201 edited and 203 selected. Presence is
					// checked under the lower- or upper-case event name, and the entry is read
					// from the upper-case key, or else from the lower-case one.
					switch (requestCode) {
					
					case 200:
						if (mapControl.containsKey(ConfigTags.CONTROL_EVENTS.PHONE_CONTACT_ADDED
								.toString().toLowerCase())
								|| mapControl
										.containsKey(ConfigTags.CONTROL_EVENTS.PHONE_CONTACT_ADDED
												.toString().toUpperCase())) {
							LinkedHashMap<String, Object> mapEventData = getContactEventData(mapControl,
									ConfigTags.CONTROL_EVENTS.PHONE_CONTACT_ADDED);
							// The flag lets the actions tell an added contact apart from an edited
							// or picked one in the same event map.
							mapEventData.put("contactAdded", true);
							getEventHandler().onContactsInsertedEvent(
									getEventHandler()
											.getContactControlWidget(),
									mapEventData);
						}
						break;

					case 201:
						if (mapControl.containsKey(ConfigTags.CONTROL_EVENTS.PHONE_CONTACT_EDITED
								.toString().toLowerCase())
								|| mapControl
										.containsKey(ConfigTags.CONTROL_EVENTS.PHONE_CONTACT_EDITED
												.toString().toUpperCase())) {
							LinkedHashMap<String, Object> mapEventData = getContactEventData(mapControl,
									ConfigTags.CONTROL_EVENTS.PHONE_CONTACT_EDITED);
							mapEventData.put("contactEdited", true);
							getEventHandler().onContactsUpdateEvent(
									getEventHandler()
											.getContactControlWidget(),
									mapEventData);
						}
						break;

					case 203:
						if (mapControl
								.containsKey(ConfigTags.CONTROL_EVENTS.PHONE_CONTACT_SELECTED
										.toString().toLowerCase())
								|| mapControl
										.containsKey(ConfigTags.CONTROL_EVENTS.PHONE_CONTACT_SELECTED
												.toString().toUpperCase())) {

							// Only the pick case reads the Intent's data URI, turning it into
							// contact details through ContactUtility.
							ContactUtility clsContactUtility = new ContactUtility(
									getActivity());

							ContactUtility.ContactDetails clsContactDetails = clsContactUtility
									.getContactDetails(data.getData());

							LinkedHashMap<String, Object> mapEventData = getContactEventData(mapControl,
									ConfigTags.CONTROL_EVENTS.PHONE_CONTACT_SELECTED);

							mapEventData.put("contactSelected", true);

							// The returned map replaces the event map, so the contact fields it
							// adds travel together with the "contactSelected" flag.
							mapEventData = clsContactUtility.contactDetailMap(
									mapEventData, clsContactDetails);
							getEventHandler().onContactsSelectedEvent(
									getEventHandler()
											.getContactControlWidget(),
									mapEventData);
						}
						break;

					}

				}
			}

		} catch (Exception e) {
			// Failures in lookup or contact reading are logged and no event is sent.
			LOGHB.e(LOG + " onContactInsertedCallBack ", e.getMessage());
		}

	}

	@Override
	public void onContactsSelectedEvent(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapControlConfigData)
			throws HBException {
		// Picked-contact actions run directly; the details were already merged into the config by
		// onContactInsertedCallBack.
		callActionInit(mapControlConfigData, clsControlWidget, null);
	}

	@Override
	public void onContactsInsertedEvent(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapControlConfigData)
			throws HBException {
		try {
			// Any exception here is caught and logged, so callers never see one even though the
			// signature declares HBException.
			callActionInit(mapControlConfigData, clsControlWidget, null);
		} catch (Exception e) {
			LOGHB.e(LOG + " onContactsInsertedEvent ", e.getMessage());
		}

	}

	@Override
	public void onContactsUpdateEvent(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapControlConfigData)
			throws HBException {
		try {
			// Same handling as the insert path, under its own log tag.
			callActionInit(mapControlConfigData, clsControlWidget, null);
		} catch (Exception e) {
			LOGHB.e(LOG + " onContactsUpdateEvent ", e.getMessage());
		}

	}

	/**
	 * Exposes the loaded contacts and then chooses how to apply them. Without a
	 * PHONE_CONTACTS_LOADED event, the control's whole event map is applied through
	 * setDataToControls; otherwise the loaded event is dispatched.
	 */
	@Override
	public void onContactsLoadCallBack(ArrayList<Object> listContacts,
			ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapControlData) {

		try {
			// The contacts are wrapped as [{data: contacts}] to match the shape other response
			// data uses.
			LinkedHashMap<String, Object> mapData = new LinkedHashMap<>();
			mapData.put("data", listContacts);

			ArrayList<Object> listContacts1 = new ArrayList<Object>();
			listContacts1.add(mapData);

			getEventHandler().setListResponseData(listContacts1);

			if (clsControlWidget != null) {

				LinkedHashMap<String, Object> mapControlEvents = clsConfigurationUtils
						.getAllEventsOfControl(clsControlWidget.getStrIdText());

				if (mapControlEvents != null) {
					// The event is counted as present under either its lower- or upper-case name.
					if (!mapControlEvents
							.containsKey(ConfigTags.CONTROL_EVENTS.PHONE_CONTACTS_LOADED
									.toString().toLowerCase())
							&& !mapControlEvents
									.containsKey(ConfigTags.CONTROL_EVENTS.PHONE_CONTACTS_LOADED
											.toString().toUpperCase())) {

						getEventHandler().setDataToControls(clsControlWidget,
								mapControlEvents);
					} else {
						// The entry is read under the upper-case name only, so a config with just
						// the lower-case key passes a null map on.
						LinkedHashMap<String, Object> mapControlEvents1 = (LinkedHashMap<String, Object>) mapControlEvents
								.get(ConfigTags.CONTROL_EVENTS.PHONE_CONTACTS_LOADED
										.name().toUpperCase());

						getEventHandler().onContactsLoaded(clsControlWidget,
								mapControlEvents1);
					}
				}

			}

		} catch (Exception e) {
			// Failures are logged; the response data set above stays in place.
			LOGHB.e(LOG + " onContactsLoadCallBack ", e.getMessage());
		}

	}

	/**
	 * Runs failure actions unless the config says a location result was already received.
	 */
	@Override
	public void onLocationFailure(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {

		boolean isReceived = false;
		if (mapContronConfig != null
				&& mapContronConfig.containsKey("locationresultreceived")) {
			// Any value whose text is "true" in any letter case counts as received. Boolean.TRUE
			// gives "true" and skips the actions; "yes" or a missing key lets them run.
			isReceived = Boolean.parseBoolean(String.valueOf(mapContronConfig
					.get("locationresultreceived")));
		}

		if (!isReceived) {
			callActionInit(mapContronConfig, clsControlWidget, null);
		}

	}

	@Override
	public void onContactsLoaded(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapControlConfigData)
			throws HBException {
		// Loaded-contact actions run with no view; the contacts were already set as response data.
		callActionInit(mapControlConfigData, clsControlWidget, null);
	}

	@Override
	public void onDeviceBack(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapControlConfigData)
			throws HBException {
		// The back press runs its configured cases. Whether the default back behaviour also
		// happens is decided elsewhere.
		callActionInit(mapControlConfigData, clsControlWidget, null);

	}

	/**
	 * Value changed
	 * 
	 * @param clsControlWidget
	 * @param mapContronConfig
	 */
	public void onValueChanged(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) {
		// Reached from the seek bar, radio group and rating bar listeners set up in
		// setValueChanged, after the new value has been stored.
		callActionInit(mapContronConfig, clsControlWidget, null);
	}

	/**
	 * customize value changed event for each item.
	 * 
	 * @param clsControlWidget
	 * @param mapContronConfig
	 * @throws HBException
	 */
	@Override
	void setValueChanged(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig)
			throws HBException {

		// 31: seek bar, 7: radio group, 28: rating bar
		if (clsControlWidget.getIntControlTypeId() == 31) {
			// A null control object skips the wiring, so a seek bar that is not yet inflated never
			// reports changes.
			final HBSeekbar hbSeekBar = (HBSeekbar) clsControlWidget
					.getControlAsObject();

			if (hbSeekBar != null) {
				hbSeekBar
						.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							/*
							 * Implement seek bar progress changed value.
							 */
							public void onProgressChanged(SeekBar seekBar,
									int progress, boolean fromUser) {
								// Fires on every progress change, whether from the user or from
								// code, since fromUser is not checked. Progress 42 is stored as
								// "42" before the event fires.
								getControlDataHandler().setData(
										clsControlWidget,
										String.valueOf(progress));
								
								getEventHandler().onValueChanged(
										clsControlWidget, mapContronConfig);
							}

							public void onStartTrackingTouch(SeekBar seekBar) {

							}

							public void onStopTrackingTouch(SeekBar seekBar) {
							}
						});
			}
		} else if (clsControlWidget.getIntControlTypeId() == 7) {
			// The radio group listener stores the group's value, fires the event only on a real
			// change, and writes the updated widget back to the fragment.
			final HBCustomRadioGroup hbCustomRadio = (HBCustomRadioGroup) clsControlWidget
					.getControlAsObject();
			if (hbCustomRadio != null) {
				hbCustomRadio
						.setGroupChangeListner(new HBCustomRadioGroup.onGroupCheckedChangeListner() {
							@Override
							public void onCheckedChanged(HBCustomRadioGroup hbCustomGroup, View currentCheck) {

								// Re-checking the button that is already selected has the same id
								// as the last one, so no value is stored and no event fires.
								if(clsControlWidget.getLastSelectedRadioButton() != currentCheck.getId()){
								getControlDataHandler().setData(
										clsControlWidget,
										String.valueOf(hbCustomGroup.getData()));
								getEventHandler().onValueChanged(
										clsControlWidget, mapContronConfig);
								}

								// The id is recorded even when nothing fired, so the next
								// comparison is against the latest checked button.
								clsControlWidget
								.setLastSelectedRadioButton(currentCheck.getId());
								clsControlWidget.setControlAsObject(hbCustomGroup);

								// The widget goes into both the fragment's all-controls map and
								// its control-details map, so later lookups by id get the updated
								// control and selection.
								baseActivity
								.getCurrentFragment()
								.getMapAllControlDetails()
								.put(clsControlWidget.getStrIdText(),
										clsControlWidget);
								baseActivity
								.getCurrentFragment()
								.getClsControlDetails()
								.getMapControlDetails()
								.put(clsControlWidget.getStrIdText(),
										clsControlWidget);
							}

						});
			}
		} else if (clsControlWidget.getIntControlTypeId() == 28) {

			// A null rating bar gets no listener.
			HBRatingBar hbRatingBar = (HBRatingBar) clsControlWidget
					.getControlAsObject();

			if (hbRatingBar != null) {

				hbRatingBar
						.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

							@Override
							public void onRatingChanged(RatingBar ratingBar,
									float rating, boolean fromUser) {

								// The float rating is stored as its string form; 3.5 becomes "3.5"
								// and 4 becomes "4.0".
								getControlDataHandler().setData(
										clsControlWidget,
										String.valueOf(rating));
							
								getEventHandler().onValueChanged(
										clsControlWidget, mapContronConfig);
							}
						});
			}
		}
	}

	/**
	 * Button Click Event
	 */
	@Override
	public void setOnClickEvent(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig)
			throws HBException {

		// Every path below sends taps to onControlClicked through the EventHandler; only the way
		// the tap is detected differs.
		if (clsControlWidget.getControlAsObject() != null) {

			final View viewControl = (View) clsControlWidget
					.getControlAsObject();

			// Both checks must pass, so only an exact HBSpinnerControl or HBBarcodeScanner, not a
			// subclass, is switched to click mode or scan-on-click.
			if (HBSpinnerControl.class.isInstance(viewControl)
					&& HBSpinnerControl.class.getName().equalsIgnoreCase(
							viewControl.getClass().getName())) {
				HBSpinnerControl spinn = (HBSpinnerControl) viewControl;
				spinn.setSpinnerEvent(HBSpinnerControl.CLICK_EVENT);
			} else if (HBBarcodeScanner.class.isInstance(viewControl)
					&& HBBarcodeScanner.class.getName().equalsIgnoreCase(
							viewControl.getClass().getName())) {
				HBBarcodeScanner classBarCode = (HBBarcodeScanner) viewControl;
				classBarCode.setStartScannerOnClick(true);
			}

			HBRelativeLayout hbrelative;
			HBLinearLayout hblinear;

			hbrelative = null;
			hblinear = null;

			// A relative layout is tested first, so a view that matched both classes would be
			// treated as the relative layout.
			if (HBRelativeLayout.class.isInstance(viewControl)) {
				hbrelative = (HBRelativeLayout) viewControl;
			} else if (HBLinearLayout.class.isInstance(viewControl)) {
				hblinear = (HBLinearLayout) viewControl;
			}

			// A swipe-enabled layout reports taps through its single-tap listener instead of a
			// standard OnClickListener.
			if ((hbrelative != null) && (hbrelative.isSwipeEnable())) {
				hbrelative
						.setSingleTapListner(new HBRelativeLayout.ISingleTapListner() {
							@Override
							public void onSingleTap(View v) {
								getEventHandler().onControlClicked(
										clsControlWidget, mapContronConfig, v);
							}
						});
			} else if ((hblinear != null) && (hblinear.isSwipeEnable())) {
				// The linear layout takes the same single-tap listener type as the relative
				// layout.
				hblinear.setSingleTapListner(new HBRelativeLayout.ISingleTapListner() {

					@Override
					public void onSingleTap(View v) {
						getEventHandler().onControlClicked(clsControlWidget,
								mapContronConfig, v);

					}
				});
			} else {
				// Any other view, including a layout without swipe, gets a plain OnClickListener.
				viewControl.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getEventHandler().onControlClicked(clsControlWidget,
								mapContronConfig, v);

					}
				});
			}
		}

	}

	/**
	 * Set the data on calling event
	 * 
	 * @param clsControlWidget
	 * @param mapContronConfig
	 * @param viewControl
	 */
	protected void onControlClicked(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig, View viewControl) {

		// When the control has a CLICK event in the current configuration, that entry replaces the
		// config captured at wiring time. The lower-case key is tried first, then the upper-case
		// one; if neither exists, the captured config is kept.
		if (clsControlWidget != null
				&& !TextUtils.isEmpty(clsControlWidget.getStrIdText())) {

			LinkedHashMap<String, Object> mapAllEvents = clsConfigurationUtils
					.getAllEventsOfControl(clsControlWidget.getStrIdText());
			if (mapAllEvents != null) {
				if (mapAllEvents.containsKey(ConfigTags.CONTROL_EVENTS.CLICK.name()
						.toLowerCase())) {
					mapContronConfig = (LinkedHashMap<String, Object>) mapAllEvents
							.get(ConfigTags.CONTROL_EVENTS.CLICK.name().toLowerCase());
				} else if (mapAllEvents.containsKey(ConfigTags.CONTROL_EVENTS.CLICK.name()
						.toUpperCase())) {
					mapContronConfig = (LinkedHashMap<String, Object>) mapAllEvents
							.get(ConfigTags.CONTROL_EVENTS.CLICK.name().toUpperCase());
				}

			}
		}
		clsControlWidget.isCheckableControl();
		// The clicked view is passed on, so a control inside a list row binds that row's data
		// before its cases run.
		callActionInit(mapContronConfig, clsControlWidget, viewControl);

		// The soft keyboard is dismissed after the actions have run, and only when a current
		// fragment exists.
		if (getBaseActivity().getCurrentFragment() != null)
			getBaseActivity().getCurrentFragment().dismissSoftKeyBoard();
	}

	/**
	 * Double click event
	 * 
	 * @param clsControlWidget
	 * @param mapContronConfig
	 * @throws HBException
	 */
	@Override
	public void setDoubleClickEvent(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig)
			throws HBException {

		// Despite its name, this wires a long-press listener that forwards to onDoubledClicked.
		if (clsControlWidget.getControlAsObject() != null) {

			View viewControl = (View) clsControlWidget.getControlAsObject();
			viewControl.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					getEventHandler().onDoubledClicked(clsControlWidget,
							mapContronConfig, v);
					// Returning true consumes the long press, so Android does not also deliver a
					// click for it.
					return true;
				}
			});
		}

	}

	/**
	 * Event call back.
	 * 
	 * @param clsControlWidget
	 * @param mapContronConfig
	 * @param v
	 */
	protected void onDoubledClicked(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig, View v) {
		// The long-pressed view is passed so row data can be bound.
		callActionInit(mapContronConfig, clsControlWidget, v);

	}

	protected void onGalleryPickerCancel(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) {
		// A cancelled gallery pick runs its configured cases with no view.
		callActionInit(mapContronConfig, clsControlWidget, null);

	}
	/**
	 * Unpacks the [config, widget] pair that onTimeOutCompleted posts and runs the actions. The
	 * index order here must match the order of the adds there.
	 */
	private Handler	timeOutHandler	= new Handler() {
		@Override
		public void handleMessage(Message msg) {

			ArrayList<Object> list = (ArrayList<Object>) msg.obj;
			LinkedHashMap<String, Object> mapContronConfig = (LinkedHashMap<String, Object>) list
					.get(0);
			ControlWidget clsControlWidget = (ControlWidget) list.get(1);

			callActionInit(mapContronConfig, clsControlWidget, null);
		}
	};


	@Override
	public void onTimeOutCompleted(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig) {

		// The configured duration is treated as seconds: "3" gives a delay of 3000 ms. A missing,
		// non-string or unparsable value leaves 0, so the actions run on the next message loop
		// pass.
		BaseApplication bApplication = (BaseApplication) activity.getApplication();
		long delayMillis = 0;
		try {
			delayMillis = Long.parseLong((String) bApplication.getAppConfigData()
					.get("SPLASH_SCREEN_DURATION"));
		} catch (Exception e) { }

		// The list order is config first, then widget, as timeOutHandler reads it.
		ArrayList<Object> list = new ArrayList<>();

		list.add(mapContronConfig);
		list.add(clsControlWidget);
		Message msg = new Message();
		msg.obj = list;

		timeOutHandler
				.sendMessageDelayed(msg, 1000 * delayMillis);
	}

	@Override
	public void resetPreview(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig)
			throws HBException {

		// The control object must be an HBCameraView; the preview is restarted on the camera
		// view's own surface holder, and failures are only printed.
		if (clsControlWidget.getControlAsObject() != null) {

			View viewControl = (View) clsControlWidget.getControlAsObject();

			HBCameraView hbCameraView = (HBCameraView) viewControl;

			if (hbCameraView != null) {
				try {
					hbCameraView.getCameraView().resetPreview(
							hbCameraView.getCameraView().mHolder);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onMarkerClick(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig)
			throws HBException {

		// The listener runs the cases with the selected marker's view, which callActionInit uses
		// to bind marker data to child controls.
		if (clsControlWidget.getControlAsObject() != null) {

			View viewControl = (View) clsControlWidget.getControlAsObject();

			final HBMapView hbMapView = (HBMapView) viewControl;

			if (hbMapView != null) {
				hbMapView
						.setOnMapMarkerClickListner(new HBMapView.MapMarkerClickListner() {
							@Override
							public void onMapClick() {
								try {
									// Exceptions from the marker-click actions are discarded
									// without logging.
									callActionInit(mapContronConfig,
											clsControlWidget,
											hbMapView.getSelectedMarkerView());
								} catch (Exception e) {
								}
							}
						});
			}
		}
	}

	@Override
	public void onMarkerDrag(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig)
			throws HBException {
		if (clsControlWidget.getControlAsObject() != null) {

			View viewControl = (View) clsControlWidget.getControlAsObject();

			final HBMapView hbMapView = (HBMapView) viewControl;

			if (hbMapView != null) {
				// Unlike the click handlers, the drag callback has no try block around the
				// actions.
				hbMapView.setOnMarkerDragListener(new HBMapView.MarkerDragListener() {

					@Override
					public void onMarkerDrag() {
						callActionInit(mapContronConfig, clsControlWidget,
								hbMapView.getSelectedMarkerView());
					}
				});
			}
		}

	}

	@Override
	public void onMarkerWindowClick(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig)
			throws HBException {

		if (clsControlWidget.getControlAsObject() != null) {

			View viewControl = (View) clsControlWidget.getControlAsObject();

			final HBMapView hbMapView = (HBMapView) viewControl;

			if (hbMapView != null) {
				// Tapping a marker's info window runs the cases with the selected marker view;
				// failures are printed.
				hbMapView
						.setOnMarkerWindowClickListner(new HBMapView.MarketWindowClickListener() {
							@Override
							public void onWindowClick() {
								try {

									callActionInit(mapContronConfig,
											clsControlWidget,
											hbMapView.getSelectedMarkerView());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
			}
		}
	}

	@Override
	public void onPictureTaken(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig)
			throws HBException {
		if (clsControlWidget.getControlAsObject() != null) {

			View viewControl = (View) clsControlWidget.getControlAsObject();

			// Only control type 4, cast to HBCameraView, gets a picture listener; other types get
			// nothing.
			switch (clsControlWidget.getIntControlTypeId()) {

			case 4:

				final HBCameraView hbCameraView = (HBCameraView) viewControl;
				if (hbCameraView != null) {
					hbCameraView.setOnPictureTakenListner(new HBCameraView.OnPictureTakenListner() {

						@Override
						public void onPictureTaken() {
							// The picture data is copied to the receiver control only when both
							// the receiver id and the data are non-empty; the actions run in
							// either case, with the camera view as the bound view.
							if (!TextUtils.isEmpty(hbCameraView.getReceiverId())
									&& !TextUtils.isEmpty(hbCameraView
											.getData())) {

								getBaseActivity().getCurrentFragment()
										.getClsControlDetails()
										.getControlDataHandler()
										.setDataToReceiverId(
												hbCameraView.getReceiverId(),
												hbCameraView.getData());
							}

							callActionInit(mapContronConfig,
									clsControlWidget, hbCameraView);
						}
					});

				}

				break;
			}
		}

	}

	/**
	 * on Long Press event
	 */
	@Override
	public void onLongPress(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig)
			throws HBException {
		if (clsControlWidget.getControlAsObject() != null) {

			View viewControl = (View) clsControlWidget.getControlAsObject();

			// For each collection type, a long press on an item stores that item's map as the
			// control's map data and as the EventHandler's response object, then runs the cases
			// with a child view. Other control types get a plain View long-click listener.
			switch (clsControlWidget.getIntControlTypeId()) {
			case 14:
				final HBGridView hbGrid = (HBGridView) viewControl;
				if (hbGrid != null) {
					hbGrid.setOnItemLongClickListener(new TwoWayAdapterView.OnItemLongClickListener() {

						@Override
						public boolean onItemLongClick(
								TwoWayAdapterView<?> parent, View view,
								int position, long id) {

							hbGrid.setMapData((LinkedHashMap<String, Object>) hbGrid
									.getAdapter().getItem(position));

							getEventHandler().setListResponseObject(
									hbGrid.getMapData());
							View vw = hbGrid.getChildAt(position);

							callActionInit(mapContronConfig,
									clsControlWidget, vw);
							// Returning false leaves the long press unconsumed by this listener.
							return false;
						}
					});
				}
				break;

			case 13:
				final HBGrid hbgridv = (HBGrid) viewControl;
				// Type 13 is an HBGrid wrapper, so the listener goes on its inner grid view and
				// items come from that view's adapter.
				if (hbgridv != null) {
					hbgridv.getGridView().setOnItemLongClickListener(
							new AdapterView.OnItemLongClickListener() {

								@Override
								public boolean onItemLongClick(
										AdapterView<?> parent, View view,
										int position, long id) {

									hbgridv.setMapData((LinkedHashMap<String, Object>) hbgridv
											.getGridView().getAdapter()
											.getItem(position));

									getEventHandler().setListResponseObject(
											hbgridv.getMapData());
									View vw = hbgridv.getGridView()
											.getChildAt(position);
									callActionInit(mapContronConfig,
											clsControlWidget, vw);
									return false;
								}
							});
				}
				break;
			case 16:
				final HBGridViewSimple hbGridSimple = (HBGridViewSimple) viewControl;
				if (hbGridSimple != null) {
					hbGridSimple
							.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

								@Override
								public boolean onItemLongClick(
										AdapterView<?> parent, View view,
										int position, long id) {

									hbGridSimple
											.setMapData((LinkedHashMap<String, Object>) hbGridSimple
													.getAdapter()
													.getItem(position));

									getEventHandler().setListResponseObject(
											hbGridSimple.getMapData());
									View vw = hbGridSimple
											.getChildAt(position);
									callActionInit(mapContronConfig,
											clsControlWidget, vw);
									return false;
								}
							});
				}
				break;
			case 22:
				final HBListView hbList = (HBListView) viewControl;
				if (hbList != null) {
					hbList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

						@Override
						public boolean onItemLongClick(AdapterView<?> parent,
								View view, int position, long id) {

							hbList.setMapData((LinkedHashMap<String, Object>) hbList
									.getAdapter().getItem(position));

							getEventHandler().setListResponseObject(
									hbList.getMapData());
							View vw = hbList.getChildAt(position);
							callActionInit(mapContronConfig,
									clsControlWidget, vw);
							return false;
						}
					});
				}
				break;

			case 40:
				final HBHorizontalListView hbListH = (HBHorizontalListView) viewControl;
				if (hbListH != null) {
					hbListH.setOnItemLongClickListener(new com.renmetra.lib.horizontallistview.widget.AdapterView.OnItemLongClickListener() {

						@Override
						public boolean onItemLongClick(
								com.renmetra.lib.horizontallistview.widget.AdapterView<?> parent,
								View view, int position, long id) {

							hbListH.setMapData((LinkedHashMap<String, Object>) hbListH
									.getAdapter().getItem(position));

							getEventHandler().setListResponseObject(
									hbListH.getMapData());
							View vw = hbListH.getChildAt(position);
							callActionInit(mapContronConfig,
									clsControlWidget, vw);
							return false;
						}
					});
				}
				break;

			default:
				// The fallback consumes the long press by returning true and passes the pressed
				// view itself.
				viewControl.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {

						callActionInit(mapContronConfig, clsControlWidget, v);
						return true;
					}
				});
				break;

			}

		}
	}

	/**
	 * on ListRow Selected.
	 */
	public void onListItemSelectedEvent(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig, View viewControl) {

		// Toggles the checkbox-like control linked to a list or horizontal list through its
		// multiple-selection view id, then runs the selection cases. A checked box becomes
		// unchecked and the other way round.
		if (clsControlWidget.getIntControlTypeId() == 22) {
			HBListView hblist = (HBListView) clsControlWidget
					.getControlAsObject();

			if (hblist != null
					&& !TextUtils.isEmpty(hblist
							.getHbMultipleSelectionView())) {

				// The linked control is looked up by id in the fragment's all-controls map; if it
				// is not registered, reading its control object throws to the caller.
				ControlWidget clsControl = (ControlWidget) getBaseActivity()
						.getCurrentFragment().getMapAllControlDetails()
						.get(hblist
								.getHbMultipleSelectionView());

				CompoundButton compundButton = (CompoundButton) clsControl
						.getControlAsObject();

				if (compundButton != null) {
					compundButton.setChecked(compundButton.isChecked() ? false
							: true);
				}
			}

		} else if (clsControlWidget.getIntControlTypeId() == 40) {

			HBHorizontalListView hblist = (HBHorizontalListView) clsControlWidget
					.getControlAsObject();

			if (hblist != null
					&& !TextUtils.isEmpty(hblist
							.getHbMultipleSelectionView())) {

				ControlWidget clsControl = (ControlWidget) getBaseActivity()
						.getCurrentFragment().getMapAllControlDetails()
						.get(hblist
								.getHbMultipleSelectionView());

				CompoundButton compundButton = (CompoundButton) clsControl
						.getControlAsObject();

				if (compundButton != null) {
					compundButton.setChecked(compundButton.isChecked() ? false
							: true);
				}
			}

		}

		// The actions run for every control type, whether or not a toggle happened.
		callActionInit(mapContronConfig, clsControlWidget, viewControl);
	}

	/**
	 * Calender date selected
	 * 
	 * @param clsControlWidget
	 * @param mapContronConfig
	 * @param v
	 */
	public void onCalendarDateSelected(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig, View v) {
		// The selected day's view is passed so row-style binding can apply.
		callActionInit(mapContronConfig, clsControlWidget, v);
	}

	/**
	 * on group selected for ExpandableListView control
	 * 
	 * @param clsControlWidget
	 * @param mapContronConfig
	 * @param viewControl
	 */
	public void onGroupListSelectedEvent(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig, View viewControl) {
		// Group taps from setListRowGroupSelectedEvent arrive here after the group data has been
		// stored.
		callActionInit(mapContronConfig, clsControlWidget, viewControl);
	}

	/**
	 * on list row selected_ on expandableListview selected.
	 */
	public void setListRowGroupSelectedEvent(
			final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig) {

		if (clsControlWidget.getControlAsObject() != null) {

			int intContolId = clsControlWidget.getIntControlTypeId();

			// Only expandable lists, type 10, get a group-click listener.
			if (intContolId == 10) {
				final HBExpandableListView hbExpandableList = (HBExpandableListView) clsControlWidget
						.getControlAsObject();

				if (hbExpandableList != null) {

					hbExpandableList
							.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

								@Override
								public boolean onGroupClick(
										ExpandableListView parent, View childView,
										int groupPosition, long id) {

									// The group row's controls are read into the fragment's
									// control maps before the actions, so actions on those
									// controls see this row.
									updateCollectionListChildControls(childView);

									hbExpandableList
											.setSelectedGroupMapData((LinkedHashMap<String, Object>) hbExpandableList
													.getListMapGroupData().get(
															groupPosition));

									getEventHandler()
											.setListResponseObject(
													hbExpandableList
															.getSelectedGroupData());

									// Call Action
									getEventHandler().onGroupListSelectedEvent(
											clsControlWidget, mapContronConfig,
											childView);

									// Returning false lets the ExpandableListView carry on with
									// its default expand or collapse for the group.
									return false;
								}
							});
				}

			}
		}
	}

	@Override
	public void setListRowSelectedEvent(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig)
			throws HBException {

		if (clsControlWidget.getControlAsObject() != null) {

			int intContolId = clsControlWidget.getIntControlTypeId();

			// Each collection type routes an item tap to onListItemSelectedEvent after refreshing
			// the row's controls and storing the row map; the list types go through
			// onListItemClicked first.
			switch (intContolId) {

			case 10:
				final HBExpandableListView hbExpandableList = (HBExpandableListView) clsControlWidget
						.getControlAsObject();
				hbExpandableList
						.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

							@Override
							public boolean onChildClick(
									ExpandableListView parent, View childView,
									int groupPosition, int childPosition,
									long id) {

								updateCollectionListChildControls(childView);

								// The child's data is read as
								// listChildGroupWise[groupPosition][childPosition]; for group 1,
								// child 2 it is the third map in the second group's list.
								hbExpandableList
										.setMapData((LinkedHashMap<String, Object>) ((ArrayList<?>) hbExpandableList
												.getListChildGroupWise().get(
														groupPosition))
												.get(childPosition));

								getEventHandler().setListResponseObject(
										hbExpandableList.getMapData());

								getEventHandler().onListItemSelectedEvent(
										clsControlWidget, mapContronConfig,
										childView);
								return false;
							}
						});
				break;

			case 22:
				final HBListView hbListView = (HBListView) clsControlWidget
						.getControlAsObject();
				// When section headers are on, taps come from the list's single-tap listener
				// instead of the item-click listener; both paths end in the same handler.
				if (!hbListView.isSectionHeaderEnable()) {
					hbListView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> arg0,
										final View childView, final int position,
										long arg3) {
									onListItemClicked(hbListView, position,
											childView, clsControlWidget,
											mapContronConfig);
								}
							});
				} else {
					hbListView
							.setSingleTapListner(new ListRowItemSelectListner() {

								@Override
								public void onListRowSelect(final View childView,
										final int position, float x, float y) {
									onListItemClicked(hbListView, position,
											childView, clsControlWidget,
											mapContronConfig);
								}
							});
				}

				break;

			case 40:
				final HBHorizontalListView hbListView1 = (HBHorizontalListView) clsControlWidget
						.getControlAsObject();
				// The horizontal list follows the same split between item clicks and single taps.
				if (!hbListView1.isSectionHeaderEnable()) {
					hbListView1
							.setOnItemClickListener(new com.renmetra.lib.horizontallistview.widget.AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(
										com.renmetra.lib.horizontallistview.widget.AdapterView<?> parent,
										View view, int position, long id) {
									onListItemClicked(hbListView1, position,
											view, clsControlWidget,
											mapContronConfig);
								}

							});
				} else {
					hbListView1
							.setSingleTapListner(new ListRowItemSelectListner() {

								@Override
								public void onListRowSelect(final View childView,
										final int position, float x, float y) {
									onListItemClicked(hbListView1, position,
											childView, clsControlWidget,
											mapContronConfig);
								}
							});
				}

				break;

			case 24:

				final HBPhotoGallery controlAsObject = (HBPhotoGallery) clsControlWidget
						.getControlAsObject();

				break;

			case 14:
				HBGridView hbGrid = (HBGridView) clsControlWidget
						.getControlAsObject();
				hbGrid.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(
							TwoWayAdapterView<?> parent, final View childView,
							final int position, long id) {

						updateCollectionListChildControls(childView);

						// The row map comes from the adapter of the clicked parent at the reported
						// position.
						hbGrid.setMapData((LinkedHashMap<String, Object>) parent
								.getAdapter().getItem(position));

						getEventHandler().setListResponseObject(
								hbGrid.getMapData());

						getEventHandler().onListItemSelectedEvent(
								clsControlWidget, mapContronConfig, childView);

					}
				});
				break;
			case 13:
				final HBGrid hbgrid = (HBGrid) clsControlWidget
						.getControlAsObject();
				hbgrid.getGridView().setOnItemClickListener(
						new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0,
									View childView, final int position, long arg3) {

								// Negative positions and clicks without a view are ignored.
								if (position >= 0 && childView != null) {
									updateCollectionListChildControls(childView);

									hbgrid.setMapData((LinkedHashMap<String, Object>) hbgrid
											.getGridView().getAdapter()
											.getItem(position));

									getEventHandler().setListResponseObject(
											hbgrid.getMapData());
									View view = hbgrid.getGridView()
											.getChildAt(position);

									getEventHandler().onListItemSelectedEvent(
											clsControlWidget, mapContronConfig,
											view);
								}
							}
						});

				break;

			case 16:

				final HBGridViewSimple hbGridViewSimple = (HBGridViewSimple) clsControlWidget
						.getControlAsObject();

				hbGridViewSimple
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View childView, int position, long id) {

								// The row's controls are refreshed before its map is stored, so
								// the actions can see both.
								updateCollectionListChildControls(childView);

								hbGridViewSimple
										.setMapData((LinkedHashMap<String, Object>) parent
												.getAdapter()
												.getItem(position));

								getEventHandler().setListResponseObject(
										hbGridViewSimple.getMapData());

								getEventHandler().onListItemSelectedEvent(
										clsControlWidget, mapContronConfig,
										childView);
							}
						});
				break;

			}
		}
	}

	/**
	 * Normalises the tapped position, finds the row view, refreshes its controls, stores the row
	 * map, updates the adapter's selection and then dispatches the selection event.
	 */
	private void onListItemClicked(HBListView hbListView,
			final int position, View childView1,
			ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) {

		int positionHB = position;
		View childView = childView1;

		// With both pull-down refresh and section headers on, positions are one higher than the
		// data index: a tap reported at 3 reads data index 2, and a tap at 0 becomes -1 and is
		// ignored.
		if (hbListView.isPullDownRefreshNeed()
				&& hbListView.isSectionHeaderEnable()) {
			positionHB -= 1;
		}

		if (positionHB >= 0) {

			// A section wrapper is unwrapped to its item view; when no view is available, the
			// child at the adjusted index is used instead.
			if (SectionWrapperView.class.isInstance(childView1)) {
				SectionWrapperView secWrapper = (SectionWrapperView) childView1;
				childView = secWrapper.item;
			}
			if (childView == null) {
				childView = hbListView.getChildAt(positionHB);
			}

			if (childView != null) {
				updateCollectionListChildControls(childView);
			}
			hbListView.setMapData((LinkedHashMap<String, Object>) hbListView
					.getAdapter().getItem(positionHB));

			getEventHandler().setListResponseObject(hbListView.getMapData());

			// Selection is only tracked when a selection type is set. With a selection key, the
			// row is selected by that key's value, for example key "id" on row {id: 7} selects
			// "7"; without a key it is selected by position.
			if (hbListView.getListSelectionType() != null) {
				if (!TextUtils.isEmpty(hbListView.getListSelectionViewKey())) {
					String key = hbListView.getListSelectionViewKey();

					LinkedHashMap<String, Object> map = (LinkedHashMap<String, Object>) hbListView
							.getHBBaseadapter().getItem(positionHB);
					if (map != null && map.containsKey(key)) {
						hbListView.getHBBaseadapter().selectViewByKey(
								String.valueOf(map.get(key)));
					}
				} else {
					hbListView.getHBBaseadapter().selectView(positionHB);
				}
			}

			// In the vertical list the adapter's selection is updated before the event is
			// dispatched.
			getEventHandler().onListItemSelectedEvent(clsControlWidget,
					mapContronConfig, childView);
		}

	}

	/**
	 * Same steps as the vertical list, except that the selection event is dispatched before the
	 * adapter's selection is updated.
	 */
	private void onListItemClicked(HBHorizontalListView hbListView,
			final int position, View childView1,
			ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) {
		int positionHb = position;
		View childView = childView1;

		if (hbListView.isPullDownRefreshNeed()
				&& hbListView.isSectionHeaderEnable()) {
			positionHb -= 1;
		}

		if (positionHb >= 0) {

			if (SectionWrapperView.class.isInstance(childView1)) {
				SectionWrapperView secWrapper = (SectionWrapperView) childView1;
				childView = secWrapper.item;
			}

			if (childView == null) {
				childView = hbListView.getChildAt(positionHb);
			}
			if (childView != null) {
				updateCollectionListChildControls(childView);
			}

			hbListView.setMapData((LinkedHashMap<String, Object>) hbListView
					.getAdapter().getItem(positionHb));

			getEventHandler().setListResponseObject(hbListView.getMapData());

			// Actions here run while the adapter still shows the previous selection.
			getEventHandler().onListItemSelectedEvent(clsControlWidget,
					mapContronConfig, childView);

			if (hbListView.getListSelectionType() != null) {
				if (!TextUtils.isEmpty(hbListView.getListSelectionViewKey())) {
					String key = hbListView.getListSelectionViewKey();

					LinkedHashMap<String, Object> map = (LinkedHashMap<String, Object>) hbListView
							.getHBBaseadapter().getItem(positionHb);
					if (map != null && map.containsKey(key)) {
						hbListView.getHBBaseadapter().selectViewByKey(
								String.valueOf(map.get(key)));
					}
				} else {
					hbListView.getHBBaseadapter().selectView(positionHb);
				}
			}
		}
	}

	@Override
	public void onPayPalSuccess(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapControlConfigData)
			throws HBException {
		// The payment success callback runs its cases with no view.
		callActionInit(mapControlConfigData, clsControlWidget, null);

	}

	@Override
	public void onPayPalFailuer(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapControlConfigData)
			throws HBException {
		// The payment failure callback runs its cases the same way as success.
		callActionInit(mapControlConfigData, clsControlWidget, null);

	}

	/**
	 * save swiped session data.
	 */
	private void saveSwipedSession(LinkedHashMap<String, Object> mapData,
			String listviewid) {

		// Each row field is stored as a session value named key + "_swiped_" + list id + "_row".
		// Field "name" in list "lvOrders" becomes "name_swiped_lvOrders_row"; a null value is
		// stored as "null".
		if (mapData != null) {
			BaseApplication clsBaseApplication = (BaseApplication) getBaseActivity()
					.getApplicationContext();
			Iterator<String> iterator = mapData.keySet().iterator();
			while (iterator.hasNext()) {
				String string = iterator.next();
				clsBaseApplication.setSessionValue(string + "_swiped_"
						+ listviewid + "_row", String.valueOf(mapData
						.get(string)));
			}
		}
	}

	@Override
	public void onListRowSwiped(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig)
			throws HBException {
		try {
			// Only vertical lists, type 22, and horizontal lists, type 40, get swipe listeners.
			// Type 10 only evaluates the swipe descriptor, and any other type does nothing.
			switch (clsControlWidget.getIntControlTypeId()) {

			case 10:

				final HBExpandableListView hbExpandableList = (HBExpandableListView) clsControlWidget
						.getControlAsObject();

				if (hbExpandableList != null && hbExpandableList.isSwipeEnable()) {
					CommonUtils.getObjectChangeWidget(mapContronConfig);
				}

				break;

			case 22:

				final HBListView hbListView = (HBListView) clsControlWidget
						.getControlAsObject();

				if (hbListView != null && hbListView.isSwipeEnable()) {
					// The descriptor list from the swipe config is captured once, at wiring time,
					// and used by every later revert.
					final ArrayList<Object> listData = CommonUtils
							.getObjectChangeWidget(mapContronConfig);

					hbListView
							.setSwipeListner(new ISwipeListner() {

								@Override
								public void onSwipeRight(float x, float y,
										int position, long rowid) {

								 // With pull-to-refresh on, the list reports positions one higher
								 // than the data index, so 1 is subtracted before getListData, and
								 // the row view is looked up by the list's own position. Position 0
								 // then becomes -1, which has no row view, so the null check below
								 // skips that swipe.
								 if (hbListView.isPullDownRefreshNeed()) {
									 position = position - 1;
								 }
								 View swipedRowView = position < 0 ? null : hbListView.getChildAt(position
										 + (hbListView.isPullDownRefreshNeed() ? 1 : 0)
										 - hbListView.getFirstVisiblePosition());
								 // A right swipe on a visible row refreshes its controls, marks
								 // the row as selected, hands the row view to the list, saves the
								 // row's fields to the session under the list's control id and
								 // exposes the row as the response object.
								 if (swipedRowView != null) {
									 updateCollectionListChildControls(swipedRowView);
									 hbListView.setSelectedRowIndex(position);
									 hbListView.setRowView(swipedRowView, getBaseActivity());

									 LinkedHashMap<String, Object> mapSwipedData = (LinkedHashMap<String, Object>) hbListView
											 .getListData().get(position);
									 				saveSwipedSession(
											 mapSwipedData,
											 hbListView
													 .getCommonHbControlDetails()
													 .getControlIDText());
									 getEventHandler().setListResponseObject(
											 hbListView.getListData().get(
													 position));
								 }
								}

								@Override
								public void onSwipeLeft(float x, float y,
										int position, long rowid) {
									// A left swipe only resets the selected row index; it saves no
									// session data and runs no actions.
									hbListView.setSelectedRowIndex(-99);
								}

								@Override
								public void onSwipeActionUpdate(int position) {
									// The swipe actions run when the swipe action updates, without
									// a row view.
									callActionInit(mapContronConfig,
											clsControlWidget, null);
								}

								@Override
								public void onSwipeActionRevert(int position,
										Object obj) {

									if (hbListView.isPullDownRefreshNeed()) {
										position = position - 1;
									}

									// Each descriptor maps a view-id name to a value source. A
									// value of "0" hides the named view inside the reverted row
									// and any other non-empty value shows it, so {btnDelete:
									// source giving "0"} hides btnDelete. Names whose id lookup
									// gives 0 are skipped.
									if (listData != null) {
										for (Object object : listData) {
											LinkedHashMap<String, Object> mapControl = (LinkedHashMap<String, Object>) object;

											Iterator<String> iterator = mapControl
													.keySet().iterator();
											while (iterator.hasNext()) {
												String strKey = (String) iterator
														.next();
												String value = String
														.valueOf(getParametersHandler()
																.getValueFromSourceType(
																		(LinkedHashMap<String, Object>) mapControl
																				.get(strKey)));

												if (!TextUtils.isEmpty(strKey)
														&& !TextUtils
																.isEmpty(value)) {
													View v = (View) obj;

													if (UiControlsUtils
															.getIdFromName(
																	getActivity(),
																	strKey) != 0) {
														View vObject = v
																.findViewById(UiControlsUtils
																		.getIdFromName(
																				getActivity(),
																				strKey));
														if (vObject != null) {
															if (value
																	.equalsIgnoreCase("0")) {
																vObject.setVisibility(View.GONE);
															} else
																vObject.setVisibility(View.VISIBLE);
														}
													}
												}
											}
										}
									}
								}
							});
				}

				break;

			case 40:

				final HBHorizontalListView hbListViewH = (HBHorizontalListView) clsControlWidget
						.getControlAsObject();

				if (hbListViewH != null && hbListViewH.isSwipeEnable()) {
					final ArrayList<Object> listData = CommonUtils
							.getObjectChangeWidget(mapContronConfig);

					hbListViewH
							.setSwipeListner(new ISwipeListner() {

								@Override
								public void onSwipeRight(float x, float y,
										int position, long rowid) {

									// The horizontal list subtracts one for pull-down refresh and
									// then uses the result directly as the child index, without a
									// first-visible offset.
									if (hbListViewH.isPullDownRefreshNeed()) {
										position = position - 1;
									}

									View swipedRowView = hbListViewH
											.getChildAt(position);

									// Unlike the vertical list, a right swipe here saves no
									// session data and sets no response object.
									updateCollectionListChildControls(swipedRowView);

									hbListViewH.setSelectedRowIndex(position);
									hbListViewH.setRowView(swipedRowView,
											getBaseActivity());

								}

								@Override
								public void onSwipeLeft(float x, float y,
										int position, long rowid) {
									// A left swipe resets the selected row index, as in the
									// vertical list.
									hbListViewH.setSelectedRowIndex(-99);

								}

								@Override
								public void onSwipeActionUpdate(int position) {
									callActionInit(mapContronConfig,
											clsControlWidget, null);
								}

								@Override
								public void onSwipeActionRevert(int position,
										Object obj) {

									// The revert logic matches the vertical list, using the
									// descriptors captured at wiring time.
									if (hbListViewH.isPullDownRefreshNeed()) {
										position = position - 1;
									}

									if (listData != null) {
										for (Object object : listData) {
											LinkedHashMap<String, Object> mapControl = (LinkedHashMap<String, Object>) object;

											Iterator<String> iterator = mapControl
													.keySet().iterator();
											while (iterator.hasNext()) {
												String strKey = (String) iterator
														.next();
												String value = String
														.valueOf(getParametersHandler()
																.getValueFromSourceType(
																		(LinkedHashMap<String, Object>) mapControl
																				.get(strKey)));

												if (!TextUtils.isEmpty(strKey)
														&& !TextUtils
																.isEmpty(value)) {
													View v = (View) obj;

													if (UiControlsUtils
															.getIdFromName(
																	getActivity(),
																	strKey) != 0) {
														View vObject = v
																.findViewById(UiControlsUtils
																		.getIdFromName(
																				getActivity(),
																				strKey));
														if (vObject != null) {
															if (value
																	.equalsIgnoreCase("0")) {
																vObject.setVisibility(View.GONE);
															} else
																vObject.setVisibility(View.VISIBLE);
														}
													}
												}
											}
										}
									}
								}
							});
				}

				break;

			}

		} catch (Exception e) {
			// Failures while wiring swipe listeners are logged, leaving that control without swipe
			// handling.
			LOGHB.e(LOG + " onListRowSwiped ", e.getMessage());
		}

	}

	@Override
	public void onSwipe(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig)
			throws HBException {
		switch (clsControlWidget.getIntControlTypeId()) {
		// Only view pagers, type 37, react. On each page change, the focused page's controls are
		// refreshed, the page's row becomes the map data and response object, and the cases run.
		case 37:
			final HBViewPager hbgrid = (HBViewPager) clsControlWidget
					.getControlAsObject();
			if (hbgrid != null) {
				hbgrid.setOnSwipeListener(new OnViewPagerSwipeListener() {

					@Override
					public void onViewPagerSwipe(int position) {
						View childView = hbgrid.getFocusedChild();
						if (childView != null) {
							updateCollectionListChildControls(childView);
						}
						// The page position indexes the pager's list data directly, so position 2
						// reads the third row.
						hbgrid.setMapData((LinkedHashMap<String, Object>) hbgrid
								.getListData().get(position));
						getEventHandler().setListResponseObject(
								hbgrid.getMapData());

						callActionInit(mapContronConfig, clsControlWidget,
								null);

					}
				});
			}
			break;
		}

	}

	@Override
	public void onPullToRefresh(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig)
			throws HBException {

		// Lists and expandable lists get an update task only when pull-down refresh is enabled;
		// the HBGrid case registers without that check.
		switch (clsControlWidget.getIntControlTypeId()) {

		case 22:
			HBListView hblist = (HBListView) clsControlWidget
					.getControlAsObject();
			if (hblist != null && hblist.isPullDownRefreshNeed()) {
				// The refresh runs the same cases that the control's pull-to-refresh event
				// configures.
				hblist.setOnUpdateTask(new RefreshableListView.OnUpdateTask() {
					@Override
					public void updateBackground() {
						callActionInit(mapContronConfig, clsControlWidget, null);
					}
				});
			}

			break;

		case 40:
			HBHorizontalListView hblistH = (HBHorizontalListView) clsControlWidget
					.getControlAsObject();

			if (hblistH != null && hblistH.isPullDownRefreshNeed()) {
				hblistH.setOnUpdateTask(new RefreshableListViewHorizontal.OnUpdateTask() {
					@Override
					public void updateBackground() {
						callActionInit(mapContronConfig, clsControlWidget, null);
					}
				});
			}

			break;

		case 10:
			HBExpandableListView hbExpandable = (HBExpandableListView) clsControlWidget
					.getControlAsObject();

			if (hbExpandable != null && hbExpandable.isPullDownRefreshNeed()) {

				hbExpandable
						.setOnUpdateTask(new RefreshableExpListView.OnUpdateTask() {
							@Override
							public void updateBackground() {

								callActionInit(mapContronConfig,
										clsControlWidget, null);

							}
						});
			}
			break;

		case 13:
			HBGrid hbgrid = (HBGrid) clsControlWidget.getControlAsObject();

			// Pulling the grid down or up runs the same cases; the config cannot tell the two
			// directions apart.
			if (hbgrid != null) {
				hbgrid.getPullRefreshGrid()
						.setOnRefreshListener(
								new PullToRefreshBase.OnRefreshListener2<GridView>() {

									@Override
									public void onPullDownToRefresh(
											PullToRefreshBase<GridView> refreshView) {
										callActionInit(mapContronConfig,
												clsControlWidget, null);
									}

									@Override
									public void onPullUpToRefresh(
											PullToRefreshBase<GridView> refreshView) {

										callActionInit(mapContronConfig,
												clsControlWidget, null);
									}
								});
			}
			break;

		}

	}

	@Override
	public void onLoadNextPage(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig)
			throws HBException {
		if (clsControlWidget != null) {
			try {
				// Each type registers a load-more listener that sets the control's map data and
				// response object from a first item and then runs the cases.
				switch (clsControlWidget.getIntControlTypeId()) {

				case 10:
					final HBExpandableListView hbExpandableListView = (HBExpandableListView) clsControlWidget
							.getControlAsObject();

					if (hbExpandableListView != null) {
						hbExpandableListView
								.setLoadMoreListner(new HBExpandableListView.ILoadMoreExpandableListView() {

									@Override
									public void onLoadMoreCallBack(
											HBExpandableListView hblist) {
										// The expandable list takes adapter item 0 of the list
										// passed into the callback.
										hbExpandableListView
												.setMapData((LinkedHashMap<String, Object>) hblist
														.getAdapter().getItem(0));

										getEventHandler()
												.setListResponseObject(
														hblist.getMapData());
										callActionInit(mapContronConfig,
												clsControlWidget, null);

									}
								});
					}
					break;

				case 22:
					final HBListView hblist = (HBListView) clsControlWidget
							.getControlAsObject();

					if (hblist != null) {
						hblist.setLoadMoreListner(new HBListView.ILoadMoreListner() {

							@Override
							public void onLoadMoreCallBack(HBListView hblist) {

								LinkedHashMap<String, Object> map = null;
								// An empty or missing list gives a null map, which is still stored
								// and exposed before the cases run.
								if (hblist.getListData() != null
										&& !hblist.getListData().isEmpty()) {
									map = (LinkedHashMap<String, Object>) hblist
											.getListData().get(0);
								}

								hblist.setMapData(map);

								getEventHandler().setListResponseObject(
										map);

								callActionInit(mapContronConfig,
										clsControlWidget, null);

							}
						});

					}

					break;

				case 40:

					final HBHorizontalListView hbhorizontal = (HBHorizontalListView) clsControlWidget
							.getControlAsObject();
					if (hbhorizontal != null) {
						hbhorizontal
								.setLoadMoreListner(new ILoadMoreHorizontalList() {

									@Override
									public void onLoadMoreCallBack(
											HBHorizontalListView hblist) {
										// The horizontal list reads item 0 from the captured
										// control's adapter but stores it on the list passed into
										// the callback.
										hblist.setMapData((LinkedHashMap<String, Object>) hbhorizontal
												.getAdapter().getItem(0));

										getEventHandler()
												.setListResponseObject(
														hblist.getMapData());
										callActionInit(mapContronConfig,
												clsControlWidget, null);
									}
								});

					}

					break;

				}

			} catch (Exception e) {
				// Wiring failures are logged and the control gets no load-more listener.
				LOGHB.e(LOG + " onLoadNextPage ", e.getMessage());
			}

		}

	}

	public void onDataSourceLoadedError(
			ArrayList<Object> listRespondedData,
			LinkedHashMap<String, Object> mapControlConfig,
			ControlWidget clsControlWidget, String strDataSourceId) {
		// Without a config, nothing happens, not even storing the error data. With one, the error
		// response becomes the response data before the cases run.
		if (mapControlConfig != null) {

			if (getEventHandler() != null) {
				getEventHandler().setListResponseData(listRespondedData);
			}

			callActionInit(mapControlConfig, clsControlWidget, null);
		}
	}

	/**
	 * 
	 * Call back on data source response.
	 * 
	 * @param listRespondedData
	 */
	@SuppressWarnings("unchecked")
	public void onDataSourceResponse(ArrayList<Object> listRespondedData,
			ControlWidget clsControlWidget, String strDataSourceId) {

		try {
			// Handles a data-source response in four steps: store the response parameters, record
			// the source on the widget, expose the data, then fire the source's DATASOURCE_LOADED
			// event or apply its cases directly.
			LinkedHashMap<String, Object> mapControlConfig = clsConfigurationUtils
					.getControlByID(strDataSourceId);
			ArrayList<LinkedHashMap<String, Object>> data = clsConfigurationUtils
					.getResponseParamMap(strDataSourceId);

			// Response parameters are stored before any event fires, so the actions can read them.
			getParametersHandler().handleResponseParameter(listRespondedData,
					data);

			// The first source to answer becomes the widget's data source id; each source,
			// including later ones, is added as a key.
			if (TextUtils.isEmpty(clsControlWidget.getDataSourceId())) {
				clsControlWidget.setDataSourceId(strDataSourceId);
			}

			clsControlWidget.addDataSourceKey(strDataSourceId);

			if (getEventHandler() != null) {

				getEventHandler().setListResponseData(listRespondedData);

				// A data source with an "events" map fires through initEventHandler; one without
				// applies its own "cases" through setDataToControls.
				if (mapControlConfig != null && mapControlConfig.containsKey("events")) {

					LinkedHashMap<String, Object> mapControlConfig1 = (LinkedHashMap<String, Object>) mapControlConfig
							.get("events");
					LinkedHashMap<String, Object> listData = new LinkedHashMap<String, Object>();

					// The DATASOURCE_LOADED entry is taken under the upper-case name first, then
					// the lower-case one, and marked "datasourceloaded". If neither exists, a new
					// map holding only the source id is used.
					if (mapControlConfig1
							.containsKey(ConfigTags.CONTROL_EVENTS.DATASOURCE_LOADED
									.name().toUpperCase())) {
						listData = (LinkedHashMap<String, Object>) mapControlConfig1
								.get(ConfigTags.CONTROL_EVENTS.DATASOURCE_LOADED.name()
										.toUpperCase());

						listData.put("datasourceloaded", "true");

					} else if (mapControlConfig1
							.containsKey(ConfigTags.CONTROL_EVENTS.DATASOURCE_LOADED.name()
									.toLowerCase())) {
						listData = (LinkedHashMap<String, Object>) mapControlConfig1
								.get(ConfigTags.CONTROL_EVENTS.DATASOURCE_LOADED.name()
										.toLowerCase());

						listData.put("datasourceloaded", "true");
					}

					// Records which data source triggered the event, so the actions can tell
					// responses from different sources apart.
					listData.put("##call_ds_id##", strDataSourceId);

					
					// The chosen entry is stored back under the enum name "DATASOURCE_LOADED". A
					// config that had only "datasource_loaded" ends up with both keys, pointing to
					// the same map.
					mapControlConfig1.put(
							ConfigTags.CONTROL_EVENTS.DATASOURCE_LOADED.name(), listData);

					getEventHandler().initEventHandler(clsControlWidget,
							mapControlConfig1);

				} else {
					getEventHandler().setDataToControls(clsControlWidget,
							mapControlConfig);
				}

			}

		} catch (Exception e) {
			// A failure at any step is logged and skips the remaining steps, including the
			// dispatch.
			LOGHB.e(LOG + " onDataSourceResponse ", e.getMessage());
		}
	}

	/**
	 * Fetched from the current fragment on each call, like getEventHandler.
	 */
	public ControlDataHandler getControlDataHandler() {
		return getBaseActivity().getCurrentFragment().getClsControlDetails()
				.getControlDataHandler();
	}

	/** A contact event's entry, under the upper-case event name or else the lower-case one. */
	@SuppressWarnings("unchecked")
	private static LinkedHashMap<String, Object> getContactEventData(
			LinkedHashMap<String, Object> mapControl, ConfigTags.CONTROL_EVENTS event) {
		Object entry = mapControl.get(event.toString().toUpperCase());
		return (LinkedHashMap<String, Object>) (entry != null ? entry
				: mapControl.get(event.toString().toLowerCase()));
	}

	@Override
	void setFocusListner(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig)
			throws HBException {
		try {
			// 9: edit text
			if (clsControlWidget.getIntControlTypeId() == 9) {
				HBEditText edtControl = (HBEditText) clsControlWidget.getControlAsObject();
				if (edtControl != null) {
					edtControl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							try {
								if (hasFocus) {
									getEventHandler().onBeginEditing(
											clsControlWidget, mapContronConfig);
								} else {
									getEventHandler()
											.onEndEditing(clsControlWidget,
													mapContronConfig);
								}
							} catch (HBException e) {e.printStackTrace(); }
						}
					});
				}
			}
		} catch (Exception e) {e.printStackTrace();}
	}
	
	@Override
	public void onBeginEditing(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig)
			throws HBException {
		try {
			// The config passed in is ignored; the BEGIN_EDITING entry is read again from the
			// current configuration under its upper-case name only, and it runs only when it
			// exists and is non-empty.
			if (clsControlWidget != null && !TextUtils.isEmpty(clsControlWidget.getStrIdText())) {
				LinkedHashMap<String, Object> mapConfigurationData = clsConfigurationUtils.getAllEventsOfControl(clsControlWidget.getStrIdText());
				if (mapConfigurationData != null && mapConfigurationData.containsKey(ConfigTags.CONTROL_EVENTS.BEGIN_EDITING.name().toUpperCase())) {
					LinkedHashMap<String, Object> mapConfigurationData1 = (LinkedHashMap<String, Object>) mapConfigurationData.get(ConfigTags.CONTROL_EVENTS.BEGIN_EDITING.name().toUpperCase());
					if (mapConfigurationData1 != null && !mapConfigurationData1.isEmpty()) {
						callActionInit(mapConfigurationData1, clsControlWidget, null);
					}
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " #onBeginEditing ", e.getMessage());
		}
	}

	@Override
	public void onEndEditing(final ControlWidget clsControlWidget,
			final LinkedHashMap<String, Object> mapContronConfig)
			throws HBException {
		// Mirrors onBeginEditing for END_EDITING, but without a try block, so lookup errors reach
		// the caller.
		if (clsControlWidget != null
				&& !TextUtils.isEmpty(clsControlWidget.getStrIdText())) {
			LinkedHashMap<String, Object> mapConfigurationData = clsConfigurationUtils
					.getAllEventsOfControl(clsControlWidget.getStrIdText());
			if (mapConfigurationData != null
					&& mapConfigurationData
							.containsKey(ConfigTags.CONTROL_EVENTS.END_EDITING.name()
									.toUpperCase())) {

				LinkedHashMap<String, Object> mapConfigurationData1 = (LinkedHashMap<String, Object>) mapConfigurationData
						.get(ConfigTags.CONTROL_EVENTS.END_EDITING.name().toUpperCase());
				if (mapConfigurationData1 != null
						&& !mapConfigurationData1.isEmpty()) {
					callActionInit(mapConfigurationData1, clsControlWidget,
							null);
				}
			}
		}

	}

	@Override
	public void onDataSourceLoaded(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {
		// Fires the cases of a loaded data source, as dispatched by onDataSourceResponse through
		// initEventHandler.
		callActionInit(mapContronConfig, clsControlWidget, null);

	}

	/**
	 * Refresh the data if control container on list item.
	 */
	private ControlDetails updateCollectionListChildControls(View listRowView) {
		// Reads the controls inside a row view and merges them into both of the fragment's control
		// maps, so lookups by id resolve to this row's controls. Controls with the same id from an
		// earlier row are overwritten.
		ControlDetails clsControlDetailsInner = null;
		if (listRowView == null) {
			// A null row returns null without touching the maps.
			return clsControlDetailsInner;
		}
		try {
			UiControlRetrival clsUiControlRetrival = new UiControlRetrival(
					baseActivity);
			clsControlDetailsInner = clsUiControlRetrival.getControlDetails(
					listRowView, true);
			// A row is only reported back when it holds at least one control; an empty or failed
			// scan returns null.
			if (clsControlDetailsInner != null
					&& clsControlDetailsInner.getMapControlDetails() != null) {
				if (!clsControlDetailsInner.getMapControlDetails().isEmpty()) {
					baseActivity
							.getCurrentFragment()
							.getMapAllControlDetails()
							.putAll(clsControlDetailsInner
									.getMapControlDetails());

					baseActivity
							.getCurrentFragment()
							.getClsControlDetails()
							.getMapControlDetails()
							.putAll(clsControlDetailsInner
									.getMapControlDetails());

					return clsControlDetailsInner;
				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " updateCollectionListChildControls ", e.getMessage());
		}
		return null;
	}

	/**
	 * Binds event data, then runs the event's cases. A map control binds its selected marker's
	 * data; a control inside a collection, tapped with a view, binds its row's data. The "cases"
	 * list then goes to the ActionHandler.
	 */
	void callActionInit(
			LinkedHashMap<String, Object> mapEventsConfig,
			ControlWidget clsControlWidget, View v) {

		try {
			// 23: map control
			if (clsControlWidget != null
					&& clsControlWidget.getIntControlTypeId() == 23) {

				HBMapView hbMapView = (HBMapView) clsControlWidget
						.getControlAsObject();
				if (hbMapView != null) {

					// The selected marker's row is used when the map has list data and the
					// position is not negative; otherwise a row is built from the marker itself.
					int position = hbMapView.getPositionFromMarker(hbMapView
							.getSelectedMarker());

					ArrayList<Object> listData = new ArrayList<Object>();

					LinkedHashMap<String, Object> mapPagerData;

					if (hbMapView.getMapListData() == null) {
						mapPagerData = null;
					} else if (position > -1) {
						mapPagerData = (LinkedHashMap<String, Object>) hbMapView
								.getMapListData().get(position);
					} else {
						mapPagerData = null;
					}

					// The built row holds the marker's title and snippet ("" when null), its
					// latitude and longitude as strings, and the looked-up position. A marker at
					// 12.5, 77.6 gives marker_latitude "12.5". Without a selected marker the row
					// stays empty.
					if (mapPagerData == null) {

						mapPagerData = new LinkedHashMap<String, Object>();

						Marker selectedMarker = hbMapView.getSelectedMarker();

						if (selectedMarker != null) {

							mapPagerData.put(
									"marker_description",
									selectedMarker.getSnippet() == null ? "" : selectedMarker
											.getSnippet());

							mapPagerData.put("marker_latitude",
									String.valueOf(selectedMarker.getPosition().latitude));

							mapPagerData
									.put("marker_longitude",
											String.valueOf(selectedMarker.getPosition().longitude));

							mapPagerData.put("marker_position",
									String.valueOf(position));

							mapPagerData.put(
									"marker_title",
									selectedMarker.getTitle() == null ? "" : selectedMarker
											.getTitle());

						}

					}

					// The single row becomes the response data and the map control's map data.
					listData.add(mapPagerData);

					
					getEventHandler().setListResponseData(listData);

					if (listData != null && !listData.isEmpty()) {

						getControlDataHandler().setControlMapData(
								clsControlWidget,
								(LinkedHashMap<String, Object>) listData.get(0));

						// With a marker view, its child controls are refreshed, filled from the
						// marker row, and have their configured events wired again.
						if (v != null) {
							try {

								ControlDetails controlDetails = updateCollectionListChildControls(v);
								if (controlDetails != null
										&& controlDetails.getListControlWidgets() != null
										&& !controlDetails
												.getListControlWidgets()
												.isEmpty()) {

									for (ControlWidget clsControlWidget2 : controlDetails
											.getListControlWidgets()) {
										if (clsControlWidget2 != null) {
											getControlDataHandler()
													.setData(clsControlWidget2,
															listData,
															mapEventsConfig);
											getEventHandler()
													.initEventHandler(
															clsControlWidget2,
															clsConfigurationUtils
																	.getAllEventsOfControl(clsControlWidget2
																			.getStrIdText()));
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}
				}

			} else if (clsControlWidget != null && v != null
					&& !TextUtils.isEmpty(clsControlWidget.getListViewId())) {

				// The parent collection is found through the control's list view id. If it is not
				// registered, the next line throws, the catch below logs it, and the cases do not
				// run.
				ControlWidget clsList = (ControlWidget) getBaseActivity()
						.getCurrentFragment().getMapAllControlDetails()
						.get(clsControlWidget.getListViewId());

				switch (clsList.getIntControlTypeId()) {
				case 22:
					HBListView hblist = (HBListView) clsList
							.getControlAsObject();
					// The adapter position of the tapped view is converted to a visible child
					// index: position 12 with first visible 10 gives child 2. A position of -1
					// records the row item but binds nothing.
					int position = hblist.getPositionForView(v);
					hblist.setChildControlRowItem(position);
					if (position > -1) {
						View selectedchildview = hblist.getChildAt(position
								- hblist.getFirstVisiblePosition());

						if (selectedchildview != null) {
							updateCollectionListChildControls(selectedchildview);
						}

						ArrayList<Object> listresp = new ArrayList<Object>();
						// A section-indexed list reads the row from its section adapter, so
						// positions include the section rows.
						if (hblist.isSectionIndexable()) {
							listresp.add(hblist.getSectionIndexAdapter()
									.getItem(
											hblist.getPositionForView(v)));
						} else {
							listresp.add(hblist.getAdapterHBBase().getItem(
									hblist.getPositionForView(v)));
						}


						getEventHandler()
								.setListResponseData(listresp);

						if (listresp != null && !listresp.isEmpty()) {

							getControlDataHandler().setControlMapData(
									clsControlWidget,
									(LinkedHashMap<String, Object>) listresp
											.get(0));
						}
					}

					break;

				case 40:

					HBHorizontalListView hblist1 = (HBHorizontalListView) clsList
							.getControlAsObject();
					int position1 = hblist1.getPositionForView(v);
					hblist1.setChildControlRowItem(position1);
					if (position1 > -1) {
						View selectedchildview = hblist1.getChildAt(position1
								- hblist1.getFirstVisiblePosition());

						if (selectedchildview != null) {
							updateCollectionListChildControls(selectedchildview);
						}

						ArrayList<Object> listresp = new ArrayList<Object>();
						if (hblist1.isSectionIndexable()) {
							listresp.add(hblist1.getSectionIndexAdapter()
									.getItem(
											hblist1.getPositionForView(v)));
						} else {
							listresp.add(hblist1.getAdapterHBBase().getItem(
									hblist1.getPositionForView(v)));
						}

						getEventHandler()
								.setListResponseData(listresp);

						if (listresp != null && !listresp.isEmpty()) {

							getControlDataHandler()
									.setControlMapData(
											clsControlWidget,
											(LinkedHashMap<String, Object>) listresp
													.get(0));
						}
					}

					break;

				case 14:
					final HBGridView hbgrid = (HBGridView) clsList
							.getControlAsObject();

					// The grid follows the same position-to-row binding as the lists.
					int position4 = hbgrid.getPositionForView(v);
					if (position4 > -1) {
						View selectedchildview = hbgrid
								.getChildAt(position4 - hbgrid.getFirstVisiblePosition());

						if (selectedchildview != null) {
							updateCollectionListChildControls(selectedchildview);
						}

						ArrayList<Object> listData = new ArrayList<Object>();

						listData.add(hbgrid
								.getGridBaseAdapter().getItem(position4));
						getEventHandler()
								.setListResponseData(listData);

						if (listData != null && !listData.isEmpty()) {

							getControlDataHandler()
									.setControlMapData(
											clsControlWidget,
											(LinkedHashMap<String, Object>) listData
													.get(0));
						}
					}
					break;
				case 13:
					HBGrid hbgridv = (HBGrid) clsList
							.getControlAsObject();

					// The HBGrid wrapper resolves the position through its inner grid view and
					// reads the row from its grid adapter.
					int position2 = hbgridv.getGridView().getPositionForView(v);

					if (position2 > -1) {
						View selectedchildview = hbgridv
								.getChildAt(position2);

						if (selectedchildview != null) {
							updateCollectionListChildControls(selectedchildview);
						}

						ArrayList<Object> listData = new ArrayList<Object>();

						listData.add(hbgridv
								.getGridBaseAdapter().getItem(position2));
						getEventHandler()
								.setListResponseData(listData);

						if (listData != null && !listData.isEmpty()) {

							getControlDataHandler()
									.setControlMapData(
											clsControlWidget,
											(LinkedHashMap<String, Object>) listData
													.get(0));
						}
					}
					break;

				case 16:

					HBGridViewSimple hbgridSimple = (HBGridViewSimple) clsList
							.getControlAsObject();

					int position3 = hbgridSimple.getPositionForView(v);

					if (position3 > -1) {
						View selectedchildview = hbgridSimple
								.getChildAt(position3 - hbgridSimple.getFirstVisiblePosition());

						if (selectedchildview != null) {
							updateCollectionListChildControls(selectedchildview);
						}

						ArrayList<Object> listData = new ArrayList<Object>();

						listData.add(hbgridSimple.getGridBaseAdapter()
								.getItem(position3));
						getEventHandler()
								.setListResponseData(listData);

						if (listData != null && !listData.isEmpty()) {

							getControlDataHandler()
									.setControlMapData(
											clsControlWidget,
											(LinkedHashMap<String, Object>) listData
													.get(0));
						}
					}
					break;

				case 10:
					HBExpandableListView hbExplist = (HBExpandableListView) clsList
							.getControlAsObject();

					// The expandable list has no -1 check; the row is read with getItemAtPosition
					// on the flattened position.
					int position5 = hbExplist.getPositionForView(v);

					hbExplist.setChildControlRowItem(position5);

					View selectedView = hbExplist.getChildAt(position5
							- hbExplist.getFirstVisiblePosition());
					if (selectedView != null) {
						updateCollectionListChildControls(selectedView);
					}

					ArrayList<Object> listData = new ArrayList<Object>();

					listData.add(hbExplist.getItemAtPosition(position5));
					getEventHandler().setListResponseData(
							listData);

					if (listData != null && !listData.isEmpty()) {

						getControlDataHandler()
								.setControlMapData(
										clsControlWidget,
										(LinkedHashMap<String, Object>) (LinkedHashMap<String, Object>) listData
												.get(0));
					}
					break;
				case 37:

					final HBViewPager hbPager = (HBViewPager) clsList
							.getControlAsObject();

					// For a pager, the bound row is the current page's, not the tapped view's. The
					// tapped control is looked up by its own id; if the page row has a key equal
					// to its hbData, that value is written to it, so hbData "price" with row
					// {price: 20} shows "20".
					final ControlWidget clsControlPager = (ControlWidget) getBaseActivity()
							.getCurrentFragment().getMapAllControlDetails()
							.get(clsControlWidget.getStrIdText());
					int position22 = hbPager.getCurrentPagePosition();

					if (position22 > -1) {

						ArrayList<Object> listData1 = new ArrayList<Object>();

						LinkedHashMap<String, Object> mapPagerData = (LinkedHashMap<String, Object>) hbPager
								.getHBAdapter().getListData().get(position22);

						if (mapPagerData != null
								&& mapPagerData.containsKey(clsControlPager
										.getHbData())) {
							getBaseActivity()
									.getCurrentFragment()
									.getClsControlDetails()
									.getControlDataHandler()
									.setData(
											clsControlPager,
											String.valueOf(mapPagerData
													.get(clsControlPager
															.getHbData())));
						}

						listData1.add(mapPagerData);

						getEventHandler().setListResponseData(
								listData1);

						if (listData1 != null && !listData1.isEmpty()) {

							getControlDataHandler().setControlMapData(
									clsControlWidget,
									(LinkedHashMap<String, Object>) listData1
											.get(0));
						}
					}

					break;
				}

			}

			// The cases run after any binding above, so the actions see the bound row. A config
			// without "cases" only binds data.
			if (mapEventsConfig != null && mapEventsConfig.containsKey("cases")) {

				ArrayList<LinkedHashMap<String, Object>> listEventCases = (ArrayList<LinkedHashMap<String, Object>>) mapEventsConfig
						.get("cases");

				getActionHandler().initActionHandler(clsControlWidget,
						listEventCases);

			}

		} catch (Exception e) {
			// An exception in binding or in the actions is logged here and ends the whole call.
			LOGHB.e(LOG + " callActionInit ", e.getMessage());
		}

	}

	@Override
	void setDataToControls(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapContronConfig) throws HBException {
		// Runs the config's "cases" without any row binding. A null config throws to the caller.
		getActionHandler().initActionHandler(clsControlWidget,
				((ArrayList<LinkedHashMap<String, Object>>) mapContronConfig
						.get("cases")));
	}

	public Activity getActivity() {
		// The activity from construction or the last onResumeHandler.
		return activity;
	}

	public ControlDetails getClsControlDetails() {
		// The cached snapshot; it may differ from the current fragment's details after a fragment
		// switch.
		return clsControlDetails;
	}

	public ConfigurationUtils getClsConfigurationUtils() {
		// Returns the configuration used for all event and case lookups in this class.
		return clsConfigurationUtils;
	}

	public HBBaseActivity getBaseActivity() {
		// The same object as getActivity, typed as HBBaseActivity.
		return baseActivity;
	}

	public void setBaseActivity(HBBaseActivity baseActivity) {
		// Changing this alone does not refresh the cached control details or configuration.
		this.baseActivity = baseActivity;
	}

	public ActionHandler getActionHandler() {
		// Read from the cached control details, unlike getEventHandler, which asks the current
		// fragment.
		return clsControlDetails.getActionHandler();
	}

	public ParametersHandler getParametersHandler() {
		// Fetched from the current fragment each time; it resolves value sources and stores
		// response parameters.
		return getBaseActivity().getCurrentFragment().getClsControlDetails()
				.getParametersHandler();
	}

}
