/*
 * Sorts weighted persons by distance, smallest first. Ties are broken by hours and then by the
 * persons' own ordering.
 */
package com.cyrarix.resources.layout.assistent;

import java.util.Comparator;

/**
 * {@link Comparator} for {@link WeightedPerson}s.
 */
public class WeightedPersonComparator implements Comparator<WeightedPerson>{

    /** Singleton des Komparators */
    public static final Comparator<? super WeightedPerson> INSTANCE = new WeightedPersonComparator();

    /** 
     * Vergleicht zwei {@link WeightedPerson} miteinander
     */
    public int compare(WeightedPerson aPerson1, WeightedPerson aPerson2) {
        // The same instance is equal without reading any of its fields.
        if (aPerson1 == aPerson2) {
            return 0;
        }
        // Float.compare gives a total order, and unlike < it places NaN above every other value.
        int theResult = Float.compare(aPerson1.distance, aPerson2.distance);
        if (theResult == 0) {
            theResult = Float.compare(aPerson1.hours, aPerson2.hours);
            if (theResult == 0) {
                theResult = aPerson1.person.compareTo(aPerson2.person);
            }
        }
        return theResult;
    }

}
