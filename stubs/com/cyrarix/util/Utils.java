/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.util;

import java.util.Objects;

/**
 * General helpers.
 */
public class Utils {

	/**
	 * Whether both are null or equal.
	 */
	public static boolean equals(Object aFirst, Object aSecond) {
		return Objects.equals(aFirst, aSecond);
	}
}
