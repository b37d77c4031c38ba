// Stand-in for the old Facebook Android SDK class that the project keeps in its own package (a
// sign-in service that can't be had here) sample: a
// dialog listener that logs the failures its subclass doesn't handle.
package com.renmetra.lib.facebook;

import android.util.Log;

public abstract class BaseDialogListener implements Facebook.DialogListener {

	public void onFacebookError(FacebookError e) {
		Log.e("Facebook", String.valueOf(e.getMessage()));
	}

	public void onError(DialogError e) {
		Log.e("Facebook", String.valueOf(e.getMessage()));
	}

	public void onCancel() {
	}
}
