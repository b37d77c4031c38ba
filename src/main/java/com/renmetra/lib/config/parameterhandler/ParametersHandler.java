/*
 * Implements the parameter lookup and session operations declared by HBParameters by forwarding
 * every call unchanged to a ParameterHelper built around an Activity. The helper is the only
 * shared state. The constructor creates it, init rebuilds it and refreshes it against the stored
 * activity, and onResumeHandler refreshes the existing helper against a given activity. Getters
 * and setters return or apply exactly what the helper produces, so null, empty and error behaviour
 * comes from ParameterHelper. The handler is usable only once the helper exists, so construction
 * must have succeeded or init must have run first.
 */
package com.renmetra.lib.config.parameterhandler;

import android.app.Activity;
import android.os.Bundle;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.utils.common.ConfigTags;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A ParameterHandler manages the methods to be called across the application. The method may get the values from the physical or logical values like web service response,
 * device details, session or static values. It may also be used to set session values or device values.
 */

public class ParametersHandler extends HBParameters {
    /**
     * Log tag, set to the fully qualified class name.
     */
    private static final String LOG = ParametersHandler.class.getName();
    /**
     * Stays null if creating the helper in the constructor threw; every delegate below calls
     * through it directly, so it must be non-null before they are used.
     */
    private ParameterHelper clsParameterHelper;
    /**
     * Kept so init can rebuild the helper later for the same activity.
     */
    private Activity activity;

    public ParametersHandler(Activity activity) {
        // The activity is stored before the helper is built, so even if helper creation throws,
        // init still has an activity to retry with. Any exception here is logged and swallowed,
        // leaving the handler constructed with a null helper.
        try
        {
            this.activity = activity;
            clsParameterHelper = new ParameterHelper(activity);
        }catch (Exception e) {
            LOGHB.e(LOG,e.getMessage());
        }
    }

    /**
     * Checks the activity first and then the helper, so a null activity is reported even when the
     * helper is also missing. The refresh is passed on only when both are present.
     */
    public void onResumeHandler(Activity clsActivity) throws Exception {
        if (clsActivity == null) {
            throw new Exception("NullPointerException activity null");
        }
        if (clsParameterHelper == null) {
            throw new Exception("Parameter Handler Null.ParameterHandler is not initialize");
        }
        clsParameterHelper.onResumeHandler(clsActivity);
    }



    /**
     * Unlike onResumeHandler, this discards any existing helper, builds a new one from the
     * activity given to the constructor, and refreshes it at once. Failures propagate instead of
     * being logged, and the stored activity is not checked for null here.
     */
    public void init() {
        clsParameterHelper = new ParameterHelper(activity);
        clsParameterHelper.onResumeHandler(activity);
    }




    /**
     * Each override from here down is a one-line pass-through to the helper with the same
     * arguments and return value. A new lookup therefore has to exist in both HBParameters and
     * ParameterHelper.
     */
    @Override
    public LinkedHashMap<String, Object> getParameterValuesMap(ArrayList<LinkedHashMap<String, Object>> listParameters) {
        return clsParameterHelper.getParameterValuesMap(listParameters);
    }

    /**
     * There are two overloads: this one takes the source type and key explicitly, while the
     * single-map form below passes only the parameter map to the helper.
     */
    @Override
    public Object getValueFromSourceType(ConfigTags.SOURCE_TYPE eSourceType, String strKey, LinkedHashMap<String, Object> parameter) {
        return clsParameterHelper.getValueFromSourceType(eSourceType, strKey, parameter);
    }

    @Override
    public void setValueToSourceType(String strSourceType, LinkedHashMap<String, Object> parameter) {
        clsParameterHelper.setValueToSourceType(strSourceType, parameter);
    }

    @Override
    public Object getValueFromSourceType(LinkedHashMap<String, Object> parameter) {
        return clsParameterHelper.getValueFromSourceType(parameter);
    }

    @Override
    public ArrayList<Object> getListValueFromSourceType(ConfigTags.SOURCE_TYPE eSourceType, String strKey, LinkedHashMap<String, Object> parameter) {
        return clsParameterHelper.getListValueFromSourceType(eSourceType, strKey, parameter);
    }

    @Override
    public ArrayList<Object> getDataFileData(String strPageKey) {
        return clsParameterHelper.getDataFileData(strPageKey);
    }

    @Override
    public String getCurrentTimeStamp(String strTimeStampFormat) {
        return clsParameterHelper.getCurrentTimeStamp(strTimeStampFormat);
    }

    /**
     * The string-key and widget overloads each go to the matching helper overload; the JSON
     * variants below follow the same split.
     */
    @Override
    public Object getCurrentPageControlValue(String strControlKey) {
        return clsParameterHelper.getCurrentPageControlValue(strControlKey);
    }



    @Override
    public Object getCurrentPageControlValue(ControlWidget clsWidget) {
        return clsParameterHelper.getCurrentPageControlValue(clsWidget);
    }

    @Override
    public Object getCurrentPageControlValueAsJSON(String strControlKey) {
        return clsParameterHelper.getCurrentPageControlValueAsJSON(strControlKey);
    }

    @Override
    public Object getCurrentPageControlValueAsJSON(ControlWidget clsWidget) {
        return clsParameterHelper.getCurrentPageControlValueAsJSON(clsWidget);
    }

    @Override
    public Bundle getCurrentPageControlsBundle() {
        return clsParameterHelper.getCurrentPageControlsBundle();
    }

    @Override
    public String getDeviceToken() {
        return clsParameterHelper.getDeviceToken();
    }

    @Override
    public String getDeviceDetail(ConfigTags.DEVICE_DETAIL eDEviceDetails, LinkedHashMap<String, Object> parameterMap) {
        return clsParameterHelper.getDeviceDetail(eDEviceDetails, parameterMap);
    }

    /**
     * The second argument names the session type and is forwarded unchanged, with the key, to the
     * helper.
     */
    @Override
    public String getSessionValue(String strSessionKey, String sesseionType) {
        return clsParameterHelper.getSessionValue(strSessionKey, sesseionType);
    }

    @Override
    public String getStaticValue(LinkedHashMap<String, Object> parameterMap) {
        return clsParameterHelper.getStaticValue(parameterMap);
    }

    @Override
    public ArrayList<Object> getStaticListValue(LinkedHashMap<String, Object> parameterMap) {
        return clsParameterHelper.getStaticListValue(parameterMap);
    }

    @Override
    public String getResponseParaValue(ArrayList<Object> nextNodeList, String valuessetting, boolean responseSubstitution) {
        return clsParameterHelper.getResponseParaValue(nextNodeList, valuessetting, responseSubstitution);
    }

    @Override
    public String getPreviousPageValue(String strset) {
        return clsParameterHelper.getPreviousPageValue(strset);
    }

    @Override
    public ArrayList<Object> getPreviousPageListValue(String strset) {
        return clsParameterHelper.getPreviousPageListValue(strset);
    }


    @Override
    public void handleResponseParameter(ArrayList<Object> nextNodeList, ArrayList<LinkedHashMap<String, Object>> responseParaListGlobal) {
        clsParameterHelper.handleResponseParameter(nextNodeList, responseParaListGlobal);
    }

    /**
     * Arguments are passed in the same order: the preserve key, then the session key, then the
     * session type.
     */
    @Override
    public void setSessionValue(String strpreservekey, String getSessionkey, String sessionType) {
        clsParameterHelper.setSessionValue(strpreservekey, getSessionkey, sessionType);
    }


    /**
     * Both keys go to the helper as given; the helper decides which one controls clearing.
     */
    @Override
    public void clearSessionValue(String clearbykey, String clearalltypereservekey) {
        clsParameterHelper.clearSessionValue(clearbykey, clearalltypereservekey);
    }

}
