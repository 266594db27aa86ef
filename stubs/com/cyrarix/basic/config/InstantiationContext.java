/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.basic.config;

/**
 * Context in which configured objects are created; the stand-in passes null.
 */
public interface InstantiationContext {
	// Type only.
}
