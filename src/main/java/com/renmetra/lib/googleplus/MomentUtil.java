package com.renmetra.lib.googleplus;

/**
 * The Google+ app activity (moment) types the app asks to write when it signs in.
 */
public class MomentUtil {

	private static final String SCHEMA = "http://schemas.google.com/";

	/**
	 * Each entry is SCHEMA followed by an activity type name. Adding a type means adding its name
	 * here.
	 */
	public static final String[] ACTIONS = { SCHEMA + "AddActivity", SCHEMA + "BuyActivity",
			SCHEMA + "CheckInActivity", SCHEMA + "CommentActivity", SCHEMA + "CreateActivity",
			SCHEMA + "ListenActivity", SCHEMA + "ReserveActivity", SCHEMA + "ReviewActivity" };
}
