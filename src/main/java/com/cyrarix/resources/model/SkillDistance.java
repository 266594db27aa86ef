package com.cyrarix.resources.model;

import com.cyrarix.basic.col.rank.Distance;
import com.cyrarix.knowledge.wrap.list.FastListElement;

import java.util.Collection;
import java.util.Iterator;

/**
 * Measure the distance between two resources/persons.
 * 
 */
public class SkillDistance implements Distance {
    
    /** Singleton */
    public static SkillDistance INSTANCE = new SkillDistance();
    
    /** My main skill is most important */
    public static final float MAIN_FACTOR  = 4f;
    public static final float OTHER_DISTANCE = 8f;

    private SkillDistance() {
    }
    
    /**
     * If distance between <code>o1 instanceof Resource && o2 instanceof Resource</code>
     * returns {@link #distance(Resource, Resource)},
     * otherwise (for incompatible typed arguments) {Float#POSITIVE_INFINITY}
     * @see com.cyrarix.basic.col.rank.Distance#distance(java.lang.Object, java.lang.Object)
     */
    @Override
	public float distance(Object o1, Object o2) {
        if ((o1 instanceof Resource) && (o2 instanceof Resource)) {
            return distance((Resource) o1, (Resource) o2);
        }
        return Float.POSITIVE_INFINITY;
    }

    /**
     * Calculates the distance between two resources according to their skills. 
     */
    public float distance(Resource r1, Resource r2) {
        FastListElement s1 = r1.getMainSkill();
        FastListElement s2 = r2.getMainSkill();
        // Example: different main skills give 4. If each resource lists the other's main skill,
        // the value halves twice, to 1.
        float mainDistance = MAIN_FACTOR * mainDistance(s1, s2);
        // getSkills must not return null here, because contains is called on both collections.
        Collection sl1 = r1.getSkills();  
        Collection sl2 = r2.getSkills();
        // Regardless which resource we take, if you are able to provide the
        // other main skill, we make the distance smaller.
        if (sl2.contains(s1)) {
            // skill of self is in other skill list, make distance smaller
            mainDistance = mainDistance / 2f;
        }
        if (sl1.contains(s2)) {
            // skill of other is in self skill list, make distance smaller
            mainDistance = mainDistance / 2f;
        }
        // This part is asymmetric: it counts only r1's skills that are missing from r2, so
        // distance(a, b) may differ from distance(b, a).
        float otherDistance = otherDistance(sl1, sl2);
        return mainDistance + otherDistance;
    }

    /**
     * Distance is 0 if the skills are the same, 1 otherwise.
     */
    protected float mainDistance(FastListElement skill1, FastListElement skill2) {
        // Skills are compared by identity, and two null main skills count as equal.
        return (skill1 == skill2) ? 0f : 1f;
    }

    /**
     * Counts the skills of the first collection that are missing in the second one.
     */
    protected float otherDistance(Collection skills1, Collection skills2) {
        float result = 0;
        // An empty first list gives 0 whatever the second holds; an empty second list counts every
        // skill of the first.
        if (skills1 == null || skills1.isEmpty()) {
            return result;
        }
        if (skills2 == null || skills2.isEmpty()) {
            return skills1.size();
        }
        Iterator iter = skills1.iterator();
        while (iter.hasNext()) {
            if (! skills2.contains(iter.next())) {
                result ++;
            }
        }
        return result;
    }

}
