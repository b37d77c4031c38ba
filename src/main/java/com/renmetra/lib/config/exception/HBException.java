/*
 * Checked exception that carries a caller-supplied message, plus a few predefined message
 * constants for common setup and configuration failures.
 */
package com.renmetra.lib.config.exception;

public class HBException extends Exception{
	private static final long serialVersionUID = -3426802785514464902L;
	public static final String EVENT_BASE_CLASS_NOT_INITIALIZE="Class EventBase is not initialize.Null pointer exeception.";
	public static final String ACTION_BASE_CLASS_NOT_INITIALIZE = "Class ActionBase is not initialize.Null pointer exception";
	public static final String WEB_SERVICE_URL_NULL="Requested url for web service is null or empty";
	public static final String SCREEN_CNONFIG_PATH_NOT_FOUND ="Screen configuration path not found.";
	private String strMessage = null;
	

	public HBException(String message){
		this.strMessage = message;
	}
	/**
	 * Returns the string stored by the constructor, not the one held by Exception, so the message
	 * is exactly what was passed in, null included.
	 */
	@Override
	public String getMessage() {
		return strMessage;
	}
	

}
