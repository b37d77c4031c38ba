// Stand-in for the old Facebook Android SDK class that the project keeps in its own package (a
// sign-in service that can't be had here): an error
// reported by Facebook.
package com.renmetra.lib.facebook;

public class FacebookError extends RuntimeException {
	private static final long serialVersionUID = 1L;
	private int errorCode;
	private String errorType;

	public FacebookError(String message) {
		super(message);
	}

	public FacebookError(String message, String type, int code) {
		super(message);
		errorType = type;
		errorCode = code;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorType() {
		return errorType;
	}
}
