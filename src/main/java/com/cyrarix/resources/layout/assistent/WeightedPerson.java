/*
 * Pairs a person with a distance, a skill distance and hours. WeightedPersonComparator does the
 * ordering, and the assistant stores the chosen instance under SELECTION1.
 */
package com.cyrarix.resources.layout.assistent;

import com.cyrarix.contact.business.PersonContact;

/**
 * A {@link PersonContact} with distance, skill distance and hours.
 */
public class WeightedPerson implements Comparable {
    
	protected float distance;
	protected float skillDistance;
	protected float hours;
	protected PersonContact person;

	public WeightedPerson(float aDistance, float aSkillDistance, float someHours,
			PersonContact aPerson) {
		distance = aDistance;
		skillDistance = aSkillDistance;
		hours = someHours;
		person = aPerson;
	}
	
	@Override
	public String toString() {
		// Needs a non-null person, since it calls getName on it.
		return "d" + distance + " sd" + skillDistance + " h" + hours + " p" + person.getName();
	}
	
	/** 
	 * @see java.lang.Comparable#compareTo(Object)
	 */
	@Override
	public int compareTo(Object anObject) {
		// The argument must be a WeightedPerson, or the cast throws ClassCastException.
		return WeightedPersonComparator.INSTANCE.compare(this, (WeightedPerson) anObject);
	}

	/**
	 * The weighted person.
	 */
	public PersonContact getPerson() {
		return person;
	}
}
