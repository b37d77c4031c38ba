package com.renmetra.lib.calendarview;

import android.view.View;

import com.renmetra.lib.datetimeutils.DateTime;

import java.util.Date;

/**
 * Told of the dates tapped in a {@link CaldroidFragment}.
 */
public abstract class CaldroidListener {

	/**
	 * A date of the month grid was tapped.
	 * 
	 * @param date
	 *            the date, at midnight
	 * @param view
	 *            the date's cell
	 * @param dateTime
	 *            the same date, time fields zero
	 */
	public abstract void onSelectDate(Date date, View view, DateTime dateTime);
}
