package com.renmetra.lib.gpslocation;

import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.utils.common.ConfigTags;

import java.util.LinkedHashMap;

/**
 * Callback listener for control events
 * 
 */
public interface ILocationListner {
	/**
	 * Callback method of the control.
	 * 
	 * @param command
	 *            ==>on what event callback
	 * @param view
	 *            ==> notification effect on control
	 * @param objHashMap
	 *            ==>Data for notification
	 */
	void onLocationCallBack(ConfigTags.CONTROL_EVENTS command, ControlWidget view, LinkedHashMap<String, Object> objHashMap);
}
