package com.renmetra.lib.phoneutils;

/**
 * The content types an email can be sent as; the configuration names them in lower case.
 */
public enum MIMEType {
	text("text/plain"), html("text/html"), rfc822("message/rfc822");

	public final String mimeType;

	MIMEType(String mimeType) {
		this.mimeType = mimeType;
	}
}
