// Stand-in for Google+'s PlusClient (Google Play services are not available here): a sign-in
// service that can't be had, so connect() reports to the failure listener that it can't connect
// (SERVICE_MISSING, with no resolution) and there is never a current person.
package com.google.android.gms.plus;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.model.people.Person;

public class PlusClient implements GooglePlayServicesClient {

	public interface OnAccessRevokedListener {
		void onAccessRevoked(ConnectionResult status);
	}

	public static class Builder {
		private final ConnectionCallbacks callbacks;
		private final OnConnectionFailedListener failedListener;

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
			this.callbacks = callbacks;
			this.failedListener = failedListener;
		}

		public Builder setActions(String... actions) {
			return this;
		}

		public PlusClient build() {
			return new PlusClient(failedListener);
		}
	}

	private final OnConnectionFailedListener failedListener;

	private PlusClient(OnConnectionFailedListener failedListener) {
		this.failedListener = failedListener;
	}

	@Override
	public void connect() {
		// Fails inside connect() here; the real client reports later, after connect() returns.
		if (failedListener != null) {
			failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
		}
	}

	@Override
	public void disconnect() {
	}

	public Person getCurrentPerson() {
		return null;
	}
}
