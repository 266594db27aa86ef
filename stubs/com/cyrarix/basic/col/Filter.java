/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.basic.col;

/**
 * Filter of objects; the module only holds one, so the stand-in has no members.
 *
 * @param <T> the type of the objects
 */
public interface Filter<T> {
	// Type only.
}
