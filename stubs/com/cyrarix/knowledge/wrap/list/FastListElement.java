/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.wrap.list;

import com.cyrarix.basic.TLID;
import com.cyrarix.model.TLClassifier;

/**
 * An element of a {@link FastList}.
 */
public final class FastListElement implements TLClassifier {

	private final FastList _list;

	private final String _name;

	private final TLID _id;

	FastListElement(FastList aList, String aName) {
		_list = aList;
		_name = aName;
		_id = new TLID(aList.getName() + ":" + aName);
	}

	/**
	 * The name of the element, e.g. "java".
	 */
	public String getName() {
		return _name;
	}

	/**
	 * The id of the element.
	 */
	public TLID getId() {
		return _id;
	}

	/**
	 * The list holding this element.
	 */
	public FastList getList() {
		return _list;
	}

	@Override
	public String toString() {
		return _name;
	}
}
