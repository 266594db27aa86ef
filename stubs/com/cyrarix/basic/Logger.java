/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.basic;

/**
 * Log to System.err. Debug output is on only when the system property "cyrarix.debug" is "true".
 */
public class Logger {

	private static final String DEBUG_PROPERTY = "cyrarix.debug";

	/**
	 * Logs a warning; the source is a class or an object.
	 */
	public static void warn(String aMessage, Object aSource) {
		log("WARN", aMessage, null, aSource);
	}

	/**
	 * Logs an info with its exception; the source is a class or an object.
	 */
	public static void info(String aMessage, Throwable anException, Object aSource) {
		log("INFO", aMessage, anException, aSource);
	}

	/**
	 * Logs an error with its exception; the source is a class or an object.
	 */
	public static void error(String aMessage, Throwable anException, Object aSource) {
		log("ERROR", aMessage, anException, aSource);
	}

	/**
	 * Whether debug output is on for the class.
	 */
	public static boolean isDebugEnabled(Class<?> aClass) {
		return Boolean.getBoolean(DEBUG_PROPERTY);
	}

	/**
	 * Logs a debug message if debug output is on; the source is a class or an object.
	 */
	public static void debug(String aMessage, Object aSource) {
		if (Boolean.getBoolean(DEBUG_PROPERTY)) {
			log("DEBUG", aMessage, null, aSource);
		}
	}

	private static void log(String aLevel, String aMessage, Throwable anException, Object aSource) {
		String theSource = aSource instanceof Class ? ((Class<?>) aSource).getName()
			: aSource == null ? "-" : aSource.getClass().getName();
		synchronized (System.err) {
			System.err.println(aLevel + " [" + theSource + "] " + aMessage);
			if (anException != null) {
				anException.printStackTrace(System.err);
			}
		}
	}
}
