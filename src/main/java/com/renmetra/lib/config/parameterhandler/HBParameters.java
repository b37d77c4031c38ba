package com.renmetra.lib.config.parameterhandler;

import android.os.Bundle;

import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.utils.common.ConfigTags;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A HBParameter is to call method across the application for updating session values or device details.
 */

abstract class HBParameters {

    /**
     * This function gets called across application.get the corresponding values as per the condition contain a particular key.
     */
    public abstract LinkedHashMap<String, Object> getParameterValuesMap(ArrayList<LinkedHashMap<String, Object>> listParameters);

    /**
     * This function gets called all over the application to get value from a particular sourceType.
     */
    public abstract Object getValueFromSourceType(ConfigTags.SOURCE_TYPE eSourceType, String strkey, LinkedHashMap<String, Object> parameter);

    /**
     * This function gets called all over the application to get value from page rule.
     */
    public abstract Object getValueFromSourceType(LinkedHashMap<String, Object> parameter);

    /**
     * This function is used to set/update value to device per a predefined device detail key.
     */
    public abstract void setValueToSourceType(String strSourceType, LinkedHashMap<String, Object> parameter);

    /**
     * This function gets called all over the application to get list value.
     */
    public abstract ArrayList<Object> getListValueFromSourceType(ConfigTags.SOURCE_TYPE eSourceType, String strKey, LinkedHashMap<String, Object> parameter);

    /**
     * This function gets called across application to fill up the page from local data file.
     */
    public abstract ArrayList<Object> getDataFileData(String strPageKey);

    /**
     * This function gets called across application to get current timestamp.
     */
    public abstract String getCurrentTimeStamp(String strTimeStampFormat);

    /**
     * This function gets called across application to get value of a specific control by kry of current page.
     */
    public abstract Object getCurrentPageControlValue(String strControlKey);

    /**
     * This function gets called across application to get value of a specific control of a page.
     */
    public abstract Object getCurrentPageControlValue(ControlWidget clsWidget);

    /**
     * This function gets called across application to get current value as JSON.
     */
    public abstract Object getCurrentPageControlValueAsJSON(String strControlKey);

    /**
     * This function gets called across application to get current page control value as JSON.
     */
    public abstract Object getCurrentPageControlValueAsJSON(ControlWidget clsWidget);

    /**
     * This function gets called across application to get current page control bundle.
     */
    public abstract Bundle getCurrentPageControlsBundle();

    /**
     * This function gets called across application to get device token.
     */
    public abstract String getDeviceToken();

    /**
     * This function gets called across application to get device property.
     */
    public abstract String getDeviceDetail(ConfigTags.DEVICE_DETAIL eDEviceDetails, LinkedHashMap<String, Object> parameterMap);

    /**
     * This function gets used all over the application get the value from existing session with the help of propertyKey.
     */
    public abstract String getSessionValue(String strSessionKey, String sessionType);

    /**
     * This function gets used all over the application to get the static value.
     */
    public abstract String getStaticValue(LinkedHashMap<String, Object> parameterMap);

    /**
     * This function gets used all over the application to get the static list value.
     */
    public abstract ArrayList<Object> getStaticListValue(LinkedHashMap<String, Object> parameterMap);

    /**
     * This function gets called when requires to get the previous page value.
     */
    public abstract String getPreviousPageValue(String strset);

    /**
     * This function gets called when requires to get the previous page list value.
     */
    public abstract ArrayList<Object> getPreviousPageListValue(String strset);

    /**
     * This function gets called when requires to get the response paremters value.
     */
    public abstract String getResponseParaValue(ArrayList<Object> nextNodeList, String valuessetting, boolean responseSubstitution);

    /**
     * This function gets called to handle response parameter.
     */
    public abstract void handleResponseParameter(ArrayList<Object> nextNodeList, ArrayList<LinkedHashMap<String, Object>> responseParaListGlobal);

    /**
     * This function gets called when requires to set session .
     */
    public abstract void setSessionValue(String strpreservekey, String getSessionkey, String sessionType);

    /**
     * This function gets called when requires to clear session.
     */
    public abstract void clearSessionValue(String clearbykey, String clearalltypereservekey);
}
