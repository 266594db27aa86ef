/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.objects;

/**
 * Thrown when a link refers to an object that is not (or no longer) in the knowledge base.
 */
public class InvalidLinkException extends Exception {

	/**
	 * Creates the exception with the given message.
	 */
	public InvalidLinkException(String aMessage) {
		super(aMessage);
	}
}
