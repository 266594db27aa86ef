/*
 * Resolves properties of a weighted person for display. The names "distance", "hours" and
 * "skillDistance" return the person's own rating values, "name" returns the wrapped person object,
 * "boss" reads that value from the person, and any other name goes to WrapperAccessor on the
 * wrapped person. Writing values is not supported.
 */
package com.cyrarix.resources.layout.assistent;

import com.cyrarix.knowledge.wrap.WrapperAccessor;
import com.cyrarix.layout.Accessor;

/**
 * {@link Accessor} for {@link WeightedPerson}s.
 */
public class WeightedPersonAccessor implements Accessor<WeightedPerson> {

    public static final WeightedPersonAccessor INSTANCE = new WeightedPersonAccessor();
    
    /** 
     * Die attributeName, kann auch auf entsprechende Eigenschaften
     * des Personen-Objektes zugreifen 
     */
    public Object getValue(WeightedPerson anObject, String aProperty) {
        // Null and names under four characters cannot match any of the names handled below (the
        // shortest are "name" and "boss"), so they go straight to the wrapped person.
        if (aProperty == null || aProperty.length() < 4) {
            return WrapperAccessor.INSTANCE.getValue(anObject.person, aProperty);
        }
        if ("distance".equals(aProperty)) {
            return anObject.distance;
        }
        if ("hours".equals(aProperty)) {
            return anObject.hours;
        }
        if ("skillDistance".equals(aProperty)) {
            return anObject.skillDistance;
        }
        if ("name".equals(aProperty)) {
            // Returns the person object itself, not a string.
            return anObject.person;
        }
        if ("boss".equals(aProperty)) {
            return anObject.person.getValue("boss");
        }
        return WrapperAccessor.INSTANCE.getValue(anObject.person, aProperty);
    }

    /**
     * Diese Methode ist nicht implementiert.
     */
    public void setValue(WeightedPerson anObject, String aProperty, Object aValue) {
        throw new UnsupportedOperationException("Not implemented");
    }

}
