/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.mig.html;

import com.cyrarix.layout.DisplayContext;
import com.cyrarix.layout.Flavor;
import com.cyrarix.layout.ResPrefix;
import com.cyrarix.layout.ResourceProvider;
import com.cyrarix.layout.basic.ThemeImage;
import com.cyrarix.util.Resources;

/**
 * Labels objects (e.g. option values) by the text of the key prefix + the object's string, in the
 * current user's language; a key without text gives the key itself.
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
	public String getLabel(Object anObject) {
		if (anObject == null) {
			return "";
		}
		return Resources.getInstance().getString(_prefix.key(anObject.toString()));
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
