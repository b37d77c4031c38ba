// Stand-in for the Facebook Android SDK 3.x (a sign-in service that can't be had here): every
// response of the stand-in carries the error that Facebook is not available, and no data.
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {
	private final FacebookRequestError error;

	Response(FacebookRequestError error) {
		this.error = error;
	}

	public final FacebookRequestError getError() {
		return error;
	}

	public final GraphObject getGraphObject() {
		return null;
	}
}
