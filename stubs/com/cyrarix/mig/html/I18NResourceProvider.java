/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.mig.html;

import com.cyrarix.layout.DisplayContext;
import com.cyrarix.layout.Flavor;
import com.cyrarix.layout.ResPrefix;
import com.cyrarix.layout.ResourceProvider;
import com.cyrarix.layout.basic.ThemeImage;

/**
 * Provider of the texts of objects (e.g. option values) under a key prefix + the object's string;
 * nothing is rendered by the stand-in, so it only holds the prefix.
 */
public class I18NResourceProvider implements ResourceProvider {

	/** The prefix of the label keys. */
	protected final ResPrefix _prefix;

	/**
	 * Creates a provider for keys under the given prefix.
	 */
	public I18NResourceProvider(ResPrefix aPrefix) {
		_prefix = aPrefix;
	}

	@Override
	public String getType(Object anObject) {
		return null;
	}

	@Override
	public String getTooltip(Object anObject) {
		return null;
	}

	@Override
	public ThemeImage getImage(Object anObject, Flavor aFlavor) {
		return null;
	}

	@Override
	public String getLink(DisplayContext aContext, Object anObject) {
		return null;
	}

	@Override
	public String getCssClass(Object anObject) {
		return null;
	}
}
