/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.contact.orgunit;

import com.cyrarix.contact.business.CompanyContact;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.knowledge.objects.KnowledgeObject;

import java.util.Collection;

/**
 * An organisational unit with a boss and members; it can employ persons like a company
 * (WorkContract.getEmployer() gives a CompanyContact).
 */
public class OrgUnit extends CompanyContact {

	/**
	 * Wraps the knowledge object.
	 */
	public OrgUnit(KnowledgeObject anObject) {
		super(anObject);
	}

	/**
	 * The boss (attribute "boss").
	 */
	public Object getBoss() {
		return getValue("boss");
	}

	/**
	 * A new collection of the members (attribute "member").
	 */
	@SuppressWarnings("unchecked")
	public Collection<PersonContact> getMember() {
		return (Collection<PersonContact>) getValue("member");
	}
}
