/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.perf;

/**
 * Unchecked failure of a {@link DimensionalStorage} access.
 */
public class DimensionFault extends RuntimeException {

	/**
	 * Creates a fault with message and cause.
	 */
	public DimensionFault(String aMessage, Throwable aCause) {
		super(aMessage, aCause);
	}

	/**
	 * Creates a fault wrapping the given cause.
	 */
	public DimensionFault(Throwable aCause) {
		super(aCause);
	}
}
