/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.contact.business;

import com.cyrarix.element.meta.kbbased.AttributedWrapper;

import java.util.List;

/**
 * Gives the contacts of the default knowledge base.
 */
public class ContactFactory {

	private static final ContactFactory INSTANCE = new ContactFactory();

	/**
	 * The instance.
	 */
	public static ContactFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * The wrappers of all contacts of the type (e.g. "PersonContact"), in order of creation.
	 */
	public List getAllContacts(String aType) {
		return AttributedWrapper.getWrappersFromCollection(AttributedWrapper.getDefaultKnowledgeBase().getAllKnowledgeObjects(aType));
	}
}
