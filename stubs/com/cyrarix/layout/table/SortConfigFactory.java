/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.table;

/**
 * Creates {@link SortConfig}s.
 */
public class SortConfigFactory {

	/**
	 * Sorting ascending by the given column.
	 */
	public static SortConfig ascending(String aColumn) {
		return new SortConfig();
	}
}
