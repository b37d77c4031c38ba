/*
 * Callback that DataSourceHelper uses to hand a fetch's resolved parameters, its control and its
 * request map to session storage when only its session flag is set.
 */
package com.renmetra.lib.config.datasourcehandler;

import com.renmetra.lib.uicontrols.ControlWidget;

import java.util.LinkedHashMap;

public interface ISessionStoreHandler {

	public void storeSessionValue(String callback_id, LinkedHashMap<String, Object> mapParams,
			ControlWidget clsControlWidget, LinkedHashMap<String, Object> mapFetchDataParams);

}
