package com.renmetra.lib.config.controldatahandler;

import android.os.Bundle;

import com.renmetra.lib.uicontrols.ControlWidget;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The Class HBControlDataHandler.
 */
abstract class HBControlDataHandler {

    /**
     * Sets the data.
     * 
     * @param clsControlWidget
     *            the cls control widget
     * @param bundleData
     *            the bundle data
     */
    public abstract void setData(ControlWidget clsControlWidget, Bundle bundleData);

    /**
     * Sets the data.
     * 
     * @param clsControlWidget
     *            the cls control widget
     * @param strData
     *            the str data
     */
    public abstract void setData(ControlWidget clsControlWidget, String strData);

    /**
     * Sets the data.
     * 
     * @param clsControlWidget
     *            the cls control widget
     * @param listResponseData
     *            the list response data
     * @param resultData
     *            the data
     */
    public abstract void setData(ControlWidget clsControlWidget, Object listResponseData,
            LinkedHashMap<String, Object> resultData);

    /**
     * Sets the data.
     * 
     * @param clsControlWidget
     *            the cls control widget
     * @param strData
     *            the map data
     * @param mapControlConfigData
     *            the map control config data
     */
    public abstract void setData(ControlWidget clsControlWidget, LinkedHashMap<String, Object> strData,
            LinkedHashMap<String, Object> mapControlConfigData);

    /**
     * Send the data to other components and Activate them. In the case of 'Control Interaction'
     * 
     * @param strReceiverID
     * @param strData
     */
    public abstract void setDataToReceiverId(String strReceiverID, String strData);

    /**
     * Gets the data.
     * 
     * @param mapControlConfigData
     *            the map control config data
     * @return Object
     */
    public abstract Object getData(ControlWidget clsControls, LinkedHashMap<String, Object> mapControlConfigData);

    /**
     * Gets the JSON data.
     * 
     * @param mapControlConfigData
     *            the map control config data
     * @return Object
     */
    public abstract Object getJSONData(ControlWidget clsControls, LinkedHashMap<String, Object> mapControlConfigData);

    /**
     * Gets the list data.
     * 
     * @param clsControls
     *            the cls controls
     * @param mapControlConfigData
     *            the map control config data
     * @return ArrayList<Object>
     */
    public abstract ArrayList<Object> getListData(ControlWidget clsControls,
            LinkedHashMap<String, Object> mapControlConfigData);

    /**
     * Gets the data in bundle.
     * 
     * @param mapControlsDetails
     *            the key value
     * @return Bundle
     */
    public abstract Bundle getDataInBundle(Map<String, ControlWidget> mapControlsDetails);

    /**
     * Gets the data in hash map.
     * 
     * @param clsControlWidget
     *            the cls control widget
     * @param mapKeyValue
     *            the map key value
     * @param mapControlConfigData
     *            the map control config data
     * @return LinkedHashMap<String, Object>
     */
    public abstract LinkedHashMap<String, Object> getDataInHashMap(ControlWidget clsControlWidget,
            Map<String, ControlWidget> mapKeyValue, LinkedHashMap<String, Object> mapControlConfigData);

    /**
     * Applies a map of property changes to one control widget.
     */
    public abstract void changeControlProperty(ControlWidget clsControlWidget,
            LinkedHashMap<String, Object> mapChangeControlObject);

    /**
     * Same as changeControlProperty, but for table-type controls.
     */
    public abstract void changeTableProperty(ControlWidget clsControlWidget,
            LinkedHashMap<String, Object> mapChangeControlObject);

}
