// Stand-in for Google Cloud Messaging's client (not available here, and its server is gone).
// register(senderIds) does not reach any server: it throws IOException("SERVICE_NOT_AVAILABLE"),
// the error the real client gives when it can't reach the service, so a registration always
// ends in its error callback. No id is ever made up.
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

	public String register(String... senderIds) throws IOException {
		throw new IOException(ERROR_SERVICE_NOT_AVAILABLE);
	}
}
