/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.basic;

/**
 * Fatal error in the configuration of the application.
 */
public class ConfigurationError extends Error {

	/**
	 * Creates the error with its message and cause.
	 */
	public ConfigurationError(String aMessage, Throwable aCause) {
		super(aMessage, aCause);
	}
}
