package com.renmetra.lib.facebook;

import java.util.ArrayList;

/**
 * Reports the outcome of an HBFacebookUtility request: the raw response, its parsed form, and the
 * request code of the call that finished.
 */
public interface FacebookCallbackListner {

	/**
	 * requestCode tells apart the calls that share one listener.
	 */
	public void fbCallback(boolean success, String response, ArrayList<Object> listResponse, int requestCode);
}
