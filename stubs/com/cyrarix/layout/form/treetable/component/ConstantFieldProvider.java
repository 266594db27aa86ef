/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.form.treetable.component;

import com.cyrarix.layout.form.FormMember;
import com.cyrarix.layout.form.model.ComplexField;

/**
 * Makes read-only fields that show a fixed value.
 */
public class ConstantFieldProvider {

	/** The shared instance. */
	public static final ConstantFieldProvider INSTANCE = new ConstantFieldProvider();

	private ConstantFieldProvider() {
		// Shared instance only.
	}

	/**
	 * A read-only field of the given name showing the value.
	 */
	public FormMember createField(String aName, Object aValue) {
		ComplexField theField = new ComplexField(aName, Object.class, aValue);
		theField.setImmutable(true);
		return theField;
	}
}
