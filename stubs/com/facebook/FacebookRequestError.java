// Stand-in for the Facebook Android SDK 3.x (a sign-in service that can't be had here): why a
// request failed.
package com.facebook;

public final class FacebookRequestError {
	private final String errorMessage;

	FacebookRequestError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
