package com.renmetra.trainsimple;

import android.os.Bundle;
import android.preference.PreferenceManager;

import com.renmetra.fragments.HBBaseActivity;

/**
 * The launcher: the framework's activity with the app's own event handler and database. It keeps the
 * FOREGROUND preference that QuizEventHandler reads once a download ends.
 */
public class MainActivity extends HBBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This is set before super.onCreate so it is in place while the base activity creates
		// itself.
		setEventHandler(new QuizEventHandler(this));
		super.onCreate(savedInstanceState);
		initDataBaseHandler(DBUtils.DB_NAME);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setForeground(true);
	}

	@Override
	protected void onPause() {
		// The flag is cleared before super.onPause, so it already reads false for the whole pause.
		setForeground(false);
		super.onPause();
	}

	private void setForeground(boolean shown) {
		// commit writes at once rather than later, so the flag is stored when this returns.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("FOREGROUND", shown).commit();
	}
}
