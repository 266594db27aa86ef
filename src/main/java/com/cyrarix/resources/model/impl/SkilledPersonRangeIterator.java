package com.cyrarix.resources.model.impl;

import com.cyrarix.contact.layout.ContactResourceProvider;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.WrapperRangeIterator;

import java.util.Collection;

/**
 * Utility for {@link PersonContact}s
 * 
 */
public class SkilledPersonRangeIterator extends WrapperRangeIterator {

	/**
	 * Create a new SkilledPersonRangeIterator over a set of {@link Wrapper} Collection
	 * 
	 * @param aCollection
	 *        's of {@link Wrapper} objects to iterate.
	 */
	public SkilledPersonRangeIterator(Collection aCollection) {
		super(aCollection);
	}

	/**
	 * Create a new RangeIterator over a set of {@link Wrapper} Collection
	 * 
	 * @param someWrappers
	 *        {@link Wrapper}s to iterate over.
	 */
	public SkilledPersonRangeIterator(Wrapper[] someWrappers) {
		super(someWrappers);
	}


	/**
	 * Use the Labels from ContactResourceProvider as UI-Strings.
	 * @see com.cyrarix.contact.layout.ContactResourceProvider#getLabel(Object)
	 */
	@Override
	public String getUIStringFor(Object someData) {
		// Labels come from ContactResourceProvider; everything else is inherited from
		// WrapperRangeIterator.
		return ContactResourceProvider.INSTANCE.getLabel(someData);
	}
}
