/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.wrap;

import com.cyrarix.dob.identifier.ObjectKey;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.service.KnowledgeBase;
import com.cyrarix.model.TLObject;
import com.cyrarix.model.TLStructuredType;

import java.util.function.Function;

/**
 * An object of the model, wrapping its persistent data. There is one wrapper instance per
 * object (see {@link WrapperFactory}).
 */
public interface Wrapper extends TLObject {

	/**
	 * Maps a wrapper to its {@link KnowledgeObject}.
	 */
	Function<Object, KnowledgeObject> KO_MAPPING = aWrapper -> (KnowledgeObject) ((Wrapper) aWrapper).tHandle();

	/**
	 * The attribute's value: references as wrappers; for a multi-valued attribute a new mutable
	 * collection, never <code>null</code>; otherwise <code>null</code> when unset.
	 */
	Object getValue(String anAttribute);

	/**
	 * Sets the attribute's value (wrappers for references, any collection for a multi-valued
	 * attribute).
	 */
	void setValue(String anAttribute, Object aValue);

	/**
	 * The name of the object.
	 */
	String getName();

	/**
	 * The model type of the object.
	 */
	TLStructuredType tType();

	/**
	 * Deletes the object.
	 */
	void tDelete();

	/**
	 * The knowledge base holding the object.
	 */
	KnowledgeBase getKnowledgeBase();

	/**
	 * The wrapped persistent item.
	 */
	Object tHandle();

	/**
	 * The identity key of the object.
	 */
	ObjectKey tId();
}
