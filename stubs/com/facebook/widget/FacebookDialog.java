// Stand-in for the Facebook Android SDK 3.x (a sign-in service that can't be had here): the native
// Facebook app's share dialog, which can never be presented since no Facebook app is here.
package com.facebook.widget;

import android.content.Context;

public class FacebookDialog {
	private FacebookDialog() {
	}

	public enum ShareDialogFeature {
		SHARE_DIALOG
	}

	public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
		return false;
	}
}
