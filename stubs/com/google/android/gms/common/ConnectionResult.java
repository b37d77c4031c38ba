// Stand-in for Google Play services' ConnectionResult (not available here): the outcome of a
// client's connect. Only the members the project calls, plus the code a stand-in client reports.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public final class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;

	private final int errorCode;

	public ConnectionResult(int errorCode) {
		this.errorCode = errorCode;
	}

	/** No stand-in failure can be resolved by the user: there is no Play services app to start. */
	public boolean hasResolution() {
		return false;
	}

	/** Starts nothing when there is no resolution, as the real one does. */
	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
	}

	@Override
	public String toString() {
		return "ConnectionResult{statusCode=" + (errorCode == SUCCESS ? "SUCCESS" : "SERVICE_MISSING") + "}";
	}
}
