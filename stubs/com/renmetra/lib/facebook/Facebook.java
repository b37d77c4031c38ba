// Stand-in for the old Facebook Android SDK class that the project keeps in its own package (a
// sign-in service that can't be had here). Signing in
// and every dialog report to their DialogListener's onFacebookError that Facebook is not
// available; no access token is ever obtained here (SessionStore may restore one saved earlier).
package com.renmetra.lib.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Facebook {
	public static final String NOT_AVAILABLE = "Facebook is not available";

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private final String appId;
	private String accessToken;
	private long accessExpires;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	/**
	 * Unlike the SDK, never opens a login; always reports onFacebookError.
	 */
	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		listener.onFacebookError(new FacebookError(NOT_AVAILABLE, "NotAvailable", 0));
	}

	/**
	 * Likewise never shows the dialog.
	 */
	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		listener.onFacebookError(new FacebookError(NOT_AVAILABLE, "NotAvailable", 0));
	}

	/** Forgets the token; there is no server to tell. */
	public String logout(Context context) throws java.net.MalformedURLException, java.io.IOException {
		accessToken = null;
		accessExpires = 0;
		return "true";
	}
}
