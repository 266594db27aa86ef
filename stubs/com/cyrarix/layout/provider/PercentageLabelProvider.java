/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.provider;

/**
 * Base of the providers that label numbers as percentages; nothing is rendered by the stand-in.
 */
public class PercentageLabelProvider {

	/**
	 * Creates the provider.
	 */
	public PercentageLabelProvider() {
		super();
	}
}
