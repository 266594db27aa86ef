/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.objects;

/**
 * A link between two knowledge objects (here: a reference held in an attribute).
 */
public interface KnowledgeAssociation extends KnowledgeItem {
	// Type only.
}
