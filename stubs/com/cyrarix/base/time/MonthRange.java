/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.base.time;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.Locale;

/**
 * The months touched by the days from a first to a last date, walked like an iterator:
 * {@link #next()} returns the first day (00:00, default time zone) of the next month.
 */
public class MonthRange {

	private final YearMonth _first;

	private final int _numMonths;

	private int _next;

	/**
	 * Creates the range of the months from the month of aFrom to the month of aTo (none if aTo
	 * lies before).
	 */
	public MonthRange(Locale aLocale, Date aFrom, Date aTo) {
		_first = YearMonth.from(DayRange.toDay(aFrom));
		_numMonths = (int) Math.max(0L, ChronoUnit.MONTHS.between(_first, YearMonth.from(DayRange.toDay(aTo))) + 1);
	}

	/**
	 * The number of months.
	 */
	public int getNumRanges() {
		return _numMonths;
	}

	/**
	 * Steps to the next month and returns its first day; null when all months were returned.
	 */
	public Date next() {
		if (_next >= _numMonths) {
			return null;
		}
		return DayRange.toDate(_first.plusMonths(_next++).atDay(1));
	}

	/**
	 * Rewinds, so that {@link #next()} returns the first month again.
	 */
	public void reset() {
		_next = 0;
	}

	/**
	 * The begin (first day, 00:00) of the month of the date.
	 */
	public Date alignToStart(Date aMonth) {
		return DayRange.toDate(YearMonth.from(DayRange.toDay(aMonth)).atDay(1));
	}

	/**
	 * The end (last day, 23:59:59.999) of the month of the date.
	 */
	public Date alignToEnd(Date aMonth) {
		LocalDate theNextMonth = YearMonth.from(DayRange.toDay(aMonth)).plusMonths(1).atDay(1);
		return new Date(DayRange.toDate(theNextMonth).getTime() - 1);
	}

	/**
	 * One coordinate per month of the range, in order: the month as "yyyy-MM" (e.g. "2024-03").
	 */
	public Object[] createCoords() {
		Object[] theResult = new Object[_numMonths];
		for (int i = 0; i < _numMonths; i++) {
			theResult[i] = _first.plusMonths(i).toString();
		}
		return theResult;
	}
}
