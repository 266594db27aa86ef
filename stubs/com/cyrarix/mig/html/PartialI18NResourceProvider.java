/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.mig.html;

import com.cyrarix.layout.ResPrefix;
import com.cyrarix.util.Resources;

/**
 * Labels objects (e.g. option values) by the text of the key prefix + the object's string, in the
 * current user's language; an object without such a text is shown as its string (e.g. a year).
 */
public class PartialI18NResourceProvider extends I18NResourceProvider {

	/**
	 * Creates a provider for keys under the given prefix.
	 */
	public PartialI18NResourceProvider(ResPrefix aPrefix) {
		super(aPrefix);
	}

	@Override
	public String getLabel(Object anObject) {
		if (anObject == null) {
			return "";
		}
		String theName = anObject.toString();
		return Resources.getInstance().getString(_prefix.key(theName), theName);
	}
}
