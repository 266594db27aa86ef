/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.dob.ex;

import com.cyrarix.dob.DataObjectException;

/**
 * Thrown when an object type is not known to the model.
 */
public class UnknownTypeException extends DataObjectException {

	/**
	 * Creates the exception with the given message.
	 */
	public UnknownTypeException(String aMessage) {
		super(aMessage);
	}
}
