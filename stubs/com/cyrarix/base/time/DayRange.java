/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.base.time;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

/**
 * The days from a first to a last day (both included), walked like an iterator: {@link #next()}
 * steps to the next day, {@link #isWorkDay()} and {@link #formatCurrent()} refer to the day
 * {@link #next()} returned last, {@link #reset()} rewinds. Days are given as their begin (00:00,
 * default time zone); working days are Monday to Friday, whatever the locale.
 */
public class DayRange {

	/**
	 * The days of the week that are no working days: Saturday and Sunday.
	 */
	public static final Set<DayOfWeek> WEEKEND_DAYS =
		Collections.unmodifiableSet(EnumSet.of(DayOfWeek.SATURDAY, DayOfWeek.SUNDAY));

	private LocalDate _first;

	private LocalDate _last;

	private int _numDays;

	/** Index of the day next() returns next. */
	private int _next;

	/** The day next() returned last, null before the first call and at the end. */
	private LocalDate _current;

	/**
	 * Creates a range without days; {@link #init(Locale, Date, Date)} sets them.
	 */
	public DayRange() {
		super();
	}

	/**
	 * Creates the range of the days from the day of aFrom to the day of aTo.
	 */
	public DayRange(Locale aLocale, Date aFrom, Date aTo) {
		init(aLocale, aFrom, aTo);
	}

	/**
	 * Sets the range to the days from the day of aFrom to the day of aTo (none if aTo lies before)
	 * and rewinds it.
	 */
	public void init(Locale aLocale, Date aFrom, Date aTo) {
		_first = toDay(aFrom);
		_last = toDay(aTo);
		long theDays = ChronoUnit.DAYS.between(_first, _last) + 1;
		_numDays = (int) Math.max(0L, theDays);
		reset();
	}

	/**
	 * The number of days.
	 */
	public int getNumRanges() {
		return _numDays;
	}

	/**
	 * Steps to the next day and returns it; null when all days were returned.
	 */
	public Date next() {
		if (_next >= _numDays) {
			_current = null;
			return null;
		}
		_current = _first.plusDays(_next++);
		return toDate(_current);
	}

	/**
	 * Rewinds, so that {@link #next()} returns the first day again.
	 */
	public void reset() {
		_next = 0;
		_current = null;
	}

	/**
	 * Whether the current day (returned last by {@link #next()}) is a working day.
	 */
	public boolean isWorkDay() {
		return _current != null && !WEEKEND_DAYS.contains(_current.getDayOfWeek());
	}

	/**
	 * The number of days of the range whose day of the week is not among the given free days
	 * (e.g. {@link #WEEKEND_DAYS}).
	 */
	public int getWorkdayCount(Set<DayOfWeek> someFreeDays) {
		int theResult = 0;
		for (int i = 0; i < _numDays; i++) {
			if (!someFreeDays.contains(_first.plusDays(i).getDayOfWeek())) {
				theResult++;
			}
		}
		return theResult;
	}

	/**
	 * The format of day coordinates: "yyyyMMdd" (a new instance, as formats are not thread safe).
	 */
	public static DateFormat getDayRangeFormat() {
		return new SimpleDateFormat("yyyyMMdd");
	}

	/**
	 * The day coordinate of the date in {@link #getDayRangeFormat()}.
	 */
	public String formatInternal(Date aDay) {
		return getDayRangeFormat().format(aDay);
	}

	/**
	 * The day coordinate of the current day, null if there is none.
	 */
	public Object formatCurrent() {
		return _current == null ? null : formatInternal(toDate(_current));
	}

	/**
	 * The first day, null if never initialised.
	 */
	public Date getStart() {
		return _first == null ? null : toDate(_first);
	}

	/**
	 * The last day, null if never initialised.
	 */
	public Date getEnd() {
		return _last == null ? null : toDate(_last);
	}

	static LocalDate toDay(Date aDate) {
		return Instant.ofEpochMilli(aDate.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
	}

	static Date toDate(LocalDate aDay) {
		return Date.from(aDay.atStartOfDay(ZoneId.systemDefault()).toInstant());
	}
}
