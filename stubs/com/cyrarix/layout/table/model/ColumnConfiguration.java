/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.table.model;

/**
 * The settings of one table column.
 */
public class ColumnConfiguration {

	private final String _name;

	private Object _filterProvider = TableConfiguration.TEXT_FILTER;

	/**
	 * Creates the settings of the named column; the column is filtered by text.
	 */
	ColumnConfiguration(String aName) {
		_name = aName;
	}

	/**
	 * Sets the filter of the column; null switches filtering off.
	 */
	public void setFilterProvider(Object aProvider) {
		_filterProvider = aProvider;
	}
}
