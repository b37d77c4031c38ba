// Stand-in for the Facebook Android SDK 3.x (a sign-in service that can't be had here): a
// cancelled operation.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}
