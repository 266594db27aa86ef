/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.basic;

import java.util.Objects;

/**
 * Array helpers.
 */
public class ArrayUtil {

	private static final String[] NO_STRINGS = new String[0];

	/**
	 * The array, or an empty array for null.
	 */
	public static String[] checkOnNull(String[] anArray) {
		return anArray == null ? NO_STRINGS : anArray;
	}

	/**
	 * The first element, null for a null or empty array.
	 */
	public static Object getFirst(Object[] anArray) {
		return anArray == null || anArray.length == 0 ? null : anArray[0];
	}

	/**
	 * The index of the first element equal to the given one, -1 if there is none.
	 */
	public static int indexOf(Object anElement, Object[] anArray) {
		for (int i = 0; i < anArray.length; i++) {
			if (Objects.equals(anElement, anArray[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Adds the values element-wise into the sum (in place) and returns the sum.
	 */
	public static double[] add(double[] aSum, double[] someValues) {
		int theLength = Math.min(aSum.length, someValues.length);
		for (int i = 0; i < theLength; i++) {
			aSum[i] += someValues[i];
		}
		return aSum;
	}
}
