/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.perf;

/**
 * Failure of a {@link DimensionalStorage} operation.
 */
public class DimensionalException extends Exception {

	/**
	 * Creates an exception with message and cause.
	 */
	public DimensionalException(String aMessage, Throwable aCause) {
		super(aMessage, aCause);
	}
}
