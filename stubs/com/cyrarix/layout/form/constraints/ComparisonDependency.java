/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.form.constraints;

import com.cyrarix.layout.form.CheckException;
import com.cyrarix.layout.form.Constraint;
import com.cyrarix.layout.form.FormField;

import java.util.Collection;
import java.util.Collections;

/**
 * Compares the value of the constrained field with the value of another field (dates, numbers,
 * texts); a change of the other field checks the constrained field again. No check while the other
 * field is empty.
 */
public class ComparisonDependency implements Constraint {

	/** Operator: the value equals the other value. */
	private static final int EQUALS = 0;

	/** Operator: the value is smaller than or equal to the other value. */
	private static final int SMALLER_OR_EQUAL = 1;

	/** Operator: the value is smaller than the other value. */
	private static final int SMALLER = 2;

	/** Operator: the value is greater than or equal to the other value. */
	private static final int GREATER_OR_EQUAL = 3;

	/** Operator: the value is greater than the other value. */
	private static final int GREATER = 4;

	/** The words of the operators in error messages. */
	private static final String[] OPERATOR_TEXTS =
		{ "equal to", "at most", "less than", "at least", "greater than" };

	private final int _operator;

	private final FormField _other;

	/**
	 * Creates the comparison of the constrained field's value with the other field's value by the
	 * operator: 0 equal, 1 smaller or equal, 2 smaller, 3 greater or equal, 4 greater.
	 */
	public ComparisonDependency(int anOperator, FormField anOther) {
		if (anOperator < EQUALS || anOperator > GREATER) {
			throw new IllegalArgumentException("Unknown comparison operator " + anOperator);
		}
		_operator = anOperator;
		_other = anOther;
	}

	@Override
	public boolean check(Object aValue) throws CheckException {
		Object theOther = _other.getValue();
		if (theOther == null) {
			return true;
		}
		int theComparison = compare(aValue, theOther);
		boolean theResult;
		switch (_operator) {
			case EQUALS:
				theResult = theComparison == 0;
				break;
			case SMALLER_OR_EQUAL:
				theResult = theComparison <= 0;
				break;
			case SMALLER:
				theResult = theComparison < 0;
				break;
			case GREATER_OR_EQUAL:
				theResult = theComparison >= 0;
				break;
			default:
				theResult = theComparison > 0;
				break;
		}
		if (!theResult) {
			throw new CheckException("'" + aValue + "' must be " + OPERATOR_TEXTS[_operator] + " '" + theOther
				+ "' of '" + _other.getLabel() + "'.");
		}
		return true;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int compare(Object aValue, Object anOther) throws CheckException {
		if (aValue instanceof Number && anOther instanceof Number) {
			return Double.compare(((Number) aValue).doubleValue(), ((Number) anOther).doubleValue());
		}
		if (aValue instanceof Comparable && anOther != null && aValue.getClass().isInstance(anOther)) {
			return ((Comparable) aValue).compareTo(anOther);
		}
		if (anOther instanceof Comparable && aValue != null && anOther.getClass().isInstance(aValue)) {
			return -((Comparable) anOther).compareTo(aValue);
		}
		throw new CheckException("'" + aValue + "' cannot be compared with '" + anOther + "'.");
	}

	@Override
	public Collection<FormField> reportDependencies() {
		return Collections.singletonList(_other);
	}
}
