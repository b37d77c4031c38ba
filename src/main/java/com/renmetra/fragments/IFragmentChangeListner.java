/*
 * Callback contract for fragment navigation: a redirect away from an old fragment, plus device
 * back and finish events carrying screen and navigation maps.
 */
package com.renmetra.fragments;

import android.os.Bundle;

import java.util.LinkedHashMap;

/**
 * Interface For On Fragment Changes
 */
public interface IFragmentChangeListner {
	void onRedirect(LinkedHashMap<String, Object> navigationData, Bundle bundle, HBBaseFragment oldFragment);

	void onDeviceback(LinkedHashMap<String, Object> screenData, LinkedHashMap<String, Object> navigationData);

	void onDeviceFinish(LinkedHashMap<String, Object> screenData, LinkedHashMap<String, Object> navigationData);
}
