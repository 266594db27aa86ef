/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout;

/**
 * Context of one display request; the stand-in has no members.
 */
public interface DisplayContext {
	// Type only.
}
