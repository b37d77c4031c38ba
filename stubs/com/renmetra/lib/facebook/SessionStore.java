// Stand-in for the old Facebook Android SDK class that the project keeps in its own package (a
// sign-in service that can't be had here) sample: keeps
// a Facebook session's token and expiry in the app's preferences.
package com.renmetra.lib.facebook;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SessionStore {
	private static final String KEY = "facebook-session";
	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";

	public static boolean save(Facebook session, Context context) {
		return context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit().putString(TOKEN, session.getAccessToken())
				.putLong(EXPIRES, session.getAccessExpires()).commit();
	}

	/** Puts a saved token back unless it has expired; an expiry of 0 never expires. */
	public static boolean restore(Facebook session, Context context) {
		SharedPreferences prefs = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		String token = prefs.getString(TOKEN, null);
		long expires = prefs.getLong(EXPIRES, 0);
		// Unlike the SDK sample, an empty or expired token is not copied into the session.
		if (TextUtils.isEmpty(token) || (expires != 0 && expires < System.currentTimeMillis())) {
			return false;
		}
		session.setAccessToken(token);
		session.setAccessExpires(expires);
		return true;
	}

	public static void clear(Context context) {
		context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
