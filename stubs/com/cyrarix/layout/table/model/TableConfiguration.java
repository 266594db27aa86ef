/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.table.model;

import com.cyrarix.layout.table.SortConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The settings of a table: its declared columns, the initial sort order and the filters. Tables
 * and their columns are filtered by text unless filtering is switched off.
 */
public class TableConfiguration {

	/** The filter given to new tables and columns: filtering by the shown text. */
	static final String TEXT_FILTER = "text";

	private final List<ColumnConfiguration> _columns = new ArrayList<>();

	private List<SortConfig> _defaultSortOrder = Collections.emptyList();

	private Object _filterProvider = TEXT_FILTER;

	private Object _defaultFilterProvider = TEXT_FILTER;

	/**
	 * Creates the settings of a table with the named columns (host-side).
	 */
	public TableConfiguration(String... someColumns) {
		for (String theColumn : someColumns) {
			_columns.add(new ColumnConfiguration(theColumn));
		}
	}

	/**
	 * Sets the order the rows are sorted in when the table is first shown.
	 */
	public void setDefaultSortOrder(List<SortConfig> anOrder) {
		_defaultSortOrder = anOrder == null ? Collections.emptyList() : new ArrayList<>(anOrder);
	}

	/**
	 * Sets the filter of columns without an own one; null for none.
	 */
	public void setDefaultFilterProvider(Object aProvider) {
		_defaultFilterProvider = aProvider;
	}

	/**
	 * Sets the filter of the whole table; null for none.
	 */
	public void setFilterProvider(Object aProvider) {
		_filterProvider = aProvider;
	}

	/**
	 * The declared columns, in order.
	 */
	public Collection<ColumnConfiguration> getDeclaredColumns() {
		return Collections.unmodifiableList(_columns);
	}
}
