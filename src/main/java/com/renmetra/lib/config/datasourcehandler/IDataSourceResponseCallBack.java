package com.renmetra.lib.config.datasourcehandler;

import com.renmetra.lib.uicontrols.ControlWidget;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The Interface IDataSourceResponseCallBack.
 */
public interface IDataSourceResponseCallBack {

	/**
	 * On data source response.
	 * 
	 * @param listResponseData
	 *            the list response data
	 * @param clsControlWidget
	 *            the cls control widget
	 * @param callback_id
	 *            the callback_id
	 */
	public void onDataSourceResponse(ArrayList<Object> listResponseData, ControlWidget clsControlWidget,
			String callback_id);

	/**
	 * On data source loaded error.
	 * 
	 * @param listResponseData
	 *            the list response data
	 * @param mapControlData
	 *            the map control data
	 * @param clsControlWidget
	 *            the cls control widget
	 * @param strErrorMessage
	 *            the str error message
	 */
	public void onDataSourceLoadedError(ArrayList<Object> listResponseData,
			LinkedHashMap<String, Object> mapControlData, ControlWidget clsControlWidget, String strErrorMessage);

}
