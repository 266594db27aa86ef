/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.form.model;

import com.cyrarix.layout.form.CheckException;
import com.cyrarix.layout.form.FormField;

/**
 * A field holding a typed value, e.g. a date, a number or a flag.
 */
public class ComplexField extends FormField {

	private final Class<?> _valueType;

	/**
	 * Creates a field for values of the given type (e.g. Date.class, Number.class) with an initial
	 * value (host-side).
	 */
	public ComplexField(String aName, Class<?> aValueType, Object aValue) {
		super(aName, aValue);
		_valueType = aValueType;
	}

	/**
	 * A value must be of the field's type.
	 */
	@Override
	protected void checkValue(Object aValue) throws CheckException {
		if (!_valueType.isInstance(aValue)) {
			throw new CheckException("'" + aValue + "' is not a valid value for '" + getLabel() + "'.");
		}
	}
}
