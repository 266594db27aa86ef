/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.table.model;

/**
 * The settings of one table column; the stand-in shows no table, so its filter is not kept.
 */
public class ColumnConfiguration {

	/**
	 * Sets the filter of the column; null switches filtering off (not kept).
	 */
	public void setFilterProvider(Object aProvider) {
		// no table is shown
	}
}
