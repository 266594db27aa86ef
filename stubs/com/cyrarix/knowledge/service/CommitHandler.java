/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.service;

/**
 * Something that commits a transaction (the {@link KnowledgeBase}).
 */
public interface CommitHandler {
	// Type only.
}
