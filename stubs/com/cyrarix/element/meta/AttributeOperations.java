/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.element.meta;

import com.cyrarix.knowledge.wrap.Wrapper;

import java.util.Collection;

/**
 * Operations on attribute values.
 */
public class AttributeOperations {

	/**
	 * Adds the value to the object's multi-valued attribute, also when it is there already.
	 */
	@SuppressWarnings("unchecked")
	public static void addValue(Wrapper anObject, String anAttribute, Object aValue) {
		Collection<Object> theValues = (Collection<Object>) anObject.getValue(anAttribute);
		theValues.add(aValue);
		anObject.setValue(anAttribute, theValues);
	}
}
