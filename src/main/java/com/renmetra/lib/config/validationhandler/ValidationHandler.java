/*
 * Checks a control widget against a list of configured rule maps and, at the first rule that
 * fails, shows an alert dialog. Each check is forwarded to a ValidationHelper built from the
 * activity. initValidationHandler turns each rule's "validation" text into a VALIDATION_TYPE, runs
 * the matching check and stops at the first failure. showAlertDialog builds the dialog from the
 * rule's "alert_datasource" map. When that dialog's view is created, its controls are registered
 * on the current fragment and wired to that fragment's event handler. The result, the last rule
 * type and the alert message are kept in fields across calls.
 */
package com.renmetra.lib.config.validationhandler;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.renmetra.lib.config.eventhandler.EventHandler;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.config.parameterhandler.ParametersHandler;
import com.renmetra.lib.dialogbox.HBAlertDialogBox;
import com.renmetra.lib.dialogbox.HBDialogDetails;
import com.renmetra.lib.dialogbox.IDialogCreatedCallBack;
import com.renmetra.lib.uicontrols.ControlDetails;
import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.uicontrols.UiControlRetrival;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.UiControlsUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ValidationHandler extends HBValidations {
	private static final String LOG = ValidationHandler.class.getName();
	private ValidationHelper clsValidationHelper;
	/**
	 * Reset to true at the start of every initValidationHandler call; afterwards it holds the
	 * result of the last rule that was run.
	 */
	private boolean isValidated = true;
	private ConfigTags.VALIDATION_TYPE eValiDationType;
	/**
	 * Default text, used until a rule's "alert_messages" list replaces it. A later alert whose
	 * rule has no such list reuses whatever message was last set.
	 */
	private String alertMessage = "Please enter valid data";
	private HBDialogDetails clsDialogDetails;
	private ControlDetails clsDialogControlDetails;

	public ValidationHandler(Activity activity) {
		// Every check, and every lookup of the activity, base activity or control details, goes
		// through this helper.
		clsValidationHelper = new ValidationHelper(activity);
	}

	/**
	 * Resume Handler
	 * 
	 * @param activity
	 *            the Activity
	 */
	public void onResumeHandler(Activity activity) {
		// Errors, including a null activity, are logged rather than thrown.
		try {
			if (activity == null)
				throw new Exception("NullPointerException Activity Null");
			if (clsValidationHelper == null)
				throw new Exception("Validation Handler is not initialize");
			clsValidationHelper.onResumeHandler(activity);
		} catch (Exception e) {
			LOGHB.e(LOG + " onResumeHandler ", e.getMessage());
		}
	}

	/**
	 * Each override below only forwards the widget and that rule's parameter map to the helper.
	 * The helper decides the outcome.
	 */
	@Override
	public boolean isStartsWith(ControlWidget clsControlWidget, LinkedHashMap<String, Object> validationParams) {
		return clsValidationHelper.isStartsWith(clsControlWidget, validationParams);
	}

	@Override
	public boolean isEmailValid(ControlWidget clsControlWidget, LinkedHashMap<String, Object> validationParams) {
		return clsValidationHelper.isEmailValid(clsControlWidget, validationParams);
	}

	@Override
	public boolean isAlphaNumeric(ControlWidget clsControlWidget, LinkedHashMap<String, Object> validationParams) {
		return clsValidationHelper.isAlphaNumeric(clsControlWidget, validationParams);
	}

	@Override
	public boolean isEqauls(ControlWidget clsControlWidget, LinkedHashMap<String, Object> validationParams) {
		return clsValidationHelper.isEqauls(clsControlWidget, validationParams);
	}

	@Override
	public boolean isValidMinLength(ControlWidget clsControlWidget, LinkedHashMap<String, Object> validationParams) {
		return clsValidationHelper.isValidMinLength(clsControlWidget, validationParams);
	}

	@Override
	public boolean isGreaterThan(ControlWidget clsControlWidget, LinkedHashMap<String, Object> validationParams) {
		return clsValidationHelper.isGreaterThan(clsControlWidget, validationParams);
	}

	@Override
	public boolean isLesserThan(ControlWidget clsControlWidget, LinkedHashMap<String, Object> validationParams) {
		return clsValidationHelper.isLesserThan(clsControlWidget, validationParams);
	}

	@Override
	public boolean isValidMaxLength(ControlWidget clsControlWidget, LinkedHashMap<String, Object> validationParams) {
		return clsValidationHelper.isValidMaxLength(clsControlWidget, validationParams);
	}

	/**
	 * Initialize Validation
	 * 
	 * @param clsControlWidget
	 *            the ControlWidget
	 * @param listValidationParams
	 *            the ArrayList of LinkedHashMap<String, Object>
	 * @return boolean
	 */
	public boolean initValidationHandler(ControlWidget clsControlWidget,
			ArrayList<LinkedHashMap<String, Object>> listValidationParams) {
		try {
			isValidated = true;
			// Rules run in list order. Maps without a "validation" key are skipped.
			for (LinkedHashMap<String, Object> mapParam : listValidationParams) {
				if (mapParam.containsKey("validation")) {
					// An empty rule name returns true at once, and later rules are never checked.
					// A missing value is not empty here, because String.valueOf(null) gives
					// "null".
					if (TextUtils.isEmpty(String.valueOf(mapParam.get("validation"))))
						return isValidated;

					// The name is matched by substring after lowercasing, so "MinLength" gives
					// MINLENGTH and "is_less_than" gives LESS_THAN. Any other name must exactly
					// match a constant once uppercased; "email" gives EMAIL. An unknown name makes
					// valueOf throw, which the catch below logs, and the method then returns true.
					if (String.valueOf(mapParam.get("validation")).toLowerCase().contains("minlength"))
						eValiDationType = ConfigTags.VALIDATION_TYPE.MINLENGTH;
					else if (String.valueOf(mapParam.get("validation")).toLowerCase().contains("isequals"))
						eValiDationType = ConfigTags.VALIDATION_TYPE.ISEQUALS;
					else if (String.valueOf(mapParam.get("validation")).toLowerCase().contains("isequal"))
						eValiDationType = ConfigTags.VALIDATION_TYPE.ISEQUALS;
					else if (String.valueOf(mapParam.get("validation")).toLowerCase().contains("maxlength"))
						eValiDationType = ConfigTags.VALIDATION_TYPE.MAXLENGTH;
					else if (String.valueOf(mapParam.get("validation")).toLowerCase().contains("is_greater_than"))
						eValiDationType = ConfigTags.VALIDATION_TYPE.IS_GREATER_THAN;
					else if (String.valueOf(mapParam.get("validation")).toLowerCase().contains("less_than"))
						eValiDationType = ConfigTags.VALIDATION_TYPE.LESS_THAN;
					else
						eValiDationType = ConfigTags.VALIDATION_TYPE.valueOf(String.valueOf(mapParam.get("validation")).toUpperCase());

					// A type with no case here leaves isValidated as true.
					switch (eValiDationType) {
					case EMAIL:
						isValidated = isEmailValid(clsControlWidget, mapParam);
						break;
					case MINLENGTH:
						isValidated = isValidMinLength(clsControlWidget, mapParam);
						break;
					case MAXLENGTH:
						isValidated = isValidMaxLength(clsControlWidget, mapParam);
						break;
					case ISEQUALS:
						isValidated = isEqauls(clsControlWidget, mapParam);
						break;
					case ALPHA_NUMERIC:
						isValidated = isAlphaNumeric(clsControlWidget, mapParam);
						break;
					case STARTSWITH:
						isValidated = isStartsWith(clsControlWidget, mapParam);
						break;
					case IS_GREATER_THAN:
						isValidated = isGreaterThan(clsControlWidget, mapParam);
						break;
					case LESS_THAN:
						isValidated = isLesserThan(clsControlWidget, mapParam);
						break;
					default:
						break;
					}

					// The first failing rule shows its alert and ends the loop, so later rules are
					// not run.
					if (!isValidated) {
						if (mapParam != null)
							showAlertDialog(clsControlWidget, mapParam);
						break;
					}
				}
			}
		} catch (Exception e) {
			// Any exception, such as a null list, ends validation and returns the value
			// isValidated held at that point.
			LOGHB.e(LOG + " initValidationHandler ", e.getMessage());
		}
		return isValidated;
	}

	/**
	 * Retrieve Input value from source_type & source_value
	 * 
	 * @param validationParams
	 *            the LinkedHashMap<String, Object>
	 * @return String
	 */
	private String getInputValue(LinkedHashMap<String, Object> validationParams) {
		try {
			// Both "source_type" and "source_value" are needed. The type text must match a
			// SOURCE_TYPE name once uppercased, or the lookup throws and "" is returned.
			if (validationParams.containsKey("source_type")) {
				ConfigTags.SOURCE_TYPE eSourceType = ConfigTags.SOURCE_TYPE.valueOf(String.valueOf(
						validationParams.get("source_type")).toUpperCase());
				if (validationParams.containsKey("source_value"))
					return String.valueOf(getParametersHandler().getValueFromSourceType(eSourceType,
							String.valueOf(validationParams.get("source_value")), validationParams));

			}
		} catch (Exception e) {
			LOGHB.e(LOG + " getInputValue ", e.getMessage());
		}
		return "";
	}

	/**
	 * Displays Alert Dialog box
	 * 
	 * @param clsControlwidget
	 *            the ControlWidget
	 * @param mapData
	 *            LinkedHashMap<String, Object>
	 */
	private void showAlertDialog(ControlWidget clsControlwidget, LinkedHashMap<String, Object> mapData) {
		try {
			// Without an "alert_datasource" map, a failed rule shows no dialog.
			if (mapData.containsKey("alert_datasource")) {

				final LinkedHashMap<String, Object> alert_sourceData = (LinkedHashMap<String, Object>) mapData
						.get("alert_datasource");
				if (alert_sourceData != null) {
					// A fresh dialog description is built for each alert and kept in the field.
					clsDialogDetails = new HBDialogDetails(clsValidationHelper.getActivity());
					clsDialogDetails.setCancelable(false);
					clsDialogDetails.setCallbackListner(dialogCreateCallback);
					// The same type value is passed again to setAppConfigParams below.
					clsDialogDetails.setDialogType(100);
					clsDialogDetails.setTitle("Alert");
					// Application-wide alert settings are applied first, so a rule's own
					// "alert_title" and "alert_icon" below override them.
					LinkedHashMap<String, Object> alertConfiguration = clsValidationHelper.getClsControlDetails()
							.getApplicationMapData();
					if (alertConfiguration != null) {
						clsDialogDetails.setAppConfigParams(alertConfiguration, 100);
						if (alertConfiguration.containsKey("alert_icon")) {
							Object objAlertTitle = alertConfiguration.get("alert_icon");
							// The app-level icon is either a plain resource name or a map that the
							// parameters handler resolves to a name.
							if (objAlertTitle instanceof String && !TextUtils.isEmpty(String.valueOf(objAlertTitle)))
								clsDialogDetails.setIconeResourceName(String.valueOf(objAlertTitle));
							else if (objAlertTitle instanceof LinkedHashMap<?, ?>)
								clsDialogDetails.setIconeResourceName(String.valueOf(getParametersHandler()
										.getValueFromSourceType((LinkedHashMap<String, Object>) objAlertTitle)));

						}

					}
					// When "dismissDialogKey" is absent, an empty key is set.
					String alertDimissEventName = "";
					if (alert_sourceData.containsKey("dismissDialogKey"))
						alertDimissEventName = String.valueOf(alert_sourceData.get("dismissDialogKey"));
					clsDialogDetails.setDialogDismissEventKey(alertDimissEventName);

					// The title and icon strings are resolved through
					// UiControlsUtils.getStringValue against the activity.
					if (alert_sourceData.containsKey("alert_title"))
						clsDialogDetails.setTitle(UiControlsUtils.getStringValue(clsValidationHelper.getActivity(),
								String.valueOf(alert_sourceData.get("alert_title"))));

					if (alert_sourceData.containsKey("alert_icon"))
						clsDialogDetails.setIconeResourceName(UiControlsUtils.getStringValue(
								clsValidationHelper.getActivity(), String.valueOf(alert_sourceData.get("alert_icon"))));

					clsDialogDetails.initTextApperance(alert_sourceData);

					if (alert_sourceData.containsKey("alert_messages")) {
						ArrayList<String> messageList = (ArrayList<String>) alert_sourceData.get("alert_messages");
						if (messageList != null && !messageList.isEmpty()) {
							// An empty source value picks the first message. A non-empty one picks
							// the second message if there is one, otherwise the first. For
							// example, with ["Required", "Too short"], empty input shows
							// "Required" and "ab" shows "Too short".
							int size = messageList.size();
							if (TextUtils.isEmpty(getInputValue(mapData)))
								alertMessage = messageList.get(0);
							else if (size > 1)
								alertMessage = messageList.get(1);
							else
								alertMessage = messageList.get(0);
						}
					}
					// If the rule gave no usable message list, the previous alertMessage stays in
					// use.
					clsDialogDetails.setMessage(alertMessage);
					// The widget id is the fragment tag.
					HBAlertDialogBox.newAlertDialogBox(clsDialogDetails).show(
							clsValidationHelper.getClsControlDetails().getFragmentManager(), clsControlwidget.getStrIdText());
				}

			}
		} catch (Exception e) {
			LOGHB.e(LOG + " showAlertDialog ", e.getMessage());
		}
	}

	/**
	 * to set dialog created callBack
	 */
	private IDialogCreatedCallBack dialogCreateCallback = new IDialogCreatedCallBack() {

		@Override
		public void onDialogCreated(View nView, String strTag) {
			// Called once the dialog's view exists. A null view is ignored, and errors while
			// registering its controls are only logged.
			if (nView != null) {
				try {
					addDialogControl(nView, strTag);
				} catch (Exception e) {
					LOGHB.e(LOG + " IDialogCreatedCallBack#onDialogCreated ", e.getMessage());
				}
			}

		}
	};

	/**
	 * Collects the dialog view's controls and adds their map to the current fragment's widgets.
	 * Each widget is then wired to that fragment's event handler, using the events configured for
	 * its id.
	 */
	private void addDialogControl(View dialogView, String strTag) {
		try {
			if (dialogView != null) {
				clsDialogControlDetails = new UiControlRetrival(clsValidationHelper.getActivity()).getControlDetails(
						dialogView, true);
				// Nothing is registered unless control details and their map were found.
				if (clsDialogControlDetails != null && clsDialogControlDetails.getMapControlDetails() != null) {
					clsValidationHelper.getBaseActivity().getCurrentFragment()
							.addControlWidget(clsDialogControlDetails.getMapControlDetails());
					if (clsDialogControlDetails.getListControlWidgets() != null) {
						EventHandler event = clsValidationHelper.getBaseActivity().getCurrentFragment().getClsControlDetails()
								.getEventHandler();
						for (ControlWidget clsControl : clsDialogControlDetails.getListControlWidgets()) {
							// Each widget gets the dialog's tag before its events are set up.
							clsControl.setDialogTagName(strTag);
							event.initEventHandler(clsControl, event.getConfigurationUtils().getAllEventsOfControl(
									clsControl.getStrIdText()));
						}
					}

				}
			}
		} catch (Exception e) {
			LOGHB.e(LOG + " addDialogControl ", e.getMessage());
		}

	}

	/**
	 * Looked up through the current fragment on every call, so it always reflects whichever
	 * fragment is current at that moment.
	 */
	public ParametersHandler getParametersHandler() {
		return clsValidationHelper.getBaseActivity().getCurrentFragment().getClsControlDetails().getParametersHandler();
	}
}
