/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.perf.db;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Creates the {@link DBRowMatcher}s for {@link DBNumericStorage#aggregate(DBRowMatcher[], String)}.
 */
public class RowMatcherFactory {

	/**
	 * Matcher accepting every value.
	 */
	public static DBRowMatcher getAnythingMatcher() {
		return DBRowMatcher.ANYTHING;
	}

	/**
	 * Matcher of the rows whose value is one of the given values.
	 */
	public static DBRowMatcher newInMatcher(Collection<?> someValues) {
		return new DBRowMatcher(new ArrayList<>(someValues), null, null);
	}

	/**
	 * Matcher of the rows whose value equals the given one.
	 */
	public static DBRowMatcher newEqualityMatcher(Object aValue) {
		return new DBRowMatcher(null, aValue, aValue);
	}

	/**
	 * Matcher of the rows whose value lies between the bounds (inclusive).
	 */
	public static DBRowMatcher newRangeMatcher(Object aFrom, Object aTo) {
		return new DBRowMatcher(null, aFrom, aTo);
	}
}
