/*
 * Implements form-field validation rules against a hosting HBBaseActivity. Each rule reads a
 * parameter map (source_type, source_value, validation, skip_empty), asks the current fragment's
 * ParametersHandler for the field's value, and returns a boolean. Any exception inside a rule,
 * including an unknown source type or an unparsable number, is logged and turns into false rather
 * than propagating. The activity, configuration and control-detail references are captured in the
 * constructor and refreshed by onResumeHandler. The ParametersHandler is looked up anew on every
 * rule call.
 */
package com.renmetra.lib.config.validationhandler;

import android.app.Activity;
import android.text.TextUtils;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.baseapp.BaseApplication;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.config.parameterhandler.ParametersHandler;
import com.renmetra.lib.uicontrols.ControlDetails;
import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.uicontrols.HBImagePicker;
import com.renmetra.lib.utils.common.ConfigTags;
import com.renmetra.lib.utils.common.ConfigurationUtils;

import java.util.LinkedHashMap;

/**
 * Every rule follows the same order. It requires both source_type and source_value, resolves the
 * input, honours skip_empty, and only then applies its own test. A map missing either key falls
 * through to false.
 */
class ValidationHelper extends HBValidations {

    /**
     * Prefix for every log tag written by this class, combined with the method label in each catch
     * block.
     */
    private static final String LOG = ValidationHelper.class.getName();
    /**
     * Set by the constructor and replaced by onResumeHandler, so it points at the most recently
     * resumed activity.
     */
    private Activity activity;
    /**
     * Cached from the current fragment. getClsParametersHandler does not read this cache; it
     * fetches control details from the fragment again.
     */
    private ControlDetails clsControlDetails;
    private ConfigurationUtils clsConfigurationUtils;
    /**
     * Assigned only in the constructor; onResumeHandler leaves it unchanged.
     */
    private BaseApplication clsBaseApplication;
    private HBBaseActivity baseActivity;

    /**
     * The activity must be an HBBaseActivity whose current fragment exists. Otherwise the cast or
     * lookup throws, the error is only logged, and the remaining fields stay null.
     */
    ValidationHelper(Activity clsActivity) {
        try {
            this.activity = clsActivity;
            // Stored before the fragment lookups below, because they reach the fragment through
            // getBaseActivity().
            setBaseActivity((HBBaseActivity) activity);
            clsBaseApplication = (BaseApplication) activity.getApplicationContext();
            clsConfigurationUtils = getBaseActivity().getCurrentFragment().getConfigurationUtils();
            clsControlDetails = getBaseActivity().getCurrentFragment()
                    .getClsControlDetails();
        } catch (Exception e) {
            LOGHB.e(LOG + " ValidationHelper_C ", e.getMessage());
        }
    }

    /**
     * Call this when the activity resumes, so the cached references follow whichever fragment is
     * current now. Failures are logged and the previous values are kept for any field not yet
     * reassigned.
     */
    public void onResumeHandler(Activity context) {
        try {
            this.activity = context;
            setBaseActivity((HBBaseActivity) activity);
            clsConfigurationUtils = getBaseActivity().getCurrentFragment().getConfigurationUtils();
            clsControlDetails = getBaseActivity().getCurrentFragment()
                    .getClsControlDetails();
        } catch (Exception e) {
            LOGHB.e(LOG + " onResumeHandler ", e.getMessage());
        }
    }

    /*
     * Matches the input against the value of the control named in "validation";
     * if that value is empty, checks that the input starts with the given text.
     */

    @Override
    public boolean isStartsWith(ControlWidget clsControlWidget,
                                LinkedHashMap<String, Object> objListValidationParams) {
        try {
            if (objListValidationParams.containsKey("source_type")) {
                // source_type is upper-cased before enum lookup, so "currentpage" and
                // "CurrentPage" both resolve. A name that matches no constant throws
                // IllegalArgumentException, which the catch turns into false.
                ConfigTags.SOURCE_TYPE sourcetype = ConfigTags.SOURCE_TYPE
                        .valueOf(String.valueOf(objListValidationParams.get("source_type")).toUpperCase());
                if (objListValidationParams.containsKey("source_value")) {
                    // String.valueOf turns a null lookup result into the text "null". That text is
                    // not empty, so skip_empty does not apply to it.
                    String strInputValue = String.valueOf(getClsParametersHandler()
                            .getValueFromSourceType(sourcetype,
                                    String.valueOf(objListValidationParams.get("source_value")),
                                    objListValidationParams));
                    String strControlID = getLength(String.valueOf(objListValidationParams
                            .get("validation")));
                    if (!TextUtils.isEmpty(strControlID)) {
                        // Resolves the validation text as a control name on the current page,
                        // regardless of the source_type used for the input.
                        String equalsInputType = String.valueOf(getClsParametersHandler()
                                .getValueFromSourceType(ConfigTags.SOURCE_TYPE.CURRENTPAGE,
                                        strControlID,
                                        objListValidationParams));
                        boolean bIsSkipEmpty = false;
                        if (objListValidationParams.containsKey("skip_empty")) {
                            // Boolean.parseBoolean yields true only for "true" in any case; any
                            // other text, including a missing key, leaves skipping off.
                            bIsSkipEmpty = Boolean.parseBoolean(String
                                    .valueOf(objListValidationParams.get("skip_empty")));
                        }
                        if (TextUtils.isEmpty(strInputValue) && bIsSkipEmpty) {
                            return true;
                        }
                        // Example: input "AB12" with a referenced control holding "AB12" returns
                        // true. If that control's value is empty, the input is instead tested to
                        // start with the validation text itself, e.g. "AB" passes "AB12".
                        if (!TextUtils.isEmpty(strInputValue)
                                && !TextUtils.isEmpty(equalsInputType)) {
                            return strInputValue.equals(equalsInputType);
                        } else if (!TextUtils.isEmpty(strControlID)
                                && !TextUtils.isEmpty(strInputValue)) {
                            return strInputValue.startsWith(strControlID);
                        }
                    }
                }
            }
        } catch (Exception exp) {
            LOGHB.e(LOG + " isEqauls ", exp.getMessage());
        }
        // Reached when a key is missing, the validation text is empty, the input is empty without
        // skip_empty, or an exception was caught.
        return false;
    }

    /*
     * Email pattern validation
     */

    @Override
    public boolean isEmailValid(ControlWidget clsControlWidget,
                                LinkedHashMap<String, Object> objListValidationParams) {
        try {
            if (objListValidationParams.containsKey("source_type")) {
                ConfigTags.SOURCE_TYPE sourcetype = ConfigTags.SOURCE_TYPE
                        .valueOf(String.valueOf(objListValidationParams.get("source_type")).toUpperCase());
                if (objListValidationParams.containsKey("source_value")) {
                    String strInputValue = String.valueOf(getClsParametersHandler()
                            .getValueFromSourceType(sourcetype,
                                    String.valueOf(objListValidationParams.get("source_value")),
                                    objListValidationParams));
                    boolean bIsSkipEmpty = false;
                    if (objListValidationParams.containsKey("skip_empty")) {
                        bIsSkipEmpty = Boolean.parseBoolean(String
                                .valueOf(objListValidationParams.get("skip_empty")));
                    }
                    if (TextUtils.isEmpty(strInputValue) && bIsSkipEmpty) {
                        return true;
                    }
                    // An empty input without skip_empty still goes to the pattern, so it passes
                    // only if EMAIL_ADDRESS_PATTERN accepts an empty string.
                    return EMAIL_ADDRESS_PATTERN.matcher(strInputValue).matches();
                }
            }
        } catch (Exception exp) {
            LOGHB.e(LOG + " isEmailValid ", exp.getMessage());
        }
        return false;
    }


    @Override
    public boolean isAlphaNumeric(ControlWidget clsControlWidget,
                                  LinkedHashMap<String, Object> objListValidationParams) {
        try {
            if (objListValidationParams.containsKey("source_type")) {
                ConfigTags.SOURCE_TYPE sourcetype = ConfigTags.SOURCE_TYPE
                        .valueOf(String.valueOf(objListValidationParams.get("source_type")).toUpperCase());
                if (objListValidationParams.containsKey("source_value")) {
                    String strInputValue = String.valueOf(getClsParametersHandler()
                            .getValueFromSourceType(sourcetype,
                                    String.valueOf(objListValidationParams.get("source_value")),
                                    objListValidationParams));
                    boolean bIsSkipEmpty = false;
                    if (objListValidationParams.containsKey("skip_empty")) {
                        bIsSkipEmpty = Boolean.parseBoolean(String
                                .valueOf(objListValidationParams.get("skip_empty")));
                    }
                    if (TextUtils.isEmpty(strInputValue) && bIsSkipEmpty) {
                        return true;
                    }
                    // Same flow as isEmailValid, with ALPHA_NUMEIC_PATTERN deciding the result.
                    return ALPHA_NUMEIC_PATTERN.matcher(strInputValue).matches();
                }
            }
        } catch (Exception exp) {
            LOGHB.e(LOG + " isAlphaNumeric ", exp.getMessage());
        }
        return false;
    }

    /**
     * Compares the input with the value of the control named by the validation text. When that
     * lookup yields nothing usable, it compares with the validation text itself, so a literal such
     * as "yes" also works.
     */
    @Override
    public boolean isEqauls(ControlWidget clsControlWidget,
                            LinkedHashMap<String, Object> objListValidationParams) {
        try {
            if (objListValidationParams.containsKey("source_type")) {
                ConfigTags.SOURCE_TYPE sourcetype = ConfigTags.SOURCE_TYPE
                        .valueOf(String.valueOf(objListValidationParams.get("source_type")).toUpperCase());
                if (objListValidationParams.containsKey("source_value")) {
                    String strInputValue = String.valueOf(getClsParametersHandler()
                            .getValueFromSourceType(sourcetype,
                                    String.valueOf(objListValidationParams.get("source_value")),
                                    objListValidationParams));
                    String strValidation = getLength(String.valueOf(objListValidationParams
                            .get("validation")));
                    // Starts as the validation text so that a lookup returning neither a String
                    // nor an image value leaves a literal comparison in place.
                    String equalsInputType = strValidation;
                    if (!TextUtils.isEmpty(strValidation)) {
                        Object objValue = getClsParametersHandler()
                                .getValueFromSourceType(ConfigTags.SOURCE_TYPE.CURRENTPAGE,
                                        strValidation,
                                        objListValidationParams);
                        if (String.class.isInstance(objValue)) {
                            equalsInputType = String.valueOf(objValue);
                        } else if (HBImagePicker.FileDataPost.class.isInstance(objValue)) {
                            HBImagePicker.FileDataPost objData = (HBImagePicker.FileDataPost) objValue;
                            if (!TextUtils.isEmpty(objData.filePath) && !objData.filePath.equalsIgnoreCase("null")) {
                                equalsInputType = objData.filePath;
                            } else if (objData.fileBytes != null && objData.fileBytes.length != 0 && !objData.fileBytes.toString().equalsIgnoreCase("null")) {
                                equalsInputType = objData.fileBytes.toString();
                            }
                        }

                        boolean bIsSkipEmpty = false;
                        if (objListValidationParams.containsKey("skip_empty")) {
                            bIsSkipEmpty = Boolean.parseBoolean(String
                                    .valueOf(objListValidationParams.get("skip_empty")));
                        }
                        if (TextUtils.isEmpty(strInputValue) && bIsSkipEmpty) {
                            return true;
                        }
                        // Example: input "abc" and control value "abc" gives true. If the
                        // looked-up string is empty, the second branch compares "abc" with the
                        // validation text instead.
                        if (!TextUtils.isEmpty(strInputValue)
                                && !TextUtils.isEmpty(equalsInputType)) {
                            return strInputValue.equals(equalsInputType);
                        } else if (!TextUtils.isEmpty(strValidation)
                                && !TextUtils.isEmpty(strInputValue)) {
                            return strInputValue.equals(strValidation);
                        }
                    }
                }
            }
        } catch (Exception exp) {
            LOGHB.e(LOG + " isEqauls ", exp.getMessage());
        }
        return false;
    }

    @Override
    public boolean isValidMaxLength(ControlWidget clsControlWidget,
                                    LinkedHashMap<String, Object> objListValidationParams) {
        try {
            if (objListValidationParams.containsKey("source_type")) {
                ConfigTags.SOURCE_TYPE sourcetype = ConfigTags.SOURCE_TYPE
                        .valueOf(String.valueOf(objListValidationParams.get("source_type")).toUpperCase());
                if (objListValidationParams.containsKey("source_value")) {
                    String strInputValue = String.valueOf(getClsParametersHandler()
                            .getValueFromSourceType(sourcetype,
                                    String.valueOf(objListValidationParams.get("source_value")),
                                    objListValidationParams));
                    boolean bIsSkipEmpty = false;
                    if (objListValidationParams.containsKey("skip_empty")) {
                        bIsSkipEmpty = Boolean.parseBoolean(String
                                .valueOf(objListValidationParams.get("skip_empty")));
                    }
                    if (TextUtils.isEmpty(strInputValue) && bIsSkipEmpty) {
                        return true;
                    }
                    // The limit must parse as an integer; otherwise NumberFormatException is
                    // caught and the result is false. Example: "abcd" against limit "5" gives 4 <=
                    // 5, true; a limit of "3" gives false.
                    if (strInputValue.length() <= Integer.valueOf(getLength(String.valueOf(objListValidationParams.get("validation")))))
                        return true;
                }
            }
        } catch (Exception exp) {
            LOGHB.e(LOG + " isValidMaxLength ", exp.getMessage());
        }
        return false;
    }

    /*
     * Compares as integers unless either value contains a decimal point.
     */

    @Override
    public boolean isGreaterThan(ControlWidget clsControlWidget,
                                 LinkedHashMap<String, Object> objListValidationParams) {
        try {
            if (objListValidationParams.containsKey("source_type")) {
                ConfigTags.SOURCE_TYPE sourcetype = ConfigTags.SOURCE_TYPE
                        .valueOf(String.valueOf(objListValidationParams.get("source_type")).toUpperCase());
                if (objListValidationParams.containsKey("source_value")) {
                    String strInputValue = String.valueOf(getClsParametersHandler()
                            .getValueFromSourceType(sourcetype,
                                    String.valueOf(objListValidationParams.get("source_value")),
                                    objListValidationParams));
                    boolean bIsSkipEmpty = false;
                    if (objListValidationParams.containsKey("skip_empty")) {
                        bIsSkipEmpty = Boolean.parseBoolean(String
                                .valueOf(objListValidationParams.get("skip_empty")));
                    }
                    if (TextUtils.isEmpty(strInputValue) && bIsSkipEmpty) {
                        return true;
                    }
                    // Parsed only after the skip_empty check, so a skipped empty input never needs
                    // a valid limit.
                    String strValidation = getLength(String
                            .valueOf(objListValidationParams.get("validation")));
                    // An empty input without skip_empty, or an empty limit, skips both comparisons
                    // and ends in false.
                    if (!TextUtils.isEmpty(strInputValue) && !TextUtils.isEmpty(strValidation)) {
                        // Example: "10" against "9" is compared as ints, giving true. "10" against
                        // "9.5" is compared as floats, giving 10.0 > 9.5, true. Equal values such
                        // as "7" and "7" give false, because the test is strictly greater.
                        if (!strInputValue.contains(".") && !strValidation.contains(".")) {
                            int inputValue = Integer.parseInt(strInputValue);
                            return !(inputValue <= Integer.valueOf(strValidation));
                        } else {
                            Float fInputValue = Float.parseFloat(strInputValue);
                            Float fvalidationValue = Float.parseFloat(strValidation);
                            return fInputValue > fvalidationValue;
                        }
                    }
                }
            }
        } catch (Exception exp) {
            LOGHB.e(LOG + " isValidMinLength ", exp.getMessage());
        }
        return false;
    }

    /*
     * An empty input counts as 0.
     */

    @Override
    public boolean isLesserThan(ControlWidget clsControlWidget,
                                LinkedHashMap<String, Object> objListValidationParams) {
        try {
            if (objListValidationParams.containsKey("source_type")) {
                ConfigTags.SOURCE_TYPE sourcetype = ConfigTags.SOURCE_TYPE
                        .valueOf(String.valueOf(objListValidationParams.get("source_type")).toUpperCase());
                if (objListValidationParams.containsKey("source_value")) {
                    String strInputValue = String.valueOf(getClsParametersHandler()
                            .getValueFromSourceType(sourcetype,
                                    String.valueOf(objListValidationParams.get("source_value")),
                                    objListValidationParams));
                    boolean bIsSkipEmpty = false;
                    if (objListValidationParams.containsKey("skip_empty")) {
                        bIsSkipEmpty = Boolean.parseBoolean(String
                                .valueOf(objListValidationParams.get("skip_empty")));
                    }
                    if (TextUtils.isEmpty(strInputValue) && bIsSkipEmpty) {
                        return true;
                    }

                    // Only integer text is accepted here. Input such as "4.5" throws
                    // NumberFormatException, which ends in false.
                    int inputValue = 0;
                    if (!TextUtils.isEmpty(strInputValue)) {
                        inputValue = Integer.parseInt(strInputValue);
                    }

                    String strValidation = getLength(String.valueOf(objListValidationParams.get("validation")));
                    // Strictly less: input "4" with validation "5" gives true, "5" with "5" gives
                    // false. An empty input read as 0 passes against any positive limit.
                    return !(inputValue >= Integer.valueOf(strValidation));

                }
            }
        } catch (Exception exp) {
            LOGHB.e(LOG + " isValidMinLength ", exp.getMessage());
        }
        return false;
    }

    /*
     * For image picker values the file path (or byte array) is measured.
     */

    @Override
    public boolean isValidMinLength(ControlWidget clsControlWidget,
                                    LinkedHashMap<String, Object> objListValidationParams) {
        try {
            if (objListValidationParams.containsKey("source_type")) {
                ConfigTags.SOURCE_TYPE sourcetype = ConfigTags.SOURCE_TYPE
                        .valueOf(String.valueOf(objListValidationParams.get("source_type")).toUpperCase());
                if (objListValidationParams.containsKey("source_value")) {
                    String strInputValue = "";
                    // The raw object is kept so that image picker values can be measured. Any
                    // other type, such as a number, leaves the input as "" and is treated as
                    // empty.
                    Object objValue = getClsParametersHandler()
                            .getValueFromSourceType(sourcetype,
                                    String.valueOf(objListValidationParams.get("source_value")),
                                    objListValidationParams);
                    if (String.class.isInstance(objValue)) {
                        strInputValue = String.valueOf(objValue);
                    } else if (HBImagePicker.FileDataPost.class.isInstance(objValue)) {
                        HBImagePicker.FileDataPost objData = (HBImagePicker.FileDataPost) objValue;
                        // A path equal to the text "null" in any case counts as missing, so the
                        // byte array is tried next.
                        if (!TextUtils.isEmpty(objData.filePath) && !objData.filePath.equalsIgnoreCase("null")) {
                            strInputValue = objData.filePath;
                        } else if (objData.fileBytes != null && objData.fileBytes.length != 0 && !objData.fileBytes.toString().equalsIgnoreCase("null")) {
                            strInputValue = objData.fileBytes.toString();
                        }
                    }
                    boolean bIsSkipEmpty = false;
                    if (objListValidationParams.containsKey("skip_empty")) {
                        bIsSkipEmpty = Boolean.parseBoolean(String
                                .valueOf(objListValidationParams.get("skip_empty")));
                    }
                    if (TextUtils.isEmpty(strInputValue) && bIsSkipEmpty) {
                        return true;
                    }
                    // Example: path "/img/a.png" (10 chars) against validation "8" gives true. An
                    // empty input without skip_empty passes only when the minimum is 0 or
                    // negative.
                    return strInputValue.length() >= Integer.valueOf(getLength(String.valueOf(objListValidationParams.get("validation"))));
                }
            }
        } catch (Exception exp) {
            LOGHB.e(LOG + " isValidMinLength ", exp.getMessage());
        }
        return false;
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

    /**
     * Fetched through the current fragment on every call, so it follows fragment changes even if
     * onResumeHandler was not called. It throws if no fragment is current, and each rule catches
     * that.
     */
    public ParametersHandler getClsParametersHandler() {
        return getBaseActivity().getCurrentFragment().getClsControlDetails().getParametersHandler();
    }

    public BaseApplication getClsBaseApplication() {
        return clsBaseApplication;
    }

    public HBBaseActivity getBaseActivity() {
        return baseActivity;
    }

    /**
     * Every fragment-based lookup goes through this reference, so it must be set before the
     * configuration and control details are read.
     */
    public void setBaseActivity(HBBaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

}
