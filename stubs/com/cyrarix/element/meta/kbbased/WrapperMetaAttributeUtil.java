/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.element.meta.kbbased;

import com.cyrarix.knowledge.service.PersistencyLayer;
import com.cyrarix.model.TLStructuredTypePart;

import java.util.Collection;

/**
 * Helpers on attributes of wrappers.
 */
public class WrapperMetaAttributeUtil {

	/**
	 * The wrappers (of the default knowledge base) whose attribute holds the value.
	 */
	public static Collection getWrappersWithValue(TLStructuredTypePart anAttribute, Object aValue) {
		return AttributedWrapper.getWrappersFromCollection(PersistencyLayer.getKnowledgeBase().getReferrers(anAttribute, aValue));
	}

	/**
	 * The part that defines the attribute; parts are not overridden in this model, so this is
	 * the part itself (inherited parts are shared with the super type).
	 */
	public static TLStructuredTypePart getDefinition(TLStructuredTypePart anAttribute) {
		return anAttribute;
	}
}
