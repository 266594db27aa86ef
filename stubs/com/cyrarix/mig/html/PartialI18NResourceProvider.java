/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.mig.html;

import com.cyrarix.layout.ResPrefix;

/**
 * An {@link I18NResourceProvider} for objects of which only some have a text (e.g. years and
 * "all").
 */
public class PartialI18NResourceProvider extends I18NResourceProvider {

	/**
	 * Creates a provider for keys under the given prefix.
	 */
	public PartialI18NResourceProvider(ResPrefix aPrefix) {
		super(aPrefix);
	}
}
