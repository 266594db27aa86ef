/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.form.model;

import com.cyrarix.layout.form.CheckException;
import com.cyrarix.layout.form.FormField;

/**
 * A field holding a text.
 */
public class StringField extends FormField {

	/**
	 * Creates a text field with an initial text (host-side).
	 */
	public StringField(String aName, String aValue) {
		super(aName, aValue);
	}

	/**
	 * A value must be a text.
	 */
	@Override
	protected void checkValue(Object aValue) throws CheckException {
		if (!(aValue instanceof String)) {
			throw new CheckException("'" + getLabel() + "' takes a text, not " + aValue + ".");
		}
	}
}
