/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.contact.business;

import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.knowledge.objects.KnowledgeObject;

/**
 * A company.
 */
public class CompanyContact extends AttributedWrapper {

	/**
	 * Wraps the knowledge object.
	 */
	public CompanyContact(KnowledgeObject anObject) {
		super(anObject);
	}
}
