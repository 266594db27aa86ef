/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.dob;

/**
 * Failure in reading or writing persistent data.
 */
public class DataObjectException extends Exception {

	/**
	 * Creates the exception with the given message.
	 */
	public DataObjectException(String aMessage) {
		super(aMessage);
	}
}
