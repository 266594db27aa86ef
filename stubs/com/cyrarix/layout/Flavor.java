/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout;

/**
 * Variant of an image (e.g. a size); the stand-in has no members.
 */
public interface Flavor {
	// Type only.
}
