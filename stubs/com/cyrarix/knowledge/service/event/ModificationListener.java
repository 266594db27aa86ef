/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.service.event;

import com.cyrarix.dob.identifier.ObjectKey;
import com.cyrarix.knowledge.objects.KnowledgeItem;
import com.cyrarix.knowledge.service.KnowledgeBase;

import java.util.Map;

/**
 * Told by the {@link KnowledgeBase} of commits and of upcoming deletions.
 */
public interface ModificationListener {

	/**
	 * Called at commit with the items created, updated and removed in the transaction; the
	 * returned modification is executed.
	 */
	Modification createModification(KnowledgeBase aKnowledgeBase, Map<ObjectKey, ? extends KnowledgeItem> someCreated,
			Map<ObjectKey, ? extends KnowledgeItem> someUpdated, Map<ObjectKey, ? extends KnowledgeItem> someRemoved);

	/**
	 * Called before the item is deleted; the returned modification is executed before the
	 * deletion.
	 */
	Modification notifyUpcomingDeletion(KnowledgeBase aKnowledgeBase, KnowledgeItem anItem);
}
