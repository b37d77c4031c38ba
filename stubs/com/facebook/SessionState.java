// Stand-in for the Facebook Android SDK 3.x (a sign-in service that can't be had here): the states
// of a session; the stand-in's sessions go from CREATED to CLOSED_LOGIN_FAILED when opened.
package com.facebook;

public enum SessionState {
	CREATED, CREATED_TOKEN_LOADED, OPENED, OPENED_TOKEN_UPDATED, CLOSED_LOGIN_FAILED, CLOSED;

	public boolean isClosed() {
		return this == CLOSED_LOGIN_FAILED || this == CLOSED;
	}

	public boolean isOpened() {
		return this == OPENED || this == OPENED_TOKEN_UPDATED;
	}
}
