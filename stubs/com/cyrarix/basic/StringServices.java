/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.basic;

import java.util.Arrays;
import java.util.Objects;

/**
 * String helpers.
 */
public class StringServices {

	/**
	 * The comma separated entries of the string, trimmed; null for null, none for a blank string.
	 */
	public static String[] toArray(String aList) {
		if (aList == null) {
			return null;
		}
		if (aList.isBlank()) {
			return new String[0];
		}
		String[] theResult = aList.split(",");
		for (int i = 0; i < theResult.length; i++) {
			theResult[i] = theResult[i].trim();
		}
		return theResult;
	}

	/**
	 * Printable form of the array, e.g. "[a, b]"; "null" for null.
	 */
	public static String toString(Object[] anArray) {
		return Arrays.toString(anArray);
	}

	/**
	 * Whether the string is null or "".
	 */
	public static boolean isEmpty(String aString) {
		return aString == null || aString.isEmpty();
	}

	/**
	 * Whether both are null or equal.
	 */
	public static boolean equals(String aFirst, String aSecond) {
		return Objects.equals(aFirst, aSecond);
	}
}
