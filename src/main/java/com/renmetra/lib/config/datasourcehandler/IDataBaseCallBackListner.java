package com.renmetra.lib.config.datasourcehandler;

import com.renmetra.lib.database.DBHandler;
import com.renmetra.lib.uicontrols.ControlWidget;

import java.util.LinkedHashMap;

/**
 * Implemented by the current fragment's action handler. It receives the resolved parameters, the
 * raw fetch config and a DBHandler to read with.
 */
public interface IDataBaseCallBackListner {

	/**
	 * Gets the data from db.
	 * 
	 * @param callback_id
	 *            the callback_id
	 * @param mapParams
	 *            the map params
	 * @param clsControlWidget
	 *            the cls control widget
	 * @param mapFetchDataParams
	 *            the map fetch data params
	 * @param clsDbHandler
	 *            the cls db handler
	 */
	public void getDataFromDb(String callback_id, LinkedHashMap<String, Object> mapParams,
			ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapFetchDataParams,
			DBHandler clsDbHandler);

}
