// Stand-in for the old Facebook Android SDK class that the project keeps in its own package (a
// sign-in service that can't be had here): an error
// of a Facebook web dialog.
package com.renmetra.lib.facebook;

public class DialogError extends Throwable {
	private static final long serialVersionUID = 1L;
	private final int errorCode;
	private final String failingUrl;

	public DialogError(String message, int errorCode, String failingUrl) {
		super(message);
		this.errorCode = errorCode;
		this.failingUrl = failingUrl;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getFailingUrl() {
		return failingUrl;
	}
}
