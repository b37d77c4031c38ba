// Stand-in for Google Play services' GooglePlayServicesUtil (not available here). It answers
// that the services are available, so that the stand-in maps, location and push clients are used
// and HBBaseActivity's check never finishes the activity; each client then does its own work or
// reports that it can't connect.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

	private GooglePlayServicesUtil() {
	}

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	public static boolean isUserRecoverableError(int errorCode) {
		// Always false; the library gives true for SERVICE_MISSING.
		return false;
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity).setMessage("Google Play services are not available.")
				.setPositiveButton(android.R.string.ok, null).create();
	}
}
