/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.basic;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The configuration section of a class: the properties file
 * <code>&lt;package as path&gt;/&lt;simple name&gt;.properties</code> on the class path (UTF-8),
 * empty if there is none.
 */
public class Configuration {

	private static final Map<Class<?>, Configuration> SECTIONS = new ConcurrentHashMap<>();

	private final Properties _properties = new Properties();

	private Configuration(Class<?> aClass) {
		String thePath = aClass.getPackageName().replace('.', '/') + "/" + aClass.getSimpleName() + ".properties";
		try (InputStream theIn = aClass.getClassLoader().getResourceAsStream(thePath)) {
			if (theIn != null) {
				try (Reader theReader = new InputStreamReader(theIn, StandardCharsets.UTF_8)) {
					_properties.load(theReader);
				}
			}
		} catch (IOException ex) {
			throw new ConfigurationError("Cannot read " + thePath, ex);
		}
	}

	/**
	 * The configuration section of the class.
	 */
	public static Configuration getConfiguration(Class<?> aClass) {
		return SECTIONS.computeIfAbsent(aClass, Configuration::new);
	}

	/**
	 * The section's entries (a copy).
	 */
	public Properties getProperties() {
		Properties theResult = new Properties();
		theResult.putAll(_properties);
		return theResult;
	}
}
