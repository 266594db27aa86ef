/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.form.constraints;

import com.cyrarix.layout.form.CheckException;
import com.cyrarix.layout.form.Constraint;
import com.cyrarix.layout.form.FormField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Requires the given fields to hold different values: while attached, a field whose value is also
 * held by another of the fields has an error. Empty fields are not compared.
 */
public class UniqueValuesDependency {

	private final FormField[] _fields;

	private final List<Unique> _constraints = new ArrayList<>();

	/**
	 * Creates the dependency over the fields; {@link #attach()} makes it effective.
	 */
	public UniqueValuesDependency(FormField[] someFields) {
		_fields = someFields.clone();
	}

	/**
	 * Whether the dependency is installed on its fields.
	 */
	public boolean isAttached() {
		return !_constraints.isEmpty();
	}

	/**
	 * Installs the dependency on its fields and checks them.
	 */
	public void attach() {
		if (isAttached()) {
			return;
		}
		for (FormField theField : _fields) {
			Unique theConstraint = new Unique(theField);
			_constraints.add(theConstraint);
			theField.addConstraint(theConstraint);
		}
		for (FormField theField : _fields) {
			theField.check();
		}
	}

	/**
	 * Removes the dependency from its fields and checks them again without it.
	 */
	public void detach() {
		for (Unique theConstraint : _constraints) {
			theConstraint._field.removeConstraint(theConstraint);
		}
		_constraints.clear();
		for (FormField theField : _fields) {
			theField.check();
		}
	}

	/**
	 * The constraint installed on one of the fields.
	 */
	private class Unique implements Constraint {

		final FormField _field;

		Unique(FormField aField) {
			_field = aField;
		}

		@Override
		public boolean check(Object aValue) throws CheckException {
			for (FormField theOther : _fields) {
				if (theOther != _field && aValue.equals(theOther.getValue())) {
					throw new CheckException("The value '" + aValue + "' is given more than once.");
				}
			}
			return true;
		}

		@Override
		public Collection<FormField> reportDependencies() {
			List<FormField> theOthers = new ArrayList<>();
			for (FormField theOther : _fields) {
				if (theOther != _field) {
					theOthers.add(theOther);
				}
			}
			return theOthers;
		}
	}
}
