/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.basic.col;

import java.util.Iterator;

/**
 * Iterates the objects offered for a selection, with the id and the display string of each.
 */
public interface IDRangeIterator extends Iterator<Object> {

	/**
	 * The id of an object of this range.
	 */
	Object getIDFor(Object anObject);

	/**
	 * The display string of an object of this range.
	 */
	String getUIStringFor(Object anObject);
}
