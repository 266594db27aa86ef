/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.objects;

/**
 * An item kept in a knowledge base.
 */
public interface KnowledgeItem {
	// Type only.
}
