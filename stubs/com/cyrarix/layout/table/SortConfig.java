/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.table;

/**
 * Sorting of a table by one column, ascending or descending; made by {@link SortConfigFactory}.
 */
public final class SortConfig {

	private final String _column;

	private final boolean _ascending;

	SortConfig(String aColumn, boolean anAscending) {
		_column = aColumn;
		_ascending = anAscending;
	}
}
