/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.wrap;

import java.util.Comparator;

/**
 * Orders {@link Wrapper}s by the (comparable) value of an attribute; unset values come last.
 */
public class WrapperComparator implements Comparator<Object> {

	private final String _attribute;

	/**
	 * Creates the comparator by the given attribute.
	 */
	public WrapperComparator(String anAttribute) {
		_attribute = anAttribute;
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public int compare(Object aFirst, Object aSecond) {
		Comparable theFirst = (Comparable) ((Wrapper) aFirst).getValue(_attribute);
		Comparable theSecond = (Comparable) ((Wrapper) aSecond).getValue(_attribute);
		return Comparator.nullsLast(Comparator.<Comparable> naturalOrder()).compare(theFirst, theSecond);
	}
}
