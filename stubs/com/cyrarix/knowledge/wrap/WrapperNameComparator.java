/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.wrap;

import java.util.Comparator;

/**
 * Orders {@link Wrapper}s by name; unnamed ones come first.
 */
public class WrapperNameComparator {

	private static final Comparator<Object> INSTANCE =
		Comparator.comparing(theWrapper -> ((Wrapper) theWrapper).getName(), Comparator.nullsFirst(Comparator.<String> naturalOrder()));

	/**
	 * The comparator.
	 */
	public static Comparator<Object> getInstance() {
		return INSTANCE;
	}
}
