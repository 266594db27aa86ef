/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.form.constraints;

import com.cyrarix.layout.form.CheckException;
import com.cyrarix.layout.form.Constraint;
import com.cyrarix.layout.form.FormField;

import java.util.Collection;
import java.util.Collections;

/**
 * Accepts whole numbers from a minimum to a maximum (both included).
 */
public class IntRangeConstraint implements Constraint {

	private final int _min;

	private final int _max;

	/**
	 * Creates the constraint accepting the numbers from the minimum to the maximum.
	 */
	public IntRangeConstraint(int aMin, int aMax) {
		_min = aMin;
		_max = aMax;
	}

	@Override
	public boolean check(Object aValue) throws CheckException {
		if (!(aValue instanceof Number) || ((Number) aValue).doubleValue() != ((Number) aValue).longValue()) {
			throw new CheckException("'" + aValue + "' is not a whole number.");
		}
		long theValue = ((Number) aValue).longValue();
		if (theValue < _min || theValue > _max) {
			throw new CheckException("The number must be between " + _min + " and " + _max + ", not " + theValue + ".");
		}
		return true;
	}

	@Override
	public Collection<FormField> reportDependencies() {
		return Collections.emptyList();
	}
}
