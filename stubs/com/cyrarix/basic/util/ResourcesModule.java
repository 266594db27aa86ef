/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.basic.util;

import java.util.Locale;

/**
 * The i18n module: the languages of the application.
 */
public class ResourcesModule {

	private static final ResourcesModule INSTANCE = new ResourcesModule();

	private static final String[] SUPPORTED_LOCALE_NAMES = { "de", "en" };

	/**
	 * The module.
	 */
	public static ResourcesModule getInstance() {
		return INSTANCE;
	}

	/**
	 * The names of the supported locales (a copy).
	 */
	public String[] getSupportedLocaleNames() {
		return SUPPORTED_LOCALE_NAMES.clone();
	}

	/**
	 * The locale of a locale name such as "en" or "de_DE".
	 */
	public static Locale localeFromString(String aName) {
		return Locale.forLanguageTag(aName.replace('_', '-'));
	}
}
