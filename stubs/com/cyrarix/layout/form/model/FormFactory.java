/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.form.model;

import com.cyrarix.layout.form.Constraint;
import com.cyrarix.layout.form.FormField;

import java.util.List;

/**
 * Creates the common kinds of {@link FormField}s.
 */
public class FormFactory {

	/**
	 * A field for whole numbers (values are Numbers) with an initial value and a constraint (null
	 * for none).
	 */
	public static FormField newIntField(String aName, int aValue, boolean aMandatory, boolean anImmutable,
			Constraint aConstraint) {
		ComplexField theField = new ComplexField(aName, Number.class, Integer.valueOf(aValue));
		theField.setMandatory(aMandatory);
		theField.setImmutable(anImmutable);
		if (aConstraint != null) {
			theField.addConstraint(aConstraint);
		}
		return theField;
	}

	/**
	 * A field choosing one (multiple false) or several of the options, with an initial selection
	 * (null for none).
	 */
	public static SelectField newSelectField(String aName, List aOptions, boolean aMultiple, List aSelection,
			boolean anImmutable) {
		SelectField theField = new SelectField(aName, aOptions, aMultiple, aSelection);
		theField.setImmutable(anImmutable);
		return theField;
	}

	/**
	 * A text field with an initial text.
	 */
	public static FormField newStringField(String aName, String aValue, boolean anImmutable) {
		StringField theField = new StringField(aName, aValue);
		theField.setImmutable(anImmutable);
		return theField;
	}
}
