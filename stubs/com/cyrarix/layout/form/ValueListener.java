/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.form;

/**
 * Told after the value of a {@link FormField} changed.
 */
public interface ValueListener {

	/**
	 * Called after the value of the field changed from the old to the new value.
	 */
	void valueChanged(FormField aField, Object anOldValue, Object aNewValue);
}
