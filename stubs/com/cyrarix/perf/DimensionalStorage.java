/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.perf;

/**
 * An n-dimensional numeric storage: values are addressed by a vector with one coordinate per
 * dimension.
 */
public interface DimensionalStorage {

	/** Wildcard coordinate: matches every value of its dimension. */
	Object ALL = new Object() {
		@Override
		public String toString() {
			return "ALL";
		}
	};

	/**
	 * The value stored at the given vector.
	 */
	double getValue(Object[] aVector) throws DimensionalException;

	/**
	 * Stores the value at the given vector.
	 */
	void setValue(Object[] aVector, double aValue) throws DimensionalException;
}
