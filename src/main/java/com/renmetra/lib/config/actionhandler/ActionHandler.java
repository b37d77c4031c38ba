/*
 * Runs the action lists of configured event cases for the controls of one activity, and also
 * serves as the session and database data source that the event flow calls back into.
 * initActionHandler picks the first case whose conditions hold, and runAction maps each action's
 * action_type to a method. Nearly every such method forwards to the one ActionHelper built in
 * init, so init must run before any action, data source call or resume. The side-panel actions are
 * worked out here against the base activity's sliding menu. The data source methods wrap their
 * results in a settings/data response for the helper's event handler, and a dismissed alert may
 * run a follow-up event of its control.
 */
package com.renmetra.lib.config.actionhandler;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.baseapp.BaseApplication;
import com.renmetra.lib.config.datasourcehandler.IDataBaseCallBackListner;
import com.renmetra.lib.config.datasourcehandler.ISessionStoreHandler;
import com.renmetra.lib.config.exception.HBException;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.database.DBHandler;
import com.renmetra.lib.dialogbox.HBAlertDialogBox;
import com.renmetra.lib.dialogbox.HBDialogDetails;
import com.renmetra.lib.dialogbox.IHBDialogCallbackListner;
import com.renmetra.lib.slidingmenu.SlidingMenu;
import com.renmetra.lib.uicontrols.ControlDetails;
import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.utils.common.ConfigTags;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Runs the actions of the configured event cases. Each action is delegated to the ActionHelper;
 * the side-panel actions act on the activity's sliding menu. It also answers the alert dialogs it
 * shows, and the session and database data sources.
 */
public class ActionHandler extends HBActions implements IHBDialogCallbackListner, ISessionStoreHandler,
		IDataBaseCallBackListner {

	/**
	 * Prefix of every log line; each call appends its method name.
	 */
	private static final String LOG = ActionHandler.class.getName();

	/** Data source key naming its database operation, one of ConfigTags.DATABASE_TRANS_TYPE. */
	private static final String DATABASE_TRANS_TYPE_KEY = "trans_type";

	/** Data source key holding the select query of a database data source. */
	private static final String DATABASE_QUERY_KEY = "query";

	/** Data source key listing the parameters that form the where clause of an update. */
	private static final String DATABASE_WHERE_KEY = "where";

	/**
	 * Replaced by onResumeHandler, so later actions use the resumed activity rather than the one
	 * given to the constructor.
	 */
	private Activity activity;

	/**
	 * Null until init succeeds. Calls that don't catch exceptions, such as onResumeHandler and the
	 * plain delegates, then fail with a NullPointerException, while runAction and the data source
	 * methods log it instead.
	 */
	private ActionHelper clsActionHelper;

	public ActionHandler(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Must run before any other call: the helper created here does every action.
	 */
	public void init() {
		// A failure to build the helper is only logged, which leaves clsActionHelper null for
		// every later call.
		try {
			clsActionHelper = new ActionHelper(activity);
		} catch (Exception e) {
			LOGHB.e(LOG + " init ", e.getMessage());
		}
	}

	public void onResumeHandler(Activity activity) {
		// Both this handler and the helper are pointed at the resumed activity; this needs init to
		// have succeeded.
		this.activity = activity;
		clsActionHelper.onResumeHandler(activity);
	}

	/**
	 * Runs the actions of the first case whose conditions hold. A case holds when it has no
	 * conditions, or when the condition handler finds them satisfied in the case's "satisfy" mode
	 * (ALL when absent; "satisfyall" and "satisfynone" name ALL and NONE as well).
	 */
	@SuppressWarnings("unchecked")
	public void initActionHandler(ControlWidget clsControlWidget, ArrayList<? extends Object> listCases) {
		// A control without cases runs nothing.
		if (listCases == null) {
			return;
		}
		// Cases are tried in their configured order, so order is priority. For example, with cases
		// [conditions fail, no conditions, no conditions], only the second one runs.
		for (Object objCase : listCases) {
			// An exception while checking a case, or an action entry that is not a map, is logged
			// and the loop goes on, so a later case can still run after such a failure.
			try {
				LinkedHashMap<String, Object> mapCase = (LinkedHashMap<String, Object>) objCase;
				// A null entry in the list is skipped like an unsatisfied case.
				if (mapCase != null && isCaseSatisfied(mapCase)) {
					ArrayList<Object> listActions = (ArrayList<Object>) mapCase.get(ConfigTags.ACTIONS);
					if (listActions != null) {
						for (Object objAction : listActions) {
							runAction(clsControlWidget, (LinkedHashMap<String, Object>) objAction);
						}
					}
					// Returns after the first satisfied case even when that case has no actions
					// list, so no later case is tried.
					return;
				}
			} catch (Exception e) {
				LOGHB.e(LOG + " initActionHandler ", e.getMessage());
			}
		}
	}

	@SuppressWarnings("unchecked")
	private boolean isCaseSatisfied(LinkedHashMap<String, Object> mapCase) {
		// A case whose conditions are missing or empty holds unconditionally.
		ArrayList<LinkedHashMap<String, Object>> listConditions = (ArrayList<LinkedHashMap<String, Object>>) mapCase
				.get(ConfigTags.CONDITIONS);
		if (listConditions == null || listConditions.isEmpty()) {
			return true;
		}
		// ALL applies when the case has no satisfy value.
		ConfigTags.SATISFY eSatisfy = ConfigTags.SATISFY.ALL;
		if (mapCase.get(ConfigTags.SATISFY_KEY) != null) {
			// The value is upper-cased with Locale.US, so a device locale can't change the
			// letters. With the key "satisfy", "satisfyNone" becomes "SATISFYNONE", the prefix is
			// cut off to leave "NONE", and SATISFY.NONE follows; plain "none" also gives NONE.
			String strSatisfy = String.valueOf(mapCase.get(ConfigTags.SATISFY_KEY)).toUpperCase(Locale.US);
			if (strSatisfy.startsWith(ConfigTags.SATISFY_KEY.toUpperCase(Locale.US))) {
				strSatisfy = strSatisfy.substring(ConfigTags.SATISFY_KEY.length());
			}
			// A text that names no SATISFY constant makes valueOf throw, and the loop above logs
			// it and skips the case.
			eSatisfy = ConfigTags.SATISFY.valueOf(strSatisfy);
		}
		// Conditions are judged by the condition handler of the fragment the base activity shows
		// now.
		return getClsControlDetails().getConditionHandler().initConditionHandler(eSatisfy, listConditions);
	}

	/**
	 * Runs one action by its action_type. A failing action is logged, and the next one still runs.
	 */
	@SuppressWarnings("unchecked")
	private void runAction(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapAction) {
		try {
			// The action type is matched case-insensitively through Locale.US upper-casing, so
			// "wscall" selects WSCALL. A type that is no constant throws from valueOf and is
			// logged below; the case's next action still runs.
			ConfigTags.ACTION_TYPE eActionType = ConfigTags.ACTION_TYPE.valueOf(String.valueOf(
					mapAction.get(ConfigTags.ACTION_TYPE_KEY)).toUpperCase(Locale.US));
			// Read once and cast per case. A parameter of the wrong shape for its case throws a
			// ClassCastException, which is logged below.
			Object objParameter = mapAction.get(ConfigTags.PARAMETER);
			switch (eActionType) {
			case APPLY_SCREEN_LOCK:
				onApplylock(clsControlWidget, mapAction);
				break;
			case RELEASE_SCREEN_LOCK:
				onReleaselock(clsControlWidget, mapAction);
				break;
			case GCM_REGISTRATION:
				onGCMRegistration(clsControlWidget, mapAction);
				break;
			case WSCALL:
				onWebServiceCall(clsControlWidget, mapAction);
				break;
			case GETDATAFROMDB:
				getDataFromDB(clsControlWidget, mapAction);
				break;
			case SET_SESSION_VALUES:
				setSessionValues(clsControlWidget, mapAction);
				break;
			case SAVE_SESSION:
				// Each entry keeps its own SESSION_TYPE, if it has one.
				saveSession(clsControlWidget, (ArrayList<LinkedHashMap<String, Object>>) objParameter);
				break;
			case SAVE_SESSION_TEMPORARILY:
				// The values are kept in memory only (session type "0").
				ArrayList<LinkedHashMap<String, Object>> listTemporary = new ArrayList<LinkedHashMap<String, Object>>();
				for (LinkedHashMap<String, Object> mapParam : (ArrayList<LinkedHashMap<String, Object>>) objParameter) {
					// Each entry is copied so the configured maps keep their own SESSION_TYPE.
					// Every copy is then forced to "0", even one configured as "1". A null
					// parameter list throws here and is logged.
					LinkedHashMap<String, Object> mapCopy = new LinkedHashMap<String, Object>(mapParam);
					mapCopy.put(ConfigTags.SESSION_TYPE, "0");
					listTemporary.add(mapCopy);
				}
				saveSession(clsControlWidget, listTemporary);
				break;
			case REMOVE_SESSION:
				removeSession(clsControlWidget, (ArrayList<LinkedHashMap<String, Object>>) objParameter);
				break;
			case REDIRECT:
				onRedirect(clsControlWidget, mapAction);
				break;
			case BACK:
				onBack(mapAction);
				break;
			case FINISH:
				onFinish();
				break;
			case CHANGE_LANGUAGE:
				setLanguage(clsControlWidget, (LinkedHashMap<String, Object>) objParameter);
				break;
			case APPLY_THEME:
				onApplyTheme(clsControlWidget, (LinkedHashMap<String, Object>) objParameter);
				break;
			case CHANGE_OBJECT_PROPERTIES:
				onChangeObjectProperties(clsControlWidget, mapAction);
				break;
			case CHANGE_TABLE_PROPERTIES:
				onChangeTableProperties(clsControlWidget, mapAction);
				break;
			case SHOW_ALERT:
				// An alert with its own buttons is a confirm alert; otherwise a single-button one.
				if (objParameter instanceof LinkedHashMap
						&& ((LinkedHashMap<String, Object>) objParameter).containsKey(ConfigTags.ALERT_BITTONS)) {
					showConfirmAlert(clsControlWidget, (LinkedHashMap<String, Object>) objParameter, mapAction);
				} else {
					onShowDialog(mapAction, clsControlWidget);
				}
				break;
			case DISMISS_ALERT:
				onDismissDialog(clsControlWidget, mapAction);
				break;
			case SET_RESPONSE_DATA:
				// Uses whatever response data the helper's event handler holds at this moment.
				setResponseData(clsControlWidget, mapAction, clsActionHelper.getEventHandler().getListResponseData());
				break;
			case CALL:
				doCall(clsControlWidget, mapAction);
				break;
			case SMS:
				doSMS(clsControlWidget, mapAction);
				break;
			case EMAIL:
				sendEmail(clsControlWidget, mapAction);
				break;
			case OPEN_URL:
				openBrowser(clsControlWidget, mapAction);
				break;
			case SHOWIMAGEPICKER:
				showImagePicker(clsControlWidget, mapAction);
				break;
			case SHOW_PICKER_VIEW:
				showPickerView(clsControlWidget, mapAction);
				break;
			case GET_CONTACTS:
				getContacts(clsControlWidget, mapAction);
				break;
			case SHOW_CONTACTS:
				showContacts(clsControlWidget, mapAction);
				break;
			case EDIT_CONTACT:
				editContact(clsControlWidget, mapAction);
				break;
			case ADD_CONTACT:
				addContact(clsControlWidget, mapAction);
				break;
			case START_LOCATION:
				onStartLocation(clsControlWidget, mapAction);
				break;
			case STOP_LOCATION:
				onStopLocation(clsControlWidget, mapAction);
				break;
			// All seven Facebook types share one method, which receives the whole action map.
			case FACEBOOK:
			case FB_POST_MESSAGE:
			case FB_POST_DESCRIPTION_LINK_IMAGEURL:
			case FB_POST_IMAGE_MESSAGE:
			case FB_LOGIN:
			case FB_DIALOG_MESSAGE:
			case FB_SEND_REQUESTS_TO_FRIENDS_WITH_MESSAGE:
				shareToFacebook(clsControlWidget, mapAction);
				break;
			// All three Twitter types share one method with the whole action map.
			case TWITTER:
			case TW_STATUS_UPDATE:
			case TW_SHARE_IMAGE:
				shareToTwitter(clsControlWidget, mapAction);
				break;
			case LINKEDIN:
				shareToLinkedin(clsControlWidget, mapAction);
				break;
			case GOOGLE_PLUS:
				googlePlus(clsControlWidget, mapAction);
				break;
			case PAYPAL:
				initPayPal(clsControlWidget, mapAction);
				break;
			case BARCODE:
				startBarcodeScanner(clsControlWidget, mapAction);
				break;
			case RESET_DATE_TIME:
				resetDateTime(clsControlWidget, mapAction);
				break;
			case SHOW_LEFT_PANEL:
			case SHOW_RIGHT_PANEL:
			case CLOSE_LEFT_PANEL:
			case CLOSE_RIGHT_PANEL:
			case TOGGLE_LEFT_PANEL:
			case TOGGLE_RIGHT_PANEL:
			case ENABLE_LEFT_PANEL:
			case ENABLE_RIGHT_PANEL:
			case DISABLE_LEFT_PANEL:
			case DISABLE_RIGHT_PANEL:
			case ENABLE_SLIDE_PANEL:
			case DISABLE_SLIDE_PANEL:
				// Only the type is passed; the action map plays no part in panel actions.
				onSlidePanel(eActionType);
				break;
			default:
				// SHOWACTIONSHEET, START_VIDEO_PLAYER, MAP_REDIRECT and SET_NOTIFICATION_DATA_KEYS
				// have no implementation.
				LOGHB.e(LOG + " initActionHandler ", "Action not supported: " + eActionType);
				break;
			}
		} catch (Exception e) {
			// Logging here, per action, is what lets the case's remaining actions run after one
			// fails.
			LOGHB.e(LOG + " runAction ", e.getMessage());
		}
	}

	/**
	 * Shows, closes, toggles, enables or disables a side panel. With both panels configured the
	 * right one is the sliding menu's secondary menu; a panel configured alone is its menu.
	 */
	private void onSlidePanel(ConfigTags.ACTION_TYPE eActionType) {
		// Requires the helper's activity to be an HBBaseActivity that has a sliding menu.
		HBBaseActivity baseActivity = getBaseActivity();
		SlidingMenu slidingMenu = baseActivity.getSlidingMenu();
		BaseApplication clsBaseApplication = (BaseApplication) baseActivity.getApplicationContext();
		// A panel counts as configured only when its layout name resolves to a non-zero resource
		// id.
		boolean isLeftConfigured = clsBaseApplication.getLeftPanelLayoutResource() != 0;
		boolean isRightConfigured = clsBaseApplication.getRightPanelLayoutResource() != 0;
		// With both panels configured the right one is the secondary menu. With only the right one
		// configured, it is the primary menu.
		boolean isRightSecondary = isLeftConfigured && isRightConfigured;
		String strAction = eActionType.name();
		// The side is read from the type's name. ENABLE_SLIDE_PANEL and DISABLE_SLIDE_PANEL
		// contain neither LEFT nor RIGHT, so they act on the whole menu and need either panel
		// configured.
		boolean isLeft = strAction.contains("LEFT");
		boolean isConfigured;
		boolean isShowing;
		if (isLeft) {
			isConfigured = isLeftConfigured;
			// The left panel counts as showing only when the menu is open and the secondary menu
			// is not.
			isShowing = slidingMenu.isMenuShowing() && !slidingMenu.isSecondaryMenuShowing();
		} else if (strAction.contains("RIGHT")) {
			isConfigured = isRightConfigured;
			isShowing = isRightSecondary ? slidingMenu.isSecondaryMenuShowing() : slidingMenu.isMenuShowing();
		} else {
			isConfigured = isLeftConfigured || isRightConfigured;
			isShowing = slidingMenu.isMenuShowing();
		}
		// An action for a side without a panel does nothing, whatever its kind.
		if (!isConfigured) {
			return;
		}
		if (strAction.startsWith("ENABLE") || strAction.startsWith("DISABLE")) {
			// Sliding is switched for the whole menu, so ENABLE_LEFT_PANEL also enables swiping to
			// the right panel.
			slidingMenu.setSlidingEnabled(strAction.startsWith("ENABLE"));
		} else if (isShowing && !strAction.startsWith("SHOW")) {
			// CLOSE and TOGGLE close an open panel. For example, TOGGLE_LEFT_PANEL with the left
			// panel open calls showContent, while SHOW on an open panel does nothing.
			baseActivity.showContent();
		} else if (!isShowing && !strAction.startsWith("CLOSE")) {
			// SHOW and TOGGLE open a closed panel: the left panel, or a right panel configured
			// alone, opens the primary menu, and a right panel beside a left one opens the
			// secondary menu.
			if (isLeft || !isRightSecondary) {
				baseActivity.showMenu();
			} else {
				baseActivity.showSecondaryMenu();
			}
		}
	}

	/**
	 * Stores each resolved parameter of a session data source in the session (the parameter's
	 * SESSION_TYPE, else the data source's, else "1"), then hands the values on as the data
	 * source's response.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void storeSessionValue(String callback_id, LinkedHashMap<String, Object> mapParams,
			ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapFetchDataParams) {
		try {
			// Permanent storage ("1") is the default when the data source names no session type.
			String strDefaultType = mapFetchDataParams.containsKey(ConfigTags.SESSION_TYPE) ? String
					.valueOf(mapFetchDataParams.get(ConfigTags.SESSION_TYPE)) : "1";
			ArrayList<LinkedHashMap<String, Object>> listParams = (ArrayList<LinkedHashMap<String, Object>>) mapFetchDataParams
					.get(ConfigTags.PARAMETER);
			LinkedHashMap<String, Object> mapStored = new LinkedHashMap<String, Object>();
			// With no parameter list or no values nothing is stored, yet a response with an empty
			// map is still sent.
			if (listParams != null && mapParams != null) {
				for (LinkedHashMap<String, Object> mapParam : listParams) {
					String strName = String.valueOf(mapParam.get(ConfigTags.PARAM_NAME_TYPE));
					// Only parameters present in the incoming values are stored. Absent ones are
					// skipped and keep whatever the session already held.
					if (!mapParams.containsKey(strName)) {
						continue;
					}
					String strType = mapParam.containsKey(ConfigTags.SESSION_TYPE) ? String.valueOf(mapParam
							.get(ConfigTags.SESSION_TYPE)) : strDefaultType;
					// String.valueOf turns a null value into the text "null", and that text is
					// what gets stored.
					String strValue = String.valueOf(mapParams.get(strName));
					clsActionHelper.getParametersHandler().setSessionValue(strName, strValue, strType);
					mapStored.put(strName, strValue);
				}
			}
			// The response data holds one map of the stored names and values, always with success
			// "1".
			ArrayList<Object> listData = new ArrayList<Object>();
			listData.add(mapStored);
			clsActionHelper.getEventHandler().onDataSourceResponse(getResponse("1", "", listData),
					clsControlWidget, callback_id);
		} catch (Exception e) {
			LOGHB.e(LOG + " storeSessionValue ", e.getMessage());
		}
	}

	/**
	 * Runs a database data source on its table ("tableName"): "trans_type" ADD inserts the
	 * parameters; UPDATE sets them where the parameters listed under "where" match; DELETE removes
	 * the rows the parameters match, or every row without parameters; SELECT reads the "query", or
	 * the whole table; GETDATA reads the first cell of the "query". The DBHandler hands the result
	 * to the event handler as the data source's response.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void getDataFromDb(String callback_id, LinkedHashMap<String, Object> mapParams,
			ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapFetchDataParams, DBHandler clsDbHandler) {
		try {
			// SELECT applies when the data source has no trans_type. An unknown trans_type throws
			// from valueOf and is logged, so no database call is made.
			ConfigTags.DATABASE_TRANS_TYPE eTransType = ConfigTags.DATABASE_TRANS_TYPE.SELECT;
			if (mapFetchDataParams.containsKey(DATABASE_TRANS_TYPE_KEY)) {
				eTransType = ConfigTags.DATABASE_TRANS_TYPE.valueOf(String.valueOf(
						mapFetchDataParams.get(DATABASE_TRANS_TYPE_KEY)).toUpperCase(Locale.US));
			}
			// A missing tableName becomes the text "null".
			String strTable = String.valueOf(mapFetchDataParams.get(ConfigTags.TABLE_NAME_OF_DATA_SOURCE));
			String strQuery = (String) mapFetchDataParams.get(DATABASE_QUERY_KEY);
			// The values are copied so that UPDATE's removal of the where keys leaves the caller's
			// map intact.
			LinkedHashMap<String, Object> mapValues = mapParams != null ? new LinkedHashMap<String, Object>(mapParams)
					: new LinkedHashMap<String, Object>();
			switch (eTransType) {
			case ADD:
				clsDbHandler.execInsert(callback_id, clsControlWidget, strTable, mapValues);
				break;
			case UPDATE:
				// For example, params {id: 5, name: "A"} with where ["id"] give mapWhere {id: 5}
				// and the update values {name: "A"}. A where name that is missing from the params
				// goes in with a null value.
				LinkedHashMap<String, Object> mapWhere = new LinkedHashMap<String, Object>();
				ArrayList<Object> listWhere = (ArrayList<Object>) mapFetchDataParams.get(DATABASE_WHERE_KEY);
				if (listWhere != null) {
					for (Object objName : listWhere) {
						mapWhere.put(String.valueOf(objName), mapValues.remove(String.valueOf(objName)));
					}
				}
				clsDbHandler.execUpdate(callback_id, clsControlWidget, strTable, mapWhere, mapValues);
				break;
			case DELETE:
				// Without any parameters, DELETE empties the whole table.
				if (mapValues.isEmpty()) {
					clsDbHandler.execDeleteAll(callback_id, clsControlWidget, strTable);
				} else {
					clsDbHandler.execDelete(callback_id, clsControlWidget, strTable, mapValues);
				}
				break;
			case GETDATA:
				clsDbHandler.execSelectSingleCell(callback_id, clsControlWidget, strQuery);
				break;
			// This covers SELECT and any trans type not handled above.
			default:
				// A configured query takes precedence over reading the whole table.
				if (!TextUtils.isEmpty(strQuery)) {
					clsDbHandler.execSelect(callback_id, clsControlWidget, strQuery);
				} else {
					clsDbHandler.execSelectAll(callback_id, clsControlWidget, strTable, "");
				}
				break;
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " getDataFromDb ", e.getMessage());
		}
	}

	/** The {settings: {success, message}, data} shape that data source responses take. */
	private ArrayList<Object> getResponse(String strSuccess, String strMessage, ArrayList<Object> listData) {
		// For example, getResponse("1", "", [{a: "x"}]) yields [{settings: {success: "1", message:
		// ""}, data: [{a: "x"}]}].
		LinkedHashMap<String, Object> mapSettings = new LinkedHashMap<String, Object>();
		mapSettings.put("success", strSuccess);
		mapSettings.put("message", strMessage);
		LinkedHashMap<String, Object> mapResponse = new LinkedHashMap<String, Object>();
		mapResponse.put("settings", mapSettings);
		mapResponse.put("data", listData);
		ArrayList<Object> listResponse = new ArrayList<Object>();
		listResponse.add(mapResponse);
		return listResponse;
	}

	/** Any button of an alert this handler showed closes it. */
	@Override
	public void onDialogButtonClick(int whichButton, HBAlertDialogBox dialog, ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> actionMapData) {
		// The button pressed is ignored; pressing any button only closes the dialog.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onConfirmDialogButtonClick(int whichButton, HBAlertDialogBox dialog, ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> actionMapData) {
		// Confirm alerts are handled the same way: whichever button is pressed, the dialog is
		// dismissed.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * When the alert names a "dismissDialogKey", the control's event of that name (such as
	 * ON_ALERT_DISMISSED) runs once the alert is gone.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onDialogDismissedNotify(HBAlertDialogBox dialog, ControlWidget clsControlWidget,
			HBDialogDetails clsDialogDetails, LinkedHashMap<String, Object> actionMapData) {
		try {
			// Without dialog details, without a control, or without a dismiss event key, a
			// dismissal runs nothing.
			if (clsDialogDetails == null || clsControlWidget == null
					|| TextUtils.isEmpty(clsDialogDetails.getDialogDismissEventKey())) {
				return;
			}
			// The control's events are looked up by its id text, and the named event runs only
			// when that control configures it.
			LinkedHashMap<String, Object> mapEvents = clsActionHelper.getEventHandler().getConfigurationUtils()
					.getAllEventsOfControl(clsControlWidget.getStrIdText());
			if (mapEvents != null && mapEvents.get(clsDialogDetails.getDialogDismissEventKey()) != null) {
				clsActionHelper.getEventHandler().onDialogBoxDismissed(clsControlWidget,
						(LinkedHashMap<String, Object>) mapEvents.get(clsDialogDetails.getDialogDismissEventKey()));
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " onDialogDismissedNotify ", e.getMessage());
		}
	}

	private ControlDetails getClsControlDetails() {
		// Conditions are therefore checked against the fragment that is current when the case is
		// evaluated.
		return getBaseActivity().getCurrentFragment().getClsControlDetails();
	}

	@Override
	public HBBaseActivity getBaseActivity() {
		// Depends on init having built the helper.
		return clsActionHelper.getBaseActivity();
	}

	@Override
	public void setLanguage(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapSourceData) {
		clsActionHelper.setLanguage(clsControlWidget, mapSourceData);
	}

	@Override
	public void onApplylock(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.onApplylock(clsControlWidget, mapActionData);
	}

	@Override
	public void onReleaselock(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.onReleaselock(clsControlWidget, mapActionData);
	}

	@Override
	public void onGCMRegistration(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData)
			throws HBException {
		// An HBException thrown here reaches runAction, which logs it.
		clsActionHelper.onGCMRegistration(clsControlWidget, mapActionData);
	}

	@Override
	public void startBarcodeScanner(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.startBarcodeScanner(clsControlWidget, mapActionData);
	}

	@Override
	public void googlePlus(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.googlePlus(clsControlWidget, mapActionData);
	}

	@Override
	public void setSessionValues(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.setSessionValues(clsControlWidget, mapActionData);
	}

	@Override
	void getDataFromDB(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData) {
		// This runs the GETDATAFROMDB action, unlike getDataFromDb above, which is the data source
		// callback that receives a DBHandler.
		clsActionHelper.getDataFromDB(clsControlWidget, mapActionData);
	}

	@Override
	public void afterAlertDissmissed(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.afterAlertDissmissed(clsControlWidget, mapActionData);
	}

	@Override
	public void onWebServiceCall(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.onWebServiceCall(clsControlWidget, mapActionData);
	}

	@Override
	public void initPayPal(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.initPayPal(clsControlWidget, mapActionData);
	}

	@Override
	public void addSubView(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapData, String viewName) {
		clsActionHelper.addSubView(clsControlWidget, mapData, viewName);
	}

	@Override
	public void removeSubView(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapData, String viewName) {
		clsActionHelper.removeSubView(clsControlWidget, mapData, viewName);
	}

	@Override
	public void showConfirmAlert(ControlWidget clsControlWidget, LinkedHashMap<String, Object> alertData,
			LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.showConfirmAlert(clsControlWidget, alertData, mapActionData);
	}

	@Override
	public void editContact(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.editContact(clsControlWidget, mapActionData);
	}

	@Override
	public void addContact(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.addContact(clsControlWidget, mapActionData);
	}

	@Override
	public void showContacts(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.showContacts(clsControlWidget, mapActionData);
	}

	@Override
	public void getContacts(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.getContacts(clsControlWidget, mapActionData);
	}

	@Override
	public void onChangeTableProperties(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.onChangeTableProperties(clsControlWidget, mapActionData);
	}

	@Override
	public void onChangeObjectProperties(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.onChangeObjectProperties(clsControlWidget, mapActionData);
	}

	@Override
	public void onRedirect(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.onRedirect(clsControlWidget, mapActionData);
	}

	@Override
	public void onShowDialog(LinkedHashMap<String, Object> mapActionData, ControlWidget clsControlWidget) {
		clsActionHelper.onShowDialog(mapActionData, clsControlWidget);
	}

	@Override
	public void removeSession(ControlWidget clsControlWidget, ArrayList<LinkedHashMap<String, Object>> listParamData) {
		clsActionHelper.removeSession(clsControlWidget, listParamData);
	}

	@Override
	public void saveSession(ControlWidget clsControlWidget, ArrayList<LinkedHashMap<String, Object>> listParamData) {
		clsActionHelper.saveSession(clsControlWidget, listParamData);
	}

	@Override
	public void onDismissDialog(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.onDismissDialog(clsControlWidget, mapActionData);
	}

	@Override
	public void onBack(LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.onBack(mapActionData);
	}

	@Override
	public void onApplyTheme(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapSourceData) {
		clsActionHelper.onApplyTheme(clsControlWidget, mapSourceData);
	}

	@Override
	public void onFinish() {
		clsActionHelper.onFinish();
	}

	@Override
	public Bundle getScreenBundleData() {
		return clsActionHelper.getScreenBundleData();
	}

	@Override
	public void setResponseData(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData,
			ArrayList<Object> listResponseData) {
		clsActionHelper.setResponseData(clsControlWidget, mapActionData, listResponseData);
	}

	@Override
	public void doCall(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.doCall(clsControlWidget, mapActionData);
	}

	@Override
	public void doSMS(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.doSMS(clsControlWidget, mapActionData);
	}

	@Override
	public void onStartLocation(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.onStartLocation(clsControlWidget, mapActionData);
	}

	@Override
	public void onStopLocation(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.onStopLocation(clsControlWidget, mapActionData);
	}

	@Override
	public void shareToFacebook(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.shareToFacebook(clsControlWidget, mapActionData);
	}

	@Override
	public void shareToLinkedin(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.shareToLinkedin(clsControlWidget, mapActionData);
	}

	@Override
	public void shareToTwitter(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.shareToTwitter(clsControlWidget, mapActionData);
	}

	@Override
	public void resetDateTime(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.resetDateTime(clsControlWidget, mapActionData);
	}

	@Override
	public void openBrowser(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.openBrowser(clsControlWidget, mapActionData);
	}

	@Override
	public void sendEmail(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.sendEmail(clsControlWidget, mapActionData);
	}

	@Override
	public void showImagePicker(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.showImagePicker(clsControlWidget, mapActionData);
	}

	@Override
	public void showPickerView(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData) {
		clsActionHelper.showPickerView(clsControlWidget, mapActionData);
	}
}
