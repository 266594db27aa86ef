/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.component;

/**
 * A component in which an object can be selected, e.g. a table row.
 */
public interface Selectable {

	/**
	 * The selected object, null if none.
	 */
	Object getSelected();
}
