/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.basic.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number helpers.
 */
public class NumberUtil {

	/**
	 * The value rounded (half up) to the given number of decimal places; NaN and infinities stay.
	 */
	public static double round(double aValue, int aDigits) {
		if (Double.isNaN(aValue) || Double.isInfinite(aValue)) {
			return aValue;
		}
		return BigDecimal.valueOf(aValue).setScale(aDigits, RoundingMode.HALF_UP).doubleValue();
	}
}
