/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.model;

/**
 * An object of the model (every {@link com.cyrarix.knowledge.wrap.Wrapper} is one).
 */
public interface TLObject {
	// Type only.
}
