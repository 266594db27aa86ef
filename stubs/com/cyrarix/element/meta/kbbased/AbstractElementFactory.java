/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.element.meta.kbbased;

import com.cyrarix.knowledge.service.PersistencyLayer;
import com.cyrarix.knowledge.wrap.WrapperFactory;

/**
 * Base of the element factories of a structure (see
 * {@link com.cyrarix.element.model.DynamicModelService}).
 */
public abstract class AbstractElementFactory {

	/**
	 * Creates a new object of the type in the default knowledge base and returns its wrapper.
	 */
	public Object createNewWrapper(String aTypeName) {
		return WrapperFactory.getWrapper(PersistencyLayer.getKnowledgeBase().createKnowledgeObject(aTypeName));
	}
}
