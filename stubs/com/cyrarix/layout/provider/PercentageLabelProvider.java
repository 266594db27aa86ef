/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.provider;

import com.cyrarix.util.TLContext;

import java.text.NumberFormat;

/**
 * Labels numbers as percentages, a number being the fraction (0.25 is "25 %"), in the language of
 * the current user.
 */
public class PercentageLabelProvider {

	/**
	 * Creates the provider.
	 */
	public PercentageLabelProvider() {
		super();
	}

	/**
	 * The percentage of a number, the string of another object, the empty string for null.
	 */
	public String getLabel(Object anObject) {
		if (anObject instanceof Number) {
			return NumberFormat.getPercentInstance(TLContext.getLocale()).format(((Number) anObject).doubleValue());
		}
		return anObject == null ? "" : anObject.toString();
	}
}
