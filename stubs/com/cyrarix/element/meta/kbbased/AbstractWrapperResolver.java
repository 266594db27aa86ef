/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.element.meta.kbbased;

import com.cyrarix.knowledge.service.PersistencyLayer;
import com.cyrarix.knowledge.wrap.WrapperFactory;

/**
 * Base of the factories that create and find the wrappers of a structure.
 */
public abstract class AbstractWrapperResolver {

	/**
	 * Creates a new object of the type in the default knowledge base and returns its wrapper.
	 */
	protected Object createNewWrapper(String aTypeName) {
		return WrapperFactory.getWrapper(PersistencyLayer.getKnowledgeBase().createKnowledgeObject(aTypeName));
	}
}
