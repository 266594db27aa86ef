/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout;

/**
 * Reads and writes named properties (e.g. table columns) of row objects.
 *
 * @param <T> the type of the row objects
 */
public interface Accessor<T> {

	/**
	 * The value of the property of the object.
	 */
	Object getValue(T anObject, String aProperty);

	/**
	 * Sets the value of the property of the object.
	 */
	void setValue(T anObject, String aProperty, Object aValue);
}
