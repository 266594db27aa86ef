/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.util;

import com.cyrarix.basic.util.ResKey;
import com.cyrarix.basic.util.ResourcesModule;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The texts of one language, read from the bundle
 * <code>com/cyrarix/resources/i18n_&lt;language&gt;.properties</code> (UTF-8) on the class path.
 */
public class Resources {

	private static final String BUNDLE = "com/cyrarix/resources/i18n_";

	private static final Map<String, Resources> INSTANCES = new ConcurrentHashMap<>();

	private final Locale _locale;

	private final Map<String, String> _texts = new ConcurrentHashMap<>();

	private Resources(String aLanguage) {
		_locale = Locale.forLanguageTag(aLanguage);
		String thePath = BUNDLE + aLanguage + ".properties";
		try (InputStream theIn = Resources.class.getClassLoader().getResourceAsStream(thePath)) {
			if (theIn != null) {
				Properties theTexts = new Properties();
				try (Reader theReader = new InputStreamReader(theIn, StandardCharsets.UTF_8)) {
					theTexts.load(theReader);
				}
				for (String theKey : theTexts.stringPropertyNames()) {
					_texts.put(theKey, theTexts.getProperty(theKey));
				}
			}
		} catch (IOException ex) {
			throw new UncheckedIOException("Cannot read " + thePath, ex);
		}
	}

	/**
	 * The texts of the current user's locale ({@link TLContext#getLocale()}).
	 */
	public static Resources getInstance() {
		return getInstance(TLContext.getLocale());
	}

	/**
	 * The texts of the given locale's language.
	 */
	public static Resources getInstance(Locale aLocale) {
		return INSTANCES.computeIfAbsent(aLocale.getLanguage(), Resources::new);
	}

	/**
	 * The texts of the locale of the given name, e.g. "en".
	 */
	public static Resources getInstance(String aLocaleName) {
		return getInstance(ResourcesModule.localeFromString(aLocaleName));
	}

	/**
	 * The text of the key, else the key's name.
	 */
	public String getString(ResKey aKey) {
		return getString(aKey, aKey.getKey());
	}

	/**
	 * The text of the key, else the given default (may be null).
	 */
	public String getString(ResKey aKey, String aDefault) {
		String theText = _texts.get(aKey.getKey());
		return theText != null ? theText : aDefault;
	}

	/**
	 * The text of the key with {0}, {1}.. replaced by the arguments (see {@link MessageFormat}).
	 */
	public String getMessage(ResKey aKey, Object... someArguments) {
		return new MessageFormat(getString(aKey), _locale).format(someArguments);
	}
}
