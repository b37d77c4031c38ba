/*
 * Single-method callback that an object implements to be told when the device back action is
 * pressed.
 */
package com.renmetra.lib.config.eventhandler;

public interface IDeviceBackPressListner {
	
//---------------------------------------------------------------------------------------------------
	/**
	 * Called When back pressed.
	 */
	public void onDeviceBackPressed();
//---------------------------------------------------------------------------------------------------

}
