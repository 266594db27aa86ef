/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.perf.db;

import java.util.Collection;
import java.util.List;
import java.util.StringJoiner;

/**
 * Condition on one key column of a {@link DBNumericStorage}; made by {@link RowMatcherFactory}.
 */
public final class DBRowMatcher {

	/** Matches every row. */
	static final DBRowMatcher ANYTHING = new DBRowMatcher(null, null, null);

	/** Values the column must be one of, or <code>null</code>. */
	private final Collection<?> _values;

	/** Lower bound (inclusive), or <code>null</code> for none. */
	private final Object _from;

	/** Upper bound (inclusive), or <code>null</code> for none. */
	private final Object _to;

	/**
	 * Creates a matcher of the values (if not <code>null</code>), else of the range from..to.
	 */
	DBRowMatcher(Collection<?> someValues, Object aFrom, Object aTo) {
		_values = someValues;
		_from = aFrom;
		_to = aTo;
	}

	/**
	 * Adds the condition on the given column (none for a matcher of every row) and its values.
	 */
	void addCondition(String aColumn, List<String> someConditions, List<Object> someParameters) {
		if (_values != null) {
			StringJoiner theIn = new StringJoiner(", ", aColumn + " IN (", ")");
			for (Object theValue : _values) {
				theIn.add("?");
				someParameters.add(DBNumericStorage.sqlValue(theValue));
			}
			someConditions.add(_values.isEmpty() ? "FALSE" : theIn.toString());
		} else if (_from != null && _from.equals(_to)) {
			someConditions.add(aColumn + " = ?");
			someParameters.add(DBNumericStorage.sqlValue(_from));
		} else {
			if (_from != null) {
				someConditions.add(aColumn + " >= ?");
				someParameters.add(DBNumericStorage.sqlValue(_from));
			}
			if (_to != null) {
				someConditions.add(aColumn + " <= ?");
				someParameters.add(DBNumericStorage.sqlValue(_to));
			}
		}
	}
}
