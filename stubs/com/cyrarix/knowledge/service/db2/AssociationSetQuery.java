/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.service.db2;

import java.util.Map;

/**
 * A query of the associations of a type (with given attribute values) reaching an object.
 * 
 * @param <T> type of the associations.
 */
public final class AssociationSetQuery<T> {

	private final String _associationType;

	private final Map<String, Object> _attributeValues;

	/**
	 * Creates the query of the associations of the type with the given attribute values.
	 */
	public AssociationSetQuery(String anAssociationType, Map<String, Object> someAttributeValues) {
		_associationType = anAssociationType;
		_attributeValues = someAttributeValues;
	}

	/**
	 * The association type, e.g. "hasWrapperAttValue".
	 */
	public String getAssociationType() {
		return _associationType;
	}

	/**
	 * The attribute values the associations must have, e.g. "metaAttribute".
	 */
	public Map<String, Object> getAttributeValues() {
		return _attributeValues;
	}
}
