/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.basic.config;

/**
 * Problem with a configuration, declared by the constructors of configured objects.
 */
public class ConfigurationException extends Exception {
	// Type only.
}
