/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.contact.business;

import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.knowledge.objects.KnowledgeObject;

import java.util.Comparator;

/**
 * A person; persons are ordered by name, then id.
 */
public class PersonContact extends AttributedWrapper implements Comparable<Object> {

	private static final Comparator<Object> COMPARATOR = (aFirst, aSecond) -> ((PersonContact) aFirst).compareTo(aSecond);

	/**
	 * Wraps the knowledge object.
	 */
	public PersonContact(KnowledgeObject anObject) {
		super(anObject);
	}

	/**
	 * The order of persons (see {@link #compareTo(Object)}).
	 */
	public static Comparator<Object> getComparator() {
		return COMPARATOR;
	}

	/**
	 * By name (unnamed first), then by id.
	 */
	@Override
	public int compareTo(Object anOther) {
		PersonContact theOther = (PersonContact) anOther;
		int theResult = Comparator.nullsFirst(Comparator.<String> naturalOrder()).compare(getName(), theOther.getName());
		return theResult != 0 ? theResult : tId().getObjectName().toString().compareTo(theOther.tId().getObjectName().toString());
	}
}
