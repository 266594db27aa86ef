/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.perf;

import java.util.Arrays;

/**
 * Helpers for the coordinate vectors of a {@link DimensionalStorage}.
 */
public class DimUtil {

	/**
	 * The coordinate, or {@link DimensionalStorage#ALL} for <code>null</code>.
	 */
	public static Object nonNull(Object aCoordinate) {
		return aCoordinate == null ? DimensionalStorage.ALL : aCoordinate;
	}

	/**
	 * A new vector of the given length with {@link DimensionalStorage#ALL} in every slot.
	 */
	public static Object[] newAllVector(int aDimensions) {
		Object[] theVector = new Object[aDimensions];
		Arrays.fill(theVector, DimensionalStorage.ALL);
		return theVector;
	}
}
