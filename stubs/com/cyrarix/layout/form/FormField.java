/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.form;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * A field of a form holding a value. Setting a value checks the field (mandatory rule, kind of
 * value, {@link Constraint}s) and the fields whose constraints depend on it, then tells the
 * {@link ValueListener}s. A failed check becomes the field's error.
 */
public abstract class FormField extends FormMember {

	private Object _value;

	private Object _initialValue;

	private boolean _mandatory;

	private boolean _visible = true;

	private String _label;

	private String _error;

	private final List<Constraint> _constraints = new ArrayList<>();

	/** Fields having a constraint that depends on this field, once per such constraint. */
	private final List<FormField> _dependents = new ArrayList<>();

	private final List<ValueListener> _listeners = new ArrayList<>();

	/**
	 * Creates a field with the given initial value.
	 */
	protected FormField(String aName, Object aValue) {
		super(aName);
		_value = normalize(aValue);
		_initialValue = _value;
	}

	/**
	 * Turns a value given to the field into the form the field holds; the value itself by default.
	 */
	protected Object normalize(Object aValue) {
		return aValue;
	}

	/**
	 * Checks that a non-empty value is of the kind the field holds; nothing by default.
	 */
	protected void checkValue(Object aValue) throws CheckException {
		// Any value.
	}

	/**
	 * The current value, null if none.
	 */
	public Object getValue() {
		return _value;
	}

	/**
	 * Sets the value; on a change the field and its dependent fields are checked and then the
	 * value listeners are told.
	 */
	public void setValue(Object aValue) {
		Object theNew = normalize(aValue);
		Object theOld = _value;
		if (Objects.equals(theOld, theNew)) {
			return;
		}
		_value = theNew;
		checkWithAllDependencies();
		for (ValueListener theListener : new ArrayList<>(_listeners)) {
			theListener.valueChanged(this, theOld, theNew);
		}
	}

	/**
	 * Whether the value differs from the value the field was created with (host-side).
	 */
	public boolean isChanged() {
		return !Objects.equals(_initialValue, _value);
	}

	/**
	 * Makes a value required.
	 */
	public void setMandatory(boolean aMandatory) {
		_mandatory = aMandatory;
	}

	/**
	 * Shows or hides the field.
	 */
	public void setVisible(boolean aVisible) {
		_visible = aVisible;
	}

	/**
	 * Whether the field is shown.
	 */
	public boolean isVisible() {
		return _visible;
	}

	/**
	 * Sets the label shown for the field.
	 */
	public void setLabel(String aLabel) {
		_label = aLabel;
	}

	/**
	 * The label shown for the field; its name if no label was set (host-side).
	 */
	public String getLabel() {
		return _label != null ? _label : getName();
	}

	/**
	 * Registers a listener told after each change of the value.
	 */
	public void addValueListener(ValueListener aListener) {
		_listeners.add(aListener);
	}

	/**
	 * Adds a constraint; the fields it reports as dependencies check this field again when they
	 * change.
	 */
	public void addConstraint(Constraint aConstraint) {
		_constraints.add(aConstraint);
		for (FormField theField : dependenciesOf(aConstraint)) {
			theField._dependents.add(this);
		}
	}

	/**
	 * Removes a constraint added before (host-side).
	 */
	public void removeConstraint(Constraint aConstraint) {
		if (_constraints.remove(aConstraint)) {
			for (FormField theField : dependenciesOf(aConstraint)) {
				theField._dependents.remove(this);
			}
		}
	}

	private List<FormField> dependenciesOf(Constraint aConstraint) {
		List<FormField> theResult = new ArrayList<>();
		Collection<? extends FormField> theFields = aConstraint.reportDependencies();
		if (theFields != null) {
			for (FormField theField : theFields) {
				if (theField != null && theField != this) {
					theResult.add(theField);
				}
			}
		}
		return theResult;
	}

	/**
	 * Checks the current value: a mandatory field needs a value, a value must be of the field's
	 * kind and accepted by all constraints. Sets or clears the error (host-side).
	 *
	 * @return Whether the value is accepted.
	 */
	public boolean check() {
		_error = null;
		try {
			if (isEmpty(_value)) {
				if (_mandatory) {
					throw new CheckException("A value is required for '" + getLabel() + "'.");
				}
			} else {
				checkValue(_value);
				for (Constraint theConstraint : new ArrayList<>(_constraints)) {
					if (!theConstraint.check(_value)) {
						throw new CheckException("The value of '" + getLabel() + "' is not valid.");
					}
				}
			}
		} catch (CheckException ex) {
			_error = ex.getMessage();
		}
		return _error == null;
	}

	/**
	 * Checks this field and the fields whose constraints depend on it.
	 *
	 * @return Whether all of them accept their values.
	 */
	public boolean checkWithAllDependencies() {
		boolean theResult = check();
		for (FormField theDependent : new ArrayList<>(_dependents)) {
			theResult &= theDependent.check();
		}
		return theResult;
	}

	/**
	 * Whether the last check of the field failed.
	 */
	public boolean hasError() {
		return _error != null;
	}

	/**
	 * The message of the last failed check, null if the field has no error.
	 */
	public String getError() {
		return _error;
	}

	/**
	 * Whether the value counts as no value: null, a blank string or an empty collection.
	 */
	private static boolean isEmpty(Object aValue) {
		return aValue == null || (aValue instanceof String && ((String) aValue).trim().isEmpty())
			|| (aValue instanceof Collection && ((Collection<?>) aValue).isEmpty());
	}
}
