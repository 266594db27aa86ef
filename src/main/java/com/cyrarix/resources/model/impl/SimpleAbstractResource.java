/*
 * Presents a wrapped list element as a virtual Resource. The element itself serves as the main
 * skill and supplies the name. The skill collection is always empty, and no model type is
 * reported.
 */
package com.cyrarix.resources.model.impl;

import com.cyrarix.knowledge.wrap.ItemWrapperAdapter;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.model.TLStructuredType;
import com.cyrarix.resources.model.Resource;

import java.util.Collection;
import java.util.Collections;

/**
 * Implementation of {@link Resource} based on {@link ItemWrapperAdapter}.
 * 
 * 
 */
public class SimpleAbstractResource extends ItemWrapperAdapter implements Resource {

    /**
     * Creates a new {@link SimpleAbstractResource}.
	 * 
	 * @param aBase
	 *        The wrapped {@link KnowledgeItem}
     */
	public SimpleAbstractResource(FastListElement aBase) {
        super(aBase);
    }

    @Override
	public boolean isVirtual() {
        return true;
    }
    
    @Override
	public FastListElement getMainSkill() {
        // The main skill is the wrapped element itself, cast from tImpl() through orig().
        return orig();
    }
    
    //allways empty
    @Override
	public Collection getSkills() {
        return Collections.EMPTY_SET;
    }
    
    private FastListElement orig() {
        return (FastListElement) tImpl();
    }
    
    @Override
	public String getName() {
        return orig().getName();
    }

	@Override
	public TLStructuredType tType() {
		// Returns null for the type, so callers must not rely on tType() for this resource.
		return null;
	}
	
}
