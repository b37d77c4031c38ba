package com.renmetra.lib.config.controldatahandler;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.config.eventhandler.EventHandler;
import com.renmetra.lib.config.parameterhandler.ParametersHandler;
import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.uicontrols.HBImagePicker;
import com.renmetra.lib.uicontrols.ICommonControlWork;
import com.renmetra.lib.utils.common.ConfigTags;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The Class ControlDataHandler.
 */
public class ControlDataHandler extends HBControlDataHandler {

	/**
	 * Stays null until init() runs, so every delegating method below fails if it is called before
	 * init().
	 */
	private ControlDataHelper clsControlDataHelper;
	private Activity activity;
	HBBaseActivity baseActivity;

	/**
	 * Instantiates a new control data handler.
	 * 
	 * @param activity
	 *            the activity
	 */
	public ControlDataHandler(Activity activity) {
		this.activity = activity;
		// The cast throws ClassCastException unless the activity is an HBBaseActivity, so only
		// such activities can own this handler.
		baseActivity = (HBBaseActivity) activity;
	}

	/**
	 * Inits the control data helper.
	 */
	public void init() {
		// A new helper is built on every call, so calling init() again drops the state of the
		// previous helper.
		clsControlDataHelper = new ControlDataHelper(activity);
		clsControlDataHelper.onResumeHandler(activity);
	}

	/**
	 * On resume handler.
	 * 
	 * @param activity
	 *            the activity
	 * @throws Exception
	 *             if the activity is null or the handler is not initialized
	 */
	public void onResumeHandler(Activity activity) throws Exception {
		// Checked before the helper check, so a null activity is reported first even when init()
		// was never called.
		if (activity == null) {
			throw new Exception("NullPointerException Activity Null!");
		}
		if (clsControlDataHelper == null) {
			throw new Exception("Control Handler is not initialize.!");
		}
		clsControlDataHelper.onResumeHandler(activity);
	}

	/**
	 * Sets the control map data.
	 * 
	 * @param clsControls
	 *            the cls controls
	 * @param mapData
	 *            the map data
	 */
	public void setControlMapData(ControlWidget clsControls, LinkedHashMap<String, Object> mapData) {
		clsControlDataHelper.setControlMapData(clsControls, mapData);
	}

	/**
	 * Sets the data.
	 * 
	 * @param clsControlWidget
	 *            the cls control widget
	 * @param bundleData
	 *            the bundle data
	 */
	public void setData(ControlWidget clsControlWidget, Bundle bundleData) {
		clsControlDataHelper.setData(clsControlWidget, bundleData);
	}

	/**
	 * Sets the data.
	 * 
	 * @param clsControlWidget
	 *            the cls control widget
	 * @param strData
	 *            the str data
	 */
	public void setData(ControlWidget clsControlWidget, String strData) {
		clsControlDataHelper.setData(clsControlWidget, strData);
	}

	/**
	 * Sets the data.
	 * 
	 * @param clsControlWidget
	 *            the cls control widget
	 * @param listResponseData
	 *            the list response data
	 * @param mapControlData
	 *            the map control data
	 */
	public void setData(ControlWidget clsControlWidget, Object listResponseData,
			LinkedHashMap<String, Object> mapControlData) {
		clsControlDataHelper.setData(clsControlWidget, listResponseData, mapControlData);
	}

	/**
	 * Sets the data.
	 * 
	 * @param clsControlWidget
	 *            the cls control widget
	 * @param mapControlData
	 *            the map control data
	 * @param mapControlConfigData
	 *            the map control config data
	 */
	public void setData(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapControlData,
			LinkedHashMap<String, Object> mapControlConfigData) {
		clsControlDataHelper.setData(clsControlWidget, mapControlData, mapControlConfigData);
	}

	/**
	 * Send the data to other components and Activate them. In the case of 'Control Interaction'
	 * 
	 * @param strReceiverID
	 * @param strData
	 */
	public void setDataToReceiverId(String strReceiverID, String strData) {
		clsControlDataHelper.setDataToReceiverId(strReceiverID, strData);
	}

	/**
	 * Gets the data.
	 * 
	 * @param mapControlConfigData
	 *            the map control config data
	 * @return Object
	 */
	public Object getData(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapControlConfigData) {
		return clsControlDataHelper.getData(clsControlWidget, mapControlConfigData);
	}

	/**
	 * Gets the JSON data.
	 * 
	 * @param mapControlConfigData
	 *            the map control config data
	 * @return Object
	 */
	public Object getJSONData(ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapControlConfigData) {
		return clsControlDataHelper.getJSONData(clsControlWidget, mapControlConfigData);
	}

	/**
	 * Gets the visibility.
	 * 
	 * @param strControlID
	 *            the str control id
	 * @return Object
	 */
	public Object getVisibility(String strControlID) {
		return clsControlDataHelper.getVisibility(strControlID);
	}

	/**
	 * Gets the list data.
	 * 
	 * @param clsControls
	 *            the cls controls
	 * @param mapControlConfigData
	 *            the map control data
	 * @return ArrayList<Object>
	 */
	public ArrayList<Object> getListData(ControlWidget clsControls, LinkedHashMap<String, Object> mapControlConfigData) {
		return clsControlDataHelper.getListData(clsControls, mapControlConfigData);
	}

	/**
	 * Gets the data in bundle.
	 * 
	 * @param mapControlsDetails
	 *            the key value
	 * @return Bundle
	 */
	public Bundle getDataInBundle(Map<String, ControlWidget> mapControlsDetails) {
		return clsControlDataHelper.getDataInBundle(mapControlsDetails);
	}

	/**
	 * Gets the data in hash map.
	 * 
	 * @param clsControlWidget
	 *            the cls control widget
	 * @param mapKeyValue
	 *            the map key value
	 * @param mapControlData
	 *            the map control data
	 * @return LinkedHashMap<String, Object>
	 */
	public LinkedHashMap<String, Object> getDataInHashMap(ControlWidget clsControlWidget,
			Map<String, ControlWidget> mapKeyValue, LinkedHashMap<String, Object> mapControlData) {
		return clsControlDataHelper.getDataInHashMap(clsControlWidget, mapKeyValue, mapControlData);
	}

	/**
	 * Change Object in map by id.
	 * 
	 * @param strPropertyType
	 *            the str property type
	 * @param clsControlWidget
	 *            the cls control widget
	 * @param strPropertyKey
	 *            the str property key
	 * @param strPropertyValue
	 *            the str property value
	 * @param data
	 *            the data
	 * @param mapControlConfigData
	 *            the map control config data
	 */
	public void changeObject(ConfigTags.PROPERTY_TYPE strPropertyType, ControlWidget clsControlWidget, String strPropertyKey,
			String strPropertyValue, ArrayList<Object> data, LinkedHashMap<String, Object> mapControlConfigData) {
		clsControlDataHelper
				.changeObject(strPropertyType, clsControlWidget, strPropertyKey, strPropertyValue, data, mapControlConfigData);
	}

	/**
	 * Passes the change map to the helper unchanged; this class does not validate it.
	 */
	public void changeControlProperty(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapChangeControlObject) {
		clsControlDataHelper.changeControlProperty(clsControlWidget, mapChangeControlObject);
	}

	public void changeTableProperty(ControlWidget clsControlWidget,
			LinkedHashMap<String, Object> mapChangeControlObject) {
		clsControlDataHelper.changeTableProperty(clsControlWidget, mapChangeControlObject);
	}

	/**
	 * Inner (non-static) class, so each instance holds a reference to its ControlDataHandler, and
	 * serializing it also needs that outer object to be serializable.
	 */
	public class ListData implements Serializable {

		public ArrayList<Object> listData;
	}

	/**
	 * Gets the cls event handler.
	 * 
	 * @return the cls event handler
	 */
	public EventHandler getClsEventHandler() {
		// Read from the current fragment on each call, so the result follows fragment changes; it
		// throws if no fragment is current.
		return (baseActivity.getCurrentFragment().getClsControlDetails().getEventHandler());
	}

	/**
	 * Gets the parameters handler.
	 * 
	 * @return the parameters handler
	 */
	public ParametersHandler getParametersHandler() {
		return (baseActivity.getCurrentFragment().getClsControlDetails().getParametersHandler());
	}

	/**
	 * Handle data.
	 * 
	 * @param mapAllControlDetails
	 *            the map all control details
	 */
	public void handleData(Map<String, ControlWidget> mapAllControlDetails) {

		// A null map skips the loop, but the map is still passed to addControlWidget below.
		if (mapAllControlDetails != null) {
			Set<String> set = mapAllControlDetails.keySet();
			Iterator<String> itrator = set.iterator();

			while (itrator.hasNext()) {
				String controlID = itrator.next();

				if (!TextUtils.isEmpty(controlID)) {
					ControlWidget clsControlWidget = (ControlWidget) mapAllControlDetails.get(controlID);
					// Widgets with no backing control object are left out of the refresh and are
					// not written back into the map.
					if (clsControlWidget != null && clsControlWidget.getControlAsObject() != null) {
						if (ICommonControlWork.class.isInstance(clsControlWidget.getControlAsObject())) {
							ICommonControlWork objClControlsName = (ICommonControlWork) clsControlWidget
									.getControlAsObject();
							if (objClControlsName != null) {
								// Logs one named control only, tagged with the layout name; it has
								// no effect on the data.
								if ("txt_top_name".equalsIgnoreCase(controlID)) {
									Log.e(baseActivity.getCurrentFragment().getLayoutname()
											+ "###" + "txt_top_name", objClControlsName.getData());
								}
								// Copies the control's current value into the widget so the map
								// holds what the user entered.
								clsControlWidget.setData(objClControlsName.getData());
							}
							// 18 is the image picker control type
							if (18 == clsControlWidget.getIntControlTypeId()) {
								// The cast assumes a control of type 18 is always an
								// HBImagePicker; any other class throws ClassCastException here.
								HBImagePicker objBMp = (HBImagePicker) clsControlWidget.getControlAsObject();
								HBImagePicker.FileDataPost strImgPath = objBMp.getImageData();
								clsControlWidget.setFileData(strImgPath);
							}
						}
						// Puts the widget back under its own id text. If that differs from the
						// loop key, a new key is added while the key set is being iterated, which
						// HashMap-style maps report as a ConcurrentModificationException.
						mapAllControlDetails.put(clsControlWidget.getStrIdText(), clsControlWidget);
					}
				}
			}
		}

		// The fragment receives the refreshed map even when the loop was skipped.
		if (baseActivity != null && baseActivity.getCurrentFragment() != null)
			baseActivity.getCurrentFragment().addControlWidget(mapAllControlDetails);
	}

}
