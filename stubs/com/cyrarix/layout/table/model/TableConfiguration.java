/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.table.model;

import com.cyrarix.layout.table.SortConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The settings of a table: its declared columns. The stand-in shows no table, so the sort order
 * and filters set here are not kept.
 */
public class TableConfiguration {

	private final List<ColumnConfiguration> _columns = new ArrayList<>();

	/**
	 * Creates the settings of a table with the named columns (host-side).
	 */
	public TableConfiguration(String... someColumns) {
		for (int i = 0; i < someColumns.length; i++) {
			_columns.add(new ColumnConfiguration());
		}
	}

	/**
	 * Sets the order the rows are sorted in when the table is first shown (not kept).
	 */
	public void setDefaultSortOrder(List<SortConfig> anOrder) {
		// no table is shown
	}

	/**
	 * Sets the filter of columns without an own one; null for none (not kept).
	 */
	public void setDefaultFilterProvider(Object aProvider) {
		// no table is shown
	}

	/**
	 * Sets the filter of the whole table; null for none (not kept).
	 */
	public void setFilterProvider(Object aProvider) {
		// no table is shown
	}

	/**
	 * The declared columns, in order.
	 */
	public Collection<ColumnConfiguration> getDeclaredColumns() {
		return Collections.unmodifiableList(_columns);
	}
}
