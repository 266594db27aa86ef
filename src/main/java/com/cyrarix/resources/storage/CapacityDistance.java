package com.cyrarix.resources.storage;

import com.cyrarix.base.time.DayRange;
import com.cyrarix.basic.StringServices;
import com.cyrarix.basic.TLID;
import com.cyrarix.basic.col.rank.Distance;
import com.cyrarix.basic.col.rank.WeightedDistance;
import com.cyrarix.knowledge.service.KBUtils;
import com.cyrarix.perf.DimensionalStorage;
import com.cyrarix.resources.model.Resource;
import com.cyrarix.resources.model.SkillDistance;
import com.cyrarix.resources.model.WorkContractHelper;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Ranking {@link Distance} based on available resource capacity (hours).
 * 
 */
public class CapacityDistance implements Distance {

    /**
     * Coordinates in the order resource, project, day, planning aspect. Slot 0 is overwritten for
     * each resource in hours(), so both arrays are shared state guarded by the cachedHours lock.
     */
    protected Object[] fromVector;

    protected Object[] toVector;

    protected ResourceStorage storage;

    protected Map<TLID, Float> cachedHours;

    public CapacityDistance(Date aStart, Date aEnd) {
        DateFormat format = DayRange.getDayRangeFormat();
        String start = format.format(aStart);
        String end = format.format(aEnd);
        // The project slot stays ALL, so capacity is summed over every project. Only the day
        // bounds come from the constructor, and the aspect is fixed to "p".
        fromVector = new Object[] { DimensionalStorage.ALL, DimensionalStorage.ALL, start, "p" }; //$NON-NLS-1$
        toVector = new Object[] { DimensionalStorage.ALL, DimensionalStorage.ALL, end, "p" }; //$NON-NLS-1$
        storage = ResourceStorage.getInstance();
        cachedHours = new HashMap<>(1024);
    }

    @Override
    public String toString() {
        return "CapacityDistance " + StringServices.toString(fromVector) + StringServices.toString(toVector); //$NON-NLS-1$
    }

	/** 
	 * Returns the difference between the given resources in hours.
	 * 
	 */
	public float distance(Object o1, Object o2) {
        if ((o1 instanceof Resource) && (o2 instanceof Resource)) {
            float h1 = hours((Resource) o1);
            float h2 = hours((Resource) o2);
            return Math.abs(h2 - h1);
        } else {
            // Anything that is not a resource ranks infinitely far from everything.
            return Float.POSITIVE_INFINITY;
        }
	}

    public float hours(Resource r) {
        // Virtual resources never reach the storage and count as zero hours.
        if (r.isVirtual()) {
            return 0f;
        }
        TLID id = KBUtils.getWrappedObjectName(r);
        Float hours;
        // The lock covers both the cache lookup and the reuse of the shared vectors. Without it,
        // two threads could sum with each other's resource id. Each resource is summed only once
        // per instance, so later storage changes are not seen.
        synchronized (cachedHours) {
            hours = cachedHours.get(id);
            if (hours == null) {
                fromVector[0] = id;
                toVector[0] = id;
                hours = Float.valueOf((float) storage.sum(fromVector, toVector));
                cachedHours.put(id, hours);
            }
        }
        return hours.floatValue();
    }

    /**
     * Creates a combined distance measure that combines the a distance based on the available
     * working capacity of resources and a distance based on the available skills of a resource.
     */
	public static WeightedDistance createCapacitySkillDistance(DayRange aRange) {
        CapacityDistance cd = new CapacityDistance(aRange.getStart(), aRange.getEnd());
        SkillDistance sd = SkillDistance.INSTANCE;

        // Calculate a score for how good the capacity distance is.

        // number of days (= number of dates) several human resources work
        float dayFactor = aRange.getNumRanges();

        // weekend days do not count
        dayFactor /= 7;
        // Example: a range of 14 days gives 14 / 7 * 5 = 10 working days, times 8 = 80 hours.
        dayFactor *= 5;

        // hours/day
        dayFactor *= WorkContractHelper.DEFAULT_WORK_HOURS_PER_DAY;
        
        // CapacitySkillDistance(skill, capacity)
        return new WeightedDistance(sd, cd, dayFactor, 4f, true);
    }
}
