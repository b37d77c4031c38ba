// Stand-in for the Facebook Android SDK 3.x (a sign-in service that can't be had here): a session
// never opens. Opening one, or asking it for more permissions, moves it to CLOSED_LOGIN_FAILED and
// calls its status callbacks with a FacebookException saying that Facebook is not available.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Session {
	public static final String NOT_AVAILABLE = "Facebook is not available";

	private static Session activeSession;

	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private SessionState state = SessionState.CREATED;

	public Session(Context context) {
	}

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static final Session getActiveSession() {
		return activeSession;
	}

	public static final void setActiveSession(Session session) {
		activeSession = session;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session(activity);
		setActiveSession(session);
		session.addCallback(callback);
		// The callbacks run at once, before this method returns, whereas the SDK posts state
		// changes to its callbacks through a handler.
		session.failLogin(null);
		return session;
	}

	public final boolean isOpened() {
		return state.isOpened();
	}

	public final boolean isClosed() {
		return state.isClosed();
	}

	public final SessionState getState() {
		return state;
	}

	public final List<String> getPermissions() {
		return Collections.emptyList();
	}

	public final void openForRead(OpenRequest openRequest) {
		failLogin(openRequest.callback);
	}

	public final void requestNewPublishPermissions(NewPermissionsRequest newPermissionsRequest) {
		failLogin(null);
	}

	/**
	 * Always false here, while the SDK's session returns true for the result of its own login.
	 */
	public final boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	/**
	 * Only the state changes here. The SDK's session also tells its status callbacks of the move
	 * to CLOSED.
	 */
	public final void closeAndClearTokenInformation() {
		state = SessionState.CLOSED;
	}

	public final void addCallback(StatusCallback callback) {
		if (callback != null && !callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	private void failLogin(StatusCallback requestCallback) {
		state = SessionState.CLOSED_LOGIN_FAILED;
		FacebookException error = new FacebookException(NOT_AVAILABLE);
		List<StatusCallback> all = new ArrayList<StatusCallback>(callbacks);
		if (requestCallback != null && !all.contains(requestCallback)) {
			all.add(requestCallback);
		}
		for (StatusCallback callback : all) {
			callback.call(this, state, error);
		}
	}

	public static final class Builder {
		private final Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setApplicationId(String applicationId) {
			return this;
		}

		public Session build() {
			return new Session(context);
		}
	}

	public static final class OpenRequest {
		private StatusCallback callback;

		public OpenRequest(Activity activity) {
		}

		public final OpenRequest setCallback(StatusCallback statusCallback) {
			this.callback = statusCallback;
			return this;
		}

		public final OpenRequest setLoginBehavior(SessionLoginBehavior loginBehavior) {
			return this;
		}

		public final OpenRequest setPermissions(List<String> permissions) {
			return this;
		}

		public final OpenRequest setDefaultAudience(SessionDefaultAudience defaultAudience) {
			return this;
		}
	}

	public static final class NewPermissionsRequest {
		public NewPermissionsRequest(Activity activity, List<String> permissions) {
		}

		public NewPermissionsRequest(Activity activity, String... permissions) {
		}
	}
}
