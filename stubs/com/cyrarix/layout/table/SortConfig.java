/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.table;

/**
 * Sorting of a table by one column; made by {@link SortConfigFactory}. The stand-in shows no
 * table, so the column is not kept.
 */
public final class SortConfig {

	SortConfig() {
		// no table is shown
	}
}
