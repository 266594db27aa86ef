/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.contact.layout;

import com.cyrarix.knowledge.wrap.Wrapper;

/**
 * Labels of contacts.
 */
public class ContactResourceProvider {

	/**
	 * The shared instance.
	 */
	public static final ContactResourceProvider INSTANCE = new ContactResourceProvider();

	/**
	 * The label of a contact: its name, followed by its first name if it has one; "" for
	 * <code>null</code>.
	 */
	public String getLabel(Object aContact) {
		if (aContact == null) {
			return "";
		}
		if (!(aContact instanceof Wrapper)) {
			return aContact.toString();
		}
		Object theFirstName = ((Wrapper) aContact).getValue("firstname");
		String theName = ((Wrapper) aContact).getName();
		return theFirstName == null ? theName : theName + ", " + theFirstName;
	}
}
