/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.search;

import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.service.KnowledgeBase;

import java.util.List;

/**
 * A search expression giving a set of objects (built by {@link ExpressionFactory}).
 */
public interface SetExpression {

	/**
	 * The objects of the given knowledge base in this set.
	 */
	List<KnowledgeObject> evaluate(KnowledgeBase aKnowledgeBase);
}
