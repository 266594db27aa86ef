/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout;

import com.cyrarix.layout.basic.ThemeImage;

/**
 * Gives the label and the other display properties of objects, e.g. of the options of a select
 * field.
 */
public interface ResourceProvider {

	/**
	 * The type name of the object, null for none.
	 */
	String getType(Object anObject);

	/**
	 * The tooltip of the object, null for none.
	 */
	String getTooltip(Object anObject);

	/**
	 * The image of the object in the given flavor, null for none.
	 */
	ThemeImage getImage(Object anObject, Flavor aFlavor);

	/**
	 * The link to the object, null for none.
	 */
	String getLink(DisplayContext aContext, Object anObject);

	/**
	 * The CSS class of the object, null for none.
	 */
	String getCssClass(Object anObject);
}
