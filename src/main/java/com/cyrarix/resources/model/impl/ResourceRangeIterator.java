package com.cyrarix.resources.model.impl;

import com.cyrarix.basic.col.FixedRangeIterator;
import com.cyrarix.knowledge.service.KBUtils;
import com.cyrarix.resources.model.Resource;

import java.util.Collection;

/**
 * Iterator for {@link Resource} objects
 * 
 */
public class ResourceRangeIterator extends FixedRangeIterator {

    /**
     * Create a new RangeIterator over a set of {@link Resource} Collection
     * 
     * @param aCollection
     *        with {@link IRange}s to iterate.
     */
    public ResourceRangeIterator(Collection aCollection) {
        super(aCollection);
    }

    /**
     * Create a new RangeIterator over a set of {@link IRange}s.
     * 
     * @param someRanges
     *        {@link IRange}s to iterate over.
     */
    public ResourceRangeIterator(Resource[] someRanges) {
        super(someRanges);
    }

    /**
     * use the wrapper name
     */
    @Override
	public Object getIDFor(Object someData) {
        // Every element must be a Resource, or the cast throws ClassCastException. The ID is the
        // name of the wrapped object, while the UI string is the resource's own name.
        return KBUtils.getWrappedObjectName((Resource) someData);
    }

    /**
     * Use the resources name
     */
    @Override
	public String getUIStringFor(Object someData) {
        return ((Resource) someData).getName();
    }
}
