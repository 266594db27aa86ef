/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.basic.col;

import java.util.Iterator;
import java.util.function.Function;

/**
 * Lazy view of an {@link Iterable} with a mapping applied to each element; iterable again and
 * again.
 *
 * @param <S> the type of the source elements
 * @param <T> the type of the mapped elements
 */
public class MappedIterable<S, T> implements Iterable<T> {

	private final Function<? super S, ? extends T> _mapping;

	private final Iterable<? extends S> _source;

	/**
	 * Creates the view of the source with the mapping.
	 */
	public MappedIterable(Function<? super S, ? extends T> aMapping, Iterable<? extends S> aSource) {
		_mapping = aMapping;
		_source = aSource;
	}

	@Override
	public Iterator<T> iterator() {
		Iterator<? extends S> theSource = _source.iterator();
		return new Iterator<T>() {

			@Override
			public boolean hasNext() {
				return theSource.hasNext();
			}

			@Override
			public T next() {
				return _mapping.apply(theSource.next());
			}
		};
	}
}
