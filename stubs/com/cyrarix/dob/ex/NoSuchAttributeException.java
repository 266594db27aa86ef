/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.dob.ex;

import com.cyrarix.dob.DataObjectException;

/**
 * Thrown when a type has no attribute of the requested name.
 */
public class NoSuchAttributeException extends DataObjectException {

	/**
	 * Creates the exception with the given message.
	 */
	public NoSuchAttributeException(String aMessage) {
		super(aMessage);
	}
}
