/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.model;

/**
 * A value of a classification (an element of a list).
 */
public interface TLClassifier {
	// Type only.
}
