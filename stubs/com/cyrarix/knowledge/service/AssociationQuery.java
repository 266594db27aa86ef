/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.service;

import com.cyrarix.knowledge.service.db2.AssociationSetQuery;

import java.util.Map;

/**
 * Builds association queries, run by {@link KnowledgeBase#resolveLinks} and
 * {@link KnowledgeBase#fillCaches}.
 */
public class AssociationQuery {

	/**
	 * Query of the incoming associations of the type with the given attribute values; the name
	 * only labels the query.
	 */
	public static <T> AssociationSetQuery<T> createIncomingQuery(String aName, String anAssociationType,
			Map<String, Object> someAttributeValues) {
		return new AssociationSetQuery<>(anAssociationType, someAttributeValues);
	}
}
