/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.service;

import com.cyrarix.basic.TLID;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.list.FastListElement;

/**
 * Helpers on the objects of a {@link KnowledgeBase}.
 */
public class KBUtils {

	/**
	 * The id of the object wrapped by a {@link Wrapper}, of a {@link KnowledgeObject} or of a
	 * {@link FastListElement}; <code>null</code> for <code>null</code>.
	 */
	public static TLID getWrappedObjectName(Object anObject) {
		if (anObject == null) {
			return null;
		}
		if (anObject instanceof Wrapper) {
			return ((Wrapper) anObject).tId().getObjectName();
		}
		if (anObject instanceof KnowledgeObject) {
			return ((KnowledgeObject) anObject).getObjectName();
		}
		if (anObject instanceof FastListElement) {
			return ((FastListElement) anObject).getId();
		}
		throw new IllegalArgumentException("Not a persistent object: " + anObject);
	}
}
