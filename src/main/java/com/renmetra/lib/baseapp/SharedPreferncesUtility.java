package com.renmetra.lib.baseapp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The permanent session store (SESSION_TYPE "1"): one SharedPreferences file of the application,
 * holding each value under its own key, so a value saved through the session (such as
 * CUSTOM_THEME) is read back here under the same name.
 */
public class SharedPreferncesUtility {
	/**
	 * Every permanent session value lives in this file. Renaming it leaves earlier values unread.
	 */
	private static final String PREFERENCES_NAME = "hb_session";
	private final SharedPreferences preferences;

	private SharedPreferncesUtility(Context context) {
		// The application context keeps the store from holding on to an activity.
		preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * The store is the one file of the application, whichever context asks for it.
	 */
	public static SharedPreferncesUtility getInstance(Context context) {
		// Each call makes a new object, but all of them read and write the same file. A value put
		// through one instance is seen by every other.
		return new SharedPreferncesUtility(context);
	}

	public String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public void putString(String key, String value) {
		// apply() writes to disk in the background. getString sees the new value at once.
		preferences.edit().putString(key, value).apply();
	}

	public void remove(String key) {
		preferences.edit().remove(key).apply();
	}
}
