package com.google.android.gcm;

import java.io.IOException;
import java.util.LinkedHashMap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.renmetra.fragments.HBBaseActivity;
import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.uicontrols.ControlWidget;

/**
 * Registers the app for push messages with the project id of the app config. The registration
 * id is stored with the app version it was made for, and a new version registers again; it is
 * also handed to the open screen (HBBaseActivity's push receiver), which keeps it in the session
 * as the device token. The result goes to the listener together with the control and the config
 * it was started with.
 */
public class GCMUtils {

	private static final String LOG = "GCMUtils";
	private static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";

	public interface IGCMCallBackListner {
		void onGCMSuccess(String registrationId, String message, ControlWidget clsControlWidget,
				LinkedHashMap<String, Object> mapConfiguration);

		void onGCMError(String message, ControlWidget clsControlWidget,
				LinkedHashMap<String, Object> mapConfiguration);
	}

	private Activity activity;
	private String projectId;
	private GoogleCloudMessaging gcm;
	private IGCMCallBackListner listner;
	private ControlWidget clsControlWidget;
	private LinkedHashMap<String, Object> mapContronConfig;

	public GCMUtils(Activity activity, String projectId, GoogleCloudMessaging gcm, IGCMCallBackListner listner) {
		this.activity = activity;
		this.projectId = projectId;
		this.gcm = gcm;
		this.listner = listner;
	}

	public void setControlWidget(ControlWidget clsControlWidget) {
		this.clsControlWidget = clsControlWidget;
	}

	public void setMapContronConfig(LinkedHashMap<String, Object> mapContronConfig) {
		this.mapContronConfig = mapContronConfig;
	}

	private SharedPreferences getGCMPreferences(Context context) {
		// The file is named after this class, so renaming the class leaves earlier stored ids
		// behind and every device registers again.
		return context.getSharedPreferences(GCMUtils.class.getSimpleName(), Context.MODE_PRIVATE);
	}

	/**
	 * Gives 0 when the package cannot be found, so an id stored under 0 still matches in that
	 * case.
	 */
	private static int getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * The stored registration id, or "" when there is none or it was made for another app
	 * version.
	 */
	public String getRegistrationId(Context context) {
		SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (TextUtils.isEmpty(registrationId)) {
			return "";
		}
		// The MIN_VALUE default means an id stored without a version is treated as stale.
		if (prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE) != getAppVersion(context)) {
			LOGHB.i(LOG, "App version changed.");
			return "";
		}
		return registrationId;
	}

	private void storeRegistrationId(Context context, String registrationId) {
		// Id and version are written together, so the id is only returned for the version that
		// made it.
		getGCMPreferences(context).edit().putString(PROPERTY_REG_ID, registrationId)
				.putInt(PROPERTY_APP_VERSION, getAppVersion(context)).commit();
	}

	/**
	 * Registers off the main thread, then stores the id and reports success, or reports the
	 * error, on the main thread.
	 */
	public void registerInBackground() {
		// THREAD_POOL_EXECUTOR keeps this from queuing behind other AsyncTasks on the serial
		// executor.
		new AsyncTask<Void, Void, String>() {
			private String error;

			@Override
			protected String doInBackground(Void... params) {
				try {
					// A null client from the constructor is created here, off the main thread.
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(activity);
					}
					return gcm.register(projectId);
				} catch (IOException ex) {
					// The message may be null, which the listener then sees as "Error :null".
					error = ex.getMessage();
					return null;
				}
			}

			@Override
			protected void onPostExecute(String registrationId) {
				// Covers both a failed call (null) and an empty id.
				if (TextUtils.isEmpty(registrationId)) {
					if (listner != null) {
						listner.onGCMError("Error :" + error, clsControlWidget, mapContronConfig);
					}
				} else {
					// Stored before the broadcast and the listener, so getRegistrationId already
					// returns it when they run.
					storeRegistrationId(activity, registrationId);
					// the app's own broadcast: the open screen keeps the id in the permanent session
					activity.sendBroadcast(new Intent(HBBaseActivity.NOTIFICATION_RECEIVER)
							.setPackage(activity.getPackageName())
							.putExtra(HBBaseActivity.PUSH_NOTIFICATION_ACTION_TYPE,
									HBBaseActivity.REGISTERED_FOR_PUSH_NOTIFICATION)
							.putExtra(HBBaseActivity.GCM_REGISTRATION_ID, registrationId));
					if (listner != null) {
						listner.onGCMSuccess(registrationId, "Device registered, registration ID=" + registrationId,
								clsControlWidget, mapContronConfig);
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
