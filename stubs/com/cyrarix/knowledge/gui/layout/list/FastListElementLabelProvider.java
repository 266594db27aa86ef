/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.gui.layout.list;

import com.cyrarix.basic.util.ResKey;
import com.cyrarix.knowledge.wrap.list.FastListElement;

/**
 * Labels of list elements.
 */
public class FastListElementLabelProvider {

	/**
	 * The key of the element's label: "&lt;list id>.&lt;element name>", e.g.
	 * "resources.skills.java".
	 */
	public static ResKey labelKey(FastListElement anElement) {
		return ResKey.legacy(anElement.getList().getName() + "." + anElement.getName());
	}
}
