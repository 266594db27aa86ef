/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.basic.col;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * {@link IDRangeIterator} over a fixed set of objects, taken when it is created. By default an
 * object is its own id and its string is its display string.
 */
public class FixedRangeIterator implements IDRangeIterator {

	private final List<Object> _elements;

	private int _next;

	/**
	 * Iterates the elements of the collection, in its order.
	 */
	public FixedRangeIterator(Collection<?> aCollection) {
		_elements = new ArrayList<>(aCollection);
	}

	/**
	 * Iterates the elements of the array.
	 */
	public FixedRangeIterator(Object[] anArray) {
		_elements = new ArrayList<>(Arrays.asList(anArray));
	}

	@Override
	public boolean hasNext() {
		return _next < _elements.size();
	}

	@Override
	public Object next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		return _elements.get(_next++);
	}

	@Override
	public Object getIDFor(Object anObject) {
		return anObject;
	}

	@Override
	public String getUIStringFor(Object anObject) {
		return String.valueOf(anObject);
	}
}
