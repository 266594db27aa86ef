/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.basic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Collection helpers.
 */
public class CollectionUtil {

	/**
	 * The single element of a collection (null if empty, the first if several), a plain value
	 * itself.
	 */
	public static Object getSingleValueFrom(Object aValue) {
		if (aValue instanceof Collection) {
			return getFirst((Collection<?>) aValue);
		}
		return aValue;
	}

	/**
	 * Whether the collection is null or empty.
	 */
	public static boolean isEmptyOrNull(Collection<?> aCollection) {
		return aCollection == null || aCollection.isEmpty();
	}

	/**
	 * The first element, null for a null or empty collection.
	 */
	public static Object getFirst(Collection<?> aCollection) {
		if (isEmptyOrNull(aCollection)) {
			return null;
		}
		return aCollection.iterator().next();
	}

	/**
	 * A new mutable list of the array's elements.
	 */
	public static <T> List<T> toList(T[] anArray) {
		return new ArrayList<>(Arrays.asList(anArray));
	}

	/**
	 * A new mutable list holding the value.
	 */
	public static List<Object> intoList(Object aValue) {
		List<Object> theResult = new ArrayList<>(1);
		theResult.add(aValue);
		return theResult;
	}
}
