package com.renmetra.lib.datetimeutils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * A date and time without a time zone, as the calendar control keys its dates: month 1-12, two
 * values are equal when all their fields are. The id names the data row of the date and takes no
 * part in equality.
 */
public class DateTime {
	/**
	 * Any field may be null. A null counts only against another null in equals.
	 */
	private final Integer year, month, day, hour, minute, second, nanoseconds;
	private String id;

	public DateTime(Integer year, Integer month, Integer day, Integer hour, Integer minute, Integer second,
			Integer nanoseconds) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
		this.second = second;
		this.nanoseconds = nanoseconds;
	}

	/** The instant this date and time has in the given zone; missing fields count as their lowest value. */
	public long getMilliseconds(TimeZone timeZone) {
		Calendar calendar = Calendar.getInstance(timeZone);
		// Without clear the calendar keeps the current time's milliseconds, which set() below does
		// not touch.
		calendar.clear();
		// Calendar counts months from 0, so month 3 is set as 2.
		calendar.set(valueOr(year, 1970), valueOr(month, 1) - 1, valueOr(day, 1), valueOr(hour, 0),
				valueOr(minute, 0), valueOr(second, 0));
		// Nanoseconds become whole milliseconds: 1,500,000 ns adds 1 ms.
		return calendar.getTimeInMillis() + valueOr(nanoseconds, 0) / 1000000;
	}

	private static int valueOr(Integer value, int def) {
		return value == null ? def : value;
	}

	public Integer getYear() {
		return year;
	}

	public Integer getMonth() {
		return month;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DateTime)) {
			return false;
		}
		DateTime other = (DateTime) obj;
		return same(year, other.year) && same(month, other.month) && same(day, other.day) && same(hour, other.hour)
				&& same(minute, other.minute) && same(second, other.second) && same(nanoseconds, other.nanoseconds);
	}

	private static boolean same(Integer a, Integer b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		// Hashes the same fields equals compares and leaves out id, so equal dates land in the
		// same hash bucket.
		return java.util.Arrays.hashCode(new Object[] { year, month, day, hour, minute, second, nanoseconds });
	}
}
