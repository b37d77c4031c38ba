/*
 * Static helpers for date and time work built on SimpleDateFormat and Calendar. They convert
 * between string formats, epoch milliseconds and Date objects, produce locale-aware month and
 * weekday names, convert between 12-hour and 24-hour clock values, split a millisecond span into
 * its parts, and compare or subtract dates. No state is shared between calls. Several parse
 * helpers catch every exception and return a fallback value instead of throwing, so each caller
 * has to recognise that fallback.
 */
package com.renmetra.lib.uicontrols;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Class contain Common Functions For getting time and date related values.
 *
 */

public class DateTimePickerUtils {

    /**
     * Convert date from one format to another.
     */
    public static String convertDate(String dateInString,
                                      String oleDateFormat, String newDateFormat, Locale adjustedLocale) {
        // On any failure, such as bad input or a bad pattern, the catch leaves this marker string
        // as the result rather than throwing.
        String finalResult = "DATEPARSEERROR";

        try {
            SimpleDateFormat inputDateFormat = new SimpleDateFormat(
                    oleDateFormat,adjustedLocale);


            Date dateObj = inputDateFormat.parse(dateInString);

            Calendar c = Calendar.getInstance();
            c.setTime(dateObj);

            SimpleDateFormat sdf = new SimpleDateFormat(newDateFormat,adjustedLocale);
            // The output formatter reads fields through the Calendar built from the parsed date,
            // so the text is rendered in this formatter's locale.
            sdf.setCalendar(c);

            finalResult = sdf.format(c.getTime());




        } catch (Exception e) {

        }
        return finalResult;
    }

    public static String getFormattedDate(String outputFormat, long dateInMillis, Locale adjustedLocale) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(
                outputFormat,adjustedLocale);
        // DateFormat.format(Object) accepts a Number as epoch milliseconds, so the long is boxed
        // and formatted directly.
        return inputDateFormat.format(dateInMillis);
    }

    public static long getDateInMillis(String oleDateFormat,
                                       String dateInString, Locale adjustedLocale) {
        // Stays 0 when parsing fails, so a result of 0 cannot be told apart from the epoch itself.
        long millis = 0;
        try {
            SimpleDateFormat inputDateFormat = new SimpleDateFormat(
                    oleDateFormat,adjustedLocale);
            Date d = inputDateFormat.parse(dateInString);

            Calendar c = Calendar.getInstance();
            c.setTime(d);
            millis = c.getTimeInMillis();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return millis;

    }

    public static Date getDateFromString(String strDate, String format) {
        // Seeded with the current time, which is returned unchanged when parsing throws; this
        // formatter uses the default locale.
        Date date = new Date();
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            date = formatter.parse(strDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }





    public static long getMilliSecFromStringDate(String strDate, String format) {
        long outPut = 0;
        Date date = new Date();
        // An unparseable string yields the current time through getDateFromString's fallback
        // rather than an error.
        date = getDateFromString(strDate, format);
        if (date == null)
            outPut = new Date().getTime();
        else
            outPut = date.getTime();

        return outPut;
    }

    public static String getMonthFullName(int forMonthNumber, Locale adjustedLocale) {
        String monthName = "";
        // Valid month numbers follow Calendar's 0-based scheme, 0 for January to 11 for December;
        // anything else returns an empty string.
        if (forMonthNumber < 0 || forMonthNumber >= 12)
            return monthName;
        try {
            Calendar cal = Calendar.getInstance();
            // The day is set to 1 before the month so that on, for example, the 31st, asking for
            // month 1 does not roll over into March.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.MONTH, forMonthNumber);
            SimpleDateFormat monthDate = new SimpleDateFormat("MMMM",adjustedLocale);
            monthDate.setCalendar(cal);
            monthName = monthDate.format(cal.getTime());

        } catch (Exception e) {
            if (e != null)
                e.printStackTrace();
        }
        return monthName;
    }

    public static String getMonthShortName(int forMonthNumber, Locale adjustedLocale) {
        String monthName = "";
        if (forMonthNumber < 0 || forMonthNumber >= 12)
            return monthName;
        try {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.MONTH, forMonthNumber);
            SimpleDateFormat monthDate = new SimpleDateFormat("MMM",adjustedLocale);
            monthDate.setCalendar(cal);
            monthName = monthDate.format(cal.getTime());

        } catch (Exception e) {
            if (e != null)
                e.printStackTrace();
        }
        return monthName;
    }

    public static String getWeekDayFullName(int forWeekDayNumber, Locale adjustedLocale) {
        String weekName = "";
        // Accepts Calendar.DAY_OF_WEEK values 1 to 7, where 1 is SUNDAY; 0 or 8 returns an empty
        // string.
        if (forWeekDayNumber <= 0 || forWeekDayNumber >= 8)

            return weekName;

        try {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_WEEK, forWeekDayNumber);
            SimpleDateFormat monthDate = new SimpleDateFormat("EEEE",adjustedLocale);
            monthDate.setCalendar(cal);
            weekName = monthDate.format(cal.getTime());
        } catch (Exception e) {
            if (e != null)
                e.printStackTrace();
        }

        return weekName;
    }

    public static String getWeekDayShortName(int forWeekDayNumber, Locale adjustedLocale) {
        String weekName = "";
        if (forWeekDayNumber <= 0 || forWeekDayNumber >= 8)

            return weekName;

        try {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_WEEK, forWeekDayNumber);
            // The "EE" pattern gives the abbreviated weekday name, for example "Mon" in an English
            // locale.
            SimpleDateFormat monthDate = new SimpleDateFormat("EE",adjustedLocale);
            monthDate.setCalendar(cal);
            weekName = monthDate.format(cal.getTime());
        } catch (Exception e) {
            if (e != null)
                e.printStackTrace();
        }

        return weekName;
    }

    public static int getHourIn12Format(int forHour) {
        int hourIn12Format = 0;

        // Maps 0 to 12, keeps 1 to 12 unchanged and subtracts 12 above that, so 13 becomes 1 and
        // 23 becomes 11.
        if (forHour == 0)
            hourIn12Format = 12;
        else if (forHour <= 12)
            hourIn12Format = forHour;
        else
            hourIn12Format = forHour - 12;

        return hourIn12Format;
    }

    public static int getHourIn24Format(int forHour12, String isAM) {
        int hourIn24Format = forHour12;

        // A null or empty marker is treated as "AM"; any text other than "AM", ignoring case,
        // counts as PM.
        if (TextUtils.isEmpty(isAM))
            isAM = "AM";

        if (isAM.equalsIgnoreCase("AM")) {
            // 12 AM is midnight, so it becomes 0, while 1 to 11 AM stay the same.
            if (forHour12 == 12)
                hourIn24Format = 0;

        } else {
            // 12 PM stays 12 and other PM hours gain 12, so 3 PM becomes 15.
            if (forHour12 == 12)
                hourIn24Format = forHour12;
            else
                hourIn24Format = forHour12 + 12;

        }
        return hourIn24Format;

    }

    public static String pad(int forDigit) {
        // Values of 9 or less get a leading zero, so 7 gives "07" and 10 gives "10".
        if (forDigit <= 9)
            return "0" + forDigit;
        return forDigit + "";

    }

    public static String getSecondsFromMillis(long millis) {
        // Extracts one component of a span rather than a total: for 3,725,000 ms this gives 5
        // seconds, getMinutesFromMillis gives 2 and getHoursFromMillis gives 1.
        return (String.valueOf((int) ((millis / 1000) % 60)));
    }

    public static String getMinutesFromMillis(long millis) {
        return (String.valueOf((int) ((millis  / 60000) % 60) ));
    }

    public static String getHoursFromMillis(long millis) {
        return (String.valueOf((int) ((millis  / 3600000) % 24) ));
    }

    public static int getDaysDifference(Date startDate, Date endDate) {
        if (startDate != null && endDate != null) {
            // Integer division truncates toward zero, so 36 hours counts as 1 day and an end
            // before the start gives a negative count; if either date is null the result is 0.
            int daysDiff = (int) ((endDate.getTime() - startDate.getTime()) / (1000 * 60 * 60 * 24));
            return daysDiff;
        }


        return 0;
    }

    public static int getDaysDifference(Calendar startDate, Calendar endDate) {
        if (startDate != null && endDate != null) {
            int daysDiff = (int) ((endDate.getTimeInMillis() - startDate.getTimeInMillis()) / (1000 * 60 * 60 * 24));
            return daysDiff;
        }
        return 0;
    }

    public static boolean compareDates(Date enteredDate,
                                        Date currentDateTime,
                                        boolean checkForTime)

    {
        // The deprecated Date getters read fields in the default time zone, and getYear counts
        // years from 1900; both dates are treated the same way, so the comparison still holds.
        int enteredYear = enteredDate.getYear() ;
        int enteredMonth = enteredDate.getMonth();
        int enteredDay = enteredDate.getDate();
        int enteredHour = enteredDate.getHours();

        int currentDay = currentDateTime.getDate();
        int currentMonth = currentDateTime.getMonth();
        int currentYear = currentDateTime.getYear();
        int currentHour = currentDateTime.getHours();


        if (enteredYear == currentYear) {
            if (enteredMonth == currentMonth) {
                if (enteredDay == currentDay) {
                    if (checkForTime) {
                        // With checkForTime set, the dates must also share the same hour; minutes
                        // are not compared, so 10:05 and 10:55 on the same day match.
                        return (enteredHour == currentHour) ? true : false;
                    }

                    return true;
                }
            }
        }

        return false;
    }
    public static String getAMPM(Calendar calendar)
    {
        String am_pm="AM";
        // Calendar.AM_PM holds 0 for AM and 1 for PM.
        if((calendar.get(Calendar.AM_PM))==0)
            am_pm="AM";
        else
            am_pm="PM";

        return am_pm;
    }

    public static String getAMPM(int hour)
    {
        String am_pm="AM";

        // Hours 0 to 11 are AM and 12 or more are PM, so 12 gives "PM".
        if(hour<12)
            am_pm="AM";
        else
            am_pm="PM";

        return am_pm;
    }



}
