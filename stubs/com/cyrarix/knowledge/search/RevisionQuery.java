/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.search;

import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.service.KnowledgeBase;
import com.cyrarix.knowledge.wrap.WrapperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A query of a set of objects, giving the knowledge objects themselves (unresolved) or their
 * wrappers of a result type (resolved). Run by {@link KnowledgeBase#search(RevisionQuery)}.
 * 
 * @param <T> type of the results.
 */
public final class RevisionQuery<T> {

	private final SetExpression _search;

	private final Class<T> _resultType;

	RevisionQuery(SetExpression aSearch, Class<T> aResultType) {
		_search = aSearch;
		_resultType = aResultType;
	}

	/**
	 * Runs the query on the given knowledge base.
	 */
	public List<T> run(KnowledgeBase aKnowledgeBase) {
		List<T> theResult = new ArrayList<>();
		for (KnowledgeObject theObject : _search.evaluate(aKnowledgeBase)) {
			Object theItem = _resultType == null ? theObject : WrapperFactory.getWrapper(theObject);
			if (_resultType == null || _resultType.isInstance(theItem)) {
				@SuppressWarnings("unchecked")
				T theTyped = (T) theItem;
				theResult.add(theTyped);
			}
		}
		return theResult;
	}
}
