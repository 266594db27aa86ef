/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.util;

import java.util.Locale;

/**
 * Context of the current user.
 */
public class TLContext {

	private static final Locale DEFAULT_LOCALE = Locale.GERMANY;

	/**
	 * The locale of the current user; the stand-in has one user with the German locale.
	 */
	public static Locale getLocale() {
		return DEFAULT_LOCALE;
	}
}
