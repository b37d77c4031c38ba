// Stand-in for the Facebook Android SDK 3.x (a sign-in service that can't be had here): the
// error the stand-in reports.
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
