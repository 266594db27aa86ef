/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.basic.config;

/**
 * Problem with a configuration, thrown while configured objects are created.
 */
public class ConfigurationException extends Exception {

	/**
	 * Creates an exception with the given message.
	 */
	public ConfigurationException(String aMessage) {
		super(aMessage);
	}
}
