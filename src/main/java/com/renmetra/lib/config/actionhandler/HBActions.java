/*
 * Declares every action a configuration can run as an abstract method, so a concrete subclass
 * supplies each behaviour. The class has package access, so only code in this package can extend
 * it. Most actions share the signature of a control plus an action map, and a few add or drop
 * arguments. The one concrete member derives the fragment-change listener from getBaseActivity, so
 * that single override decides both the activity and where the redirect and back changes go.
 */
package com.renmetra.lib.config.actionhandler;

import android.os.Bundle;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.fragments.IFragmentChangeListner;
import com.renmetra.lib.config.exception.HBException;
import com.renmetra.lib.uicontrols.ControlWidget;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The actions a configuration can run. Most take the control that raised the event and the action
 * map ({"action_type": ..., "parameter": ...}); the exceptions say what they take.
 */
abstract class HBActions {

	/** mapSourceData: a source map that resolves to the language code. */
	public abstract void setLanguage(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapSourceData);

	/**
	 * Counterpart of onReleaselock below, and both take the same control and action map.
	 */
	public abstract void onApplylock(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData);

	public abstract void onReleaselock(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData);

	/**
	 * The only action declared to throw the checked HBException, so every caller must catch it or
	 * declare it in turn.
	 */
	public abstract void onGCMRegistration(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData)
			throws HBException;

	public abstract void startBarcodeScanner(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData);

	public abstract void googlePlus(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData);

	public abstract void setSessionValues(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData);

	/**
	 * Unlike the other actions this one has package access, so only code in this package can call
	 * or override it.
	 */
	abstract void getDataFromDB(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData);

	public abstract void afterAlertDissmissed(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData);

	public abstract void onWebServiceCall(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData);

	public abstract void initPayPal(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData);

	/**
	 * The view name comes as its own argument beside the map, the same triple that removeSubView
	 * takes.
	 */
	public abstract void addSubView(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapData, String viewName);

	public abstract void removeSubView(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapData,
			String viewName);

	/** alertData: the action's "parameter" map, holding the alert's title, messages and buttons. */
	public abstract void showConfirmAlert(ControlWidget clsControlWidget, LinkedHashMap<String, Object> alertData,
			LinkedHashMap<String, Object> mapActionData);

	/**
	 * The four contact actions share the common control-plus-action-map signature and differ only
	 * by name.
	 */
	public abstract void editContact(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData);

	public abstract void addContact(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData);

	public abstract void showContacts(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData);

	public abstract void getContacts(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData);

	public abstract void onChangeTableProperties(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData);

	public abstract void onChangeObjectProperties(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapActionData);

	public abstract void onRedirect(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData);

	/**
	 * Takes the action map first and the control second, the reverse of most actions, so callers
	 * must pass the arguments in this order.
	 */
	public abstract void onShowDialog(LinkedHashMap<String, Object> mapActionData, ControlWidget clsControlWidget);

	/** listParamData: the "parameter" list, one {param_name, source map, SESSION_TYPE} each. */
	public abstract void removeSession(ControlWidget clsControlWidget, ArrayList<LinkedHashMap<String, Object>> listParamData);

	/**
	 * Takes the same list of parameter entries as removeSession, one map per session key.
	 */
	public abstract void saveSession(ControlWidget clsControlWidget, ArrayList<LinkedHashMap<String, Object>> listParamData);

	public abstract void onDismissDialog(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData);

	/**
	 * Receives no control at all, only the action map, and onFinish below takes no arguments.
	 */
	public abstract void onBack(LinkedHashMap<String, Object> mapActionData);

	/** mapSourceData: a source map that resolves to the theme name. */
	public abstract void onApplyTheme(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapSourceData);

	public abstract void onFinish();

	/**
	 * Returns a Bundle instead of handling an event, and takes no arguments.
	 */
	public abstract Bundle getScreenBundleData();

	/**
	 * Besides the control and the action map, this takes the list of response data as a third
	 * argument.
	 */
	public abstract void setResponseData(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData,
			ArrayList<Object> listResponseData);

	public abstract void doCall(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData);

	public abstract void doSMS(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData);

	public abstract void onStartLocation(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData);

	public abstract void onStopLocation(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData);

	public abstract void shareToFacebook(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData);

	public abstract void shareToLinkedin(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData);

	public abstract void shareToTwitter(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData);

	public abstract void resetDateTime(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData);

	public abstract void openBrowser(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData);

	public abstract void sendEmail(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData);

	public abstract void showImagePicker(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData);

	public abstract void showPickerView(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapActionData);

	/**
	 * Also the source of getFragmentChangeListner, so the activity a subclass returns here
	 * receives the redirect and back changes as well.
	 */
	public abstract HBBaseActivity getBaseActivity();

	/**
	 * The redirect and back actions go to the activity, which handles the fragment changes.
	 */
	public IFragmentChangeListner getFragmentChangeListner() {
		// This compiles only because HBBaseActivity is an IFragmentChangeListner. When
		// getBaseActivity returns null, the listener is null too.
		return getBaseActivity();
	}
}
