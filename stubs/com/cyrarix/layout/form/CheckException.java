/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.form;

/**
 * Thrown by a {@link Constraint} that does not accept a value; the message becomes the error of
 * the checked {@link FormField}.
 */
public class CheckException extends Exception {

	/**
	 * Creates the failure with the (already translated) message.
	 */
	public CheckException(String aMessage) {
		super(aMessage);
	}
}
