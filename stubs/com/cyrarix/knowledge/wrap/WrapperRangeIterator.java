/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.wrap;

import com.cyrarix.basic.col.FixedRangeIterator;
import com.cyrarix.knowledge.service.KBUtils;

import java.util.Collection;

/**
 * Range of {@link Wrapper}s offered for selection: the ids are the objects' ids, the labels
 * their names.
 */
public class WrapperRangeIterator extends FixedRangeIterator {

	/**
	 * Range over the wrappers of the collection.
	 */
	public WrapperRangeIterator(Collection someWrappers) {
		super(someWrappers);
	}

	/**
	 * Range over the wrappers of the array.
	 */
	public WrapperRangeIterator(Wrapper[] someWrappers) {
		super(someWrappers);
	}

	/**
	 * The id of the wrapper's object.
	 */
	@Override
	public Object getIDFor(Object aWrapper) {
		return KBUtils.getWrappedObjectName(aWrapper);
	}

	/**
	 * The wrapper's name.
	 */
	@Override
	public String getUIStringFor(Object aWrapper) {
		return ((Wrapper) aWrapper).getName();
	}
}
