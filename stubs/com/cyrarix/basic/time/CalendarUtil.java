/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.basic.time;

import com.cyrarix.util.TLContext;

import java.util.Calendar;

/**
 * Calendar helpers.
 */
public class CalendarUtil {

	/**
	 * A new calendar of the current user's locale, set to now.
	 */
	public static Calendar createCalendar() {
		return Calendar.getInstance(TLContext.getLocale());
	}
}
