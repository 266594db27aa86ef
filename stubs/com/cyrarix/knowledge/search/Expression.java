/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.search;

import com.cyrarix.knowledge.objects.KnowledgeObject;

/**
 * A search expression evaluated on one object (built by {@link ExpressionFactory}).
 */
public interface Expression {

	/**
	 * The value of this expression for the given object.
	 */
	Object evaluate(KnowledgeObject anObject);
}
