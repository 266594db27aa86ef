/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.service;

/**
 * Access to the default {@link KnowledgeBase}.
 */
public class PersistencyLayer {

	private static KnowledgeBase _knowledgeBase = new KnowledgeBase();

	/**
	 * The default knowledge base.
	 */
	public static synchronized KnowledgeBase getKnowledgeBase() {
		return _knowledgeBase;
	}

	/**
	 * Installs the given knowledge base as the default one (at boot).
	 */
	public static synchronized void setKnowledgeBase(KnowledgeBase aKnowledgeBase) {
		_knowledgeBase = aKnowledgeBase;
	}
}
