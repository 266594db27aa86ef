/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.basic.config;

/**
 * Base of the typed configuration interfaces: getters with annotations, made into instances by
 * {@link ApplicationConfig#newConfig(Class)}.
 */
public interface ConfigurationItem {
	// Marker only.
}
