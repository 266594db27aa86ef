/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.element.structured.wrap;

import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.knowledge.objects.KnowledgeObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A {@link StructuredElement} kept in a knowledge object: its sub-elements are the attribute
 * "children", its super element the attribute "parent".
 */
public class AttributedStructuredElementWrapper extends AttributedWrapper implements StructuredElement {

	/**
	 * Wraps the knowledge object.
	 */
	public AttributedStructuredElementWrapper(KnowledgeObject anObject) {
		super(anObject);
	}

	/**
	 * Whether this element has no super element.
	 */
	public boolean isRoot() {
		return getValue("parent") == null;
	}

	/**
	 * The sub-elements (attribute "children").
	 */
	@Override
	public List getChildren() {
		return new ArrayList<>((Collection<?>) getValue("children"));
	}
}
