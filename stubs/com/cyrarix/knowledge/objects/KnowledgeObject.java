/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.objects;

import com.cyrarix.basic.TLID;
import com.cyrarix.dob.identifier.ObjectKey;
import com.cyrarix.knowledge.service.KnowledgeBase;

/**
 * A persistent object of a type with attribute values, kept in a {@link KnowledgeBase}.
 * References to other objects are held as their knowledge objects.
 */
public interface KnowledgeObject extends KnowledgeItem {

	/**
	 * Sets the attribute; a wrapper is stored as its knowledge object, <code>null</code>
	 * removes the value.
	 */
	void setAttributeValue(String anAttribute, Object aValue);

	/**
	 * The stored value of the attribute, <code>null</code> when unset.
	 */
	Object getAttributeValue(String anAttribute);

	/**
	 * The id of this object.
	 */
	TLID getObjectName();

	/**
	 * The name of this object's type, e.g. "WorkContract".
	 */
	String getTypeName();

	/**
	 * The knowledge base holding this object.
	 */
	KnowledgeBase getKnowledgeBase();

	/**
	 * The identity key of this object.
	 */
	ObjectKey tId();
}
