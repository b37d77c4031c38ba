// Stand-in for Google Cloud Messaging's client (not available here, and its server is gone).
// register(senderIds) does not reach any server: it throws IOException("SERVICE_NOT_AVAILABLE"),
// the error the real client gives when it can't reach the service, so a registration ends in its
// error callback. No id is ever made up: only a test's own call (registerNextForTest) hands one in.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public class GoogleCloudMessaging {

	public static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

	private static GoogleCloudMessaging instance;

	private GoogleCloudMessaging() {
	}

	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleCloudMessaging();
		}
		return instance;
	}

	private static String registrationIdForTest;

	/** For tests only: the next register call gets this registration id. */
	public static void registerNextForTest(String registrationId) {
		registrationIdForTest = registrationId;
	}

	/**
	 * There is no main-thread check here, unlike the library, which throws IOException there.
	 */
	public String register(String... senderIds) throws IOException {
		String registrationId = registrationIdForTest;
		registrationIdForTest = null;
		if (registrationId == null) {
			throw new IOException(ERROR_SERVICE_NOT_AVAILABLE);
		}
		return registrationId;
	}
}
