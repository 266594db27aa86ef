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
	 * The label of a contact: its name; "" for <code>null</code>.
	 */
	public String getLabel(Object aContact) {
		if (aContact == null) {
			return "";
		}
		return aContact instanceof Wrapper ? ((Wrapper) aContact).getName() : aContact.toString();
	}
}
