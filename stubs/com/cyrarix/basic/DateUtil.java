/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.basic;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date helpers in the German calendar (default time zone). Working days are Monday to Friday.
 */
public class DateUtil {

	/**
	 * The same day at 00:00:00.000; null for null.
	 */
	public static Date adjustToDayBegin(Date aDate) {
		if (aDate == null) {
			return null;
		}
		return adjustToDayBegin(calendar(aDate)).getTime();
	}

	/**
	 * Sets the calendar (in place) to the begin of its day and returns it.
	 */
	public static Calendar adjustToDayBegin(Calendar aCalendar) {
		aCalendar.set(Calendar.HOUR_OF_DAY, 0);
		aCalendar.set(Calendar.MINUTE, 0);
		aCalendar.set(Calendar.SECOND, 0);
		aCalendar.set(Calendar.MILLISECOND, 0);
		return aCalendar;
	}

	/**
	 * Sets the calendar (in place) to the last moment of its day and returns it.
	 */
	public static Calendar adjustToDayEnd(Calendar aCalendar) {
		aCalendar.set(Calendar.HOUR_OF_DAY, 23);
		aCalendar.set(Calendar.MINUTE, 59);
		aCalendar.set(Calendar.SECOND, 59);
		aCalendar.set(Calendar.MILLISECOND, 999);
		return aCalendar;
	}

	/**
	 * Whether the date is a working day (Monday to Friday).
	 */
	public static boolean isWorkDay(Date aDate) {
		int theDay = calendar(aDate).get(Calendar.DAY_OF_WEEK);
		return theDay != Calendar.SATURDAY && theDay != Calendar.SUNDAY;
	}

	/**
	 * The day before, at the same time of day.
	 */
	public static Date prevDay(Date aDate) {
		Calendar theCalendar = calendar(aDate);
		theCalendar.add(Calendar.DAY_OF_MONTH, -1);
		return theCalendar.getTime();
	}

	/**
	 * Compares the days of the dates, ignoring the time of day: &lt;0, 0 or &gt;0.
	 */
	public static int compareDatesByDay(Date aFirst, Date aSecond) {
		return adjustToDayBegin(aFirst).compareTo(adjustToDayBegin(aSecond));
	}

	/**
	 * Whether the day of the date lies within the days from start to end (both included); a null
	 * start or end leaves that side open.
	 */
	public static boolean inDayInterval(Date aDate, Date aStart, Date anEnd) {
		return (aStart == null || compareDatesByDay(aDate, aStart) >= 0)
			&& (anEnd == null || compareDatesByDay(aDate, anEnd) <= 0);
	}

	/**
	 * A new mutable list of the years from the year of the first to the year of the second date,
	 * as strings (e.g. "2024").
	 */
	public static List<String> getYearsAsStrings(Date aFrom, Date aTo) {
		int theLast = calendar(aTo).get(Calendar.YEAR);
		List<String> theResult = new ArrayList<>();
		for (int theYear = calendar(aFrom).get(Calendar.YEAR); theYear <= theLast; theYear++) {
			theResult.add(Integer.toString(theYear));
		}
		return theResult;
	}

	/**
	 * The first moment (1 January, 00:00) of the date's year.
	 */
	public static Date adjustDateToYearBegin(Date aDate) {
		Calendar theCalendar = calendar(aDate);
		theCalendar.set(Calendar.DAY_OF_YEAR, 1);
		return adjustToDayBegin(theCalendar).getTime();
	}

	/**
	 * The last moment (31 December, 23:59:59.999) of the date's year.
	 */
	public static Date adjustDateToYearEnd(Date aDate) {
		Calendar theCalendar = calendar(aDate);
		theCalendar.set(Calendar.MONTH, Calendar.DECEMBER);
		theCalendar.set(Calendar.DAY_OF_MONTH, 31);
		return adjustToDayEnd(theCalendar).getTime();
	}

	/**
	 * The date shifted by the given number of years.
	 */
	public static Date addYears(Date aDate, int aYears) {
		Calendar theCalendar = calendar(aDate);
		theCalendar.add(Calendar.YEAR, aYears);
		return theCalendar.getTime();
	}

	/**
	 * 1 January (00:00) of the given year, e.g. "2024"; null if the string is no year.
	 */
	public static Date createYear(String aYear) {
		if (aYear == null || !aYear.matches("\\d{1,4}")) {
			return null;
		}
		Calendar theCalendar = calendar(new Date());
		theCalendar.clear();
		theCalendar.set(Integer.parseInt(aYear), Calendar.JANUARY, 1);
		return theCalendar.getTime();
	}

	private static Calendar calendar(Date aDate) {
		Calendar theResult = Calendar.getInstance(Locale.GERMANY);
		theResult.setTime(aDate);
		return theResult;
	}
}
