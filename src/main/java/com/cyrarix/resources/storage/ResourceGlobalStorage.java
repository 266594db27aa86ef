package com.cyrarix.resources.storage;

import com.cyrarix.base.time.DayRange;
import com.cyrarix.basic.TLID;
import com.cyrarix.basic.util.NumberUtil;
import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.knowledge.service.KBUtils;
import com.cyrarix.perf.DimensionFault;
import com.cyrarix.perf.DimensionalException;
import com.cyrarix.perf.DimensionalStorage;
import com.cyrarix.resources.model.Resource;
import com.cyrarix.resources.model.ResourceRecord;
import com.cyrarix.resources.model.ResourceResolver;
import com.cyrarix.resources.model.WorkContractHelper;
import com.cyrarix.util.TLContext;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.BitSet;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The ResourceGlobalStorage provides access to resource utilization
 * aggregated form global point of view from the storage.
 * 
 * 
 */
public class ResourceGlobalStorage {

    /**
     * The underlying storage.
     */
    protected ResourceStorage baseStorage;

    /**
     * The underlying project structure.
     */
    protected StructuredElement root;

    /**
     * The planning aspect which will be looked for.
     */
    protected String pa;

    /**
     * Creates a ResourceGlobalStorage.
     * 
     * @param aBase
     *        {@link #baseStorage}
     * @param aRoot
     *        {@link #root}
     * @param aPA
     *        {@link #pa}
     */
    public ResourceGlobalStorage(ResourceStorage aBase, StructuredElement aRoot, String aPA) {
        baseStorage = aBase;
        root = aRoot;
        pa = aPA;
    }

    /**
     * Returns the global usage of the given {@link Resource} over the projects corresponding
     * time-range.
     * 
     * @param anElement
     *        The project element to search for.
     * @param aResource
     *        The resource to use.
     * @return An array with the total hours as the first entry and the usage ratio as the second
     *         entry, or <code>null</code> if no hours were found.
     */
    public double[] getGlobalUsage(StructuredElement anElement, Resource aResource) {
        // getRange yields the start date at index 0 and the end date at index 1.
        Date[] startEnd = ResourceResolver.getInstance().getRange(anElement);
        double allowed =
            WorkContractHelper
                .getSumHoursForResource(aResource, new DayRange(TLContext.getLocale(), startEnd[0], startEnd[1]));
        double found = getGlobalUsageHours(anElement, aResource, startEnd);
        // No booked hours gives null instead of an array, so callers must check. Example: 40 found
        // of 160 allowed returns {40, 0.25}.
        if (found != 0.0) {
            return new double[] {
                found,
                found / allowed };
        } else {
            return null;
        }
    }

    /**
     * Returns the global usage of the given {@link Resource} over the projects corresponding
     * time-range.
     * 
     * @param anElement
     *        The project element to search for.
     * @param aResource
     *        The resource to use.
     * @param contracts
     *        the list of work contracts to use.
     * @return An array with the total hours as the first entry and the usage ratio as the second
     *         entry, or <code>null</code> if no hours were found.
     */
    public double[] getGlobalUsage(StructuredElement anElement, Resource aResource, List contracts) {
        Date[] startEnd = ResourceResolver.getInstance().getRange(anElement);
        // Same as above, but capacity is computed from the given contracts.
        double allowed =
            WorkContractHelper.getSumHoursForResource(aResource, new DayRange(TLContext.getLocale(), startEnd[0], startEnd[1]), contracts);
        double found = getGlobalUsageHours(anElement, aResource, startEnd);
        if (found != 0.0) {
            return new double[] {
                found,
                found / allowed };
        } else {
            return null;
        }
    }

    /**
     * Returns total hours of the given {@link Resource} over the projects corresponding time-range.
     * 
     * @param anElement
     *        The project element to search for.
     * @param aResource
     *        The resource to use.
     * @return Returns the hours for the given range.
     */
    public double getGlobalUsageHours(StructuredElement anElement, Resource aResource) {
        Date[] startEnd = ResourceResolver.getInstance().getRange(anElement);
        return getGlobalUsageHours(anElement, aResource, startEnd);
    }

    /**
     * Returns total hours of the given {@link Resource} over the given time-range.
     * 
     * @param anElement
     *        The project element to search for.
     * @param aResource
     *        The resource to use.
     * @param startEnd
     *        <b>2</b> entry array with start and end Date.
     * @return Returns the hours for the given range.
     */
    public double getGlobalUsageHours(StructuredElement anElement, Resource aResource, Date[] startEnd) {
        TLID resId = KBUtils.getWrappedObjectName(aResource);
        TLID prjId = KBUtils.getWrappedObjectName(anElement);
        DateFormat format = DayRange.getDayRangeFormat();
        // Both bounds share resource, project and aspect; only the day slot differs, so the sum
        // spans the days from start to end.
        Object[] fromVector =
            new Object[] {resId, prjId, format.format(startEnd[0]), this.pa};
        Object[] toVector = new Object[] {resId, prjId, format.format(startEnd[1]), this.pa };
        return baseStorage.sum(fromVector, toVector);
    }

    /**
     * Get the maximum usage in percent and total hours of the given {@link Resource}over all it's
     * relevant projects and times.
     * 
     * @param aResource
     *        The resource to use.
     * @return Returns a {@link ResourceRecord}or <code>null</code> if nothing could be found.
     */
    public ResourceRecord getMaximumUsagePercent(Resource aResource) {
        TLID resId = KBUtils.getWrappedObjectName(aResource);

        // Both vectors are equal; dimension 2 (the day) is asked for its lowest and highest stored
        // coordinate over all projects.
        Object[] fromVector = new Object[] {resId, DimensionalStorage.ALL, DimensionalStorage.ALL, this.pa };
        Object[] toVector = new Object[] {resId, DimensionalStorage.ALL, DimensionalStorage.ALL, this.pa };
        Object[] minMax = baseStorage.getMinMaxCoord(2, fromVector, toVector);
        // No stored values exist for this resource and aspect.
        if (minMax[0] == null || minMax[1] == null) {
            return null;
        }
        Date theMin;
        Date theMax;
        try {
            DateFormat format = DayRange.getDayRangeFormat();
            // Day coordinates are stored as strings in the day range format and are parsed back
            // into dates here.
            theMin = format.parse((String) minMax[0]);
            theMax = format.parse((String) minMax[1]);
        } catch (ParseException ex) {
            throw new DimensionFault(ex);
        }

        // We don't need this anymore.
        toVector = null;

        DayRange theDays = new DayRange(TLContext.getLocale(), theMin, theMax);
        // One capacity entry per day in range order; sums and dates are filled in parallel with
        // it.
        double[] hours = WorkContractHelper.getHoursForResource(aResource, theDays);
        int size = hours.length;
        if (size == 0) {
            return null;
        }
        double[] sums = new double[size];
        Date[] dates = new Date[size];
        // Reset the range
        theDays.reset();
        int i = 0;
        // Stops at size or at the end of the range, whichever comes first.
        while (i < size && null != (dates[i] = theDays.next())) {
            fromVector[2] = theDays.formatCurrent();
            // A single-point sum for this day over all projects.
            sums[i++] = baseStorage.sum(fromVector);
        }

        // The result.
        ResourceRecord result = new ResourceRecord(aResource, null, null, this.pa, 0.0, 0.0);
        // Now compare.
        double maxHour = 1;
        double maxSum = 0;
        for (i = 0; i < size; i++) {
            double hour = hours[i];
            double sum = sums[i];
            // Compares sum/hour > maxSum/maxHour by cross multiplication, with no division. The
            // start 0/1 lets the first day with positive usage win. Example: with maxSum 4 and
            // maxHour 8, a day with 6 of 8 hours wins because 8 * 6 = 48 > 8 * 4 = 32. A day with
            // booked hours and zero capacity wins, and after it no later day can replace it.
            if (maxHour * sum > hour * maxSum) {
                // Got a higher value
                maxHour = hour;
                maxSum = sum;
                result.update(dates[i], sum, hour);
            }
        }
        return result;
    }

    /**
     * Set the global usage of the given {@link StructuredElement} for the {@link Resource} over
     * project time-range.
     * 
     * The distribution strategy will be the following:
     * <ol>
     * <li>calc total
     * <li>find all working days
     * <li>calc each days value
     * <li>add the remaining difference to the total to the last day
     * </ol>
     * 
     * @param anElement
     *        The project element to search for.
     * @param res
     *        The resource to use
     * @param percent
     *        The usage percent that will be set.
     * @throws DimensionalException
     *         Thrown if writing values fail.
     */
    public void setGlobalUsagePercent(StructuredElement anElement, Resource res, double percent) throws DimensionalException {
        ResourceResolver rr = ResourceResolver.getInstance();
        Date[] startEnd = rr.getRange(anElement);
        // The locale is fixed to GERMANY here, while getGlobalUsage uses the context locale.
        DayRange dr = new DayRange(Locale.GERMANY, startEnd[0], startEnd[1]);
        double sumToDistribute = WorkContractHelper.getSumHoursForResource(res, dr);

        dr.reset();
        double[] dayHours = WorkContractHelper.getHoursForResource(res, dr);
        String[] dayKoords = new String[dayHours.length];
        double[] dayValues = new double[dayHours.length];
        // One BitSet for day and hours.
        BitSet daySet = new BitSet(dayHours.length);

        Date current;
        // The target is the percent of total capacity. Each day's share is subtracted, and the
        // rounded rest goes to the last day. Example: 0.5 over three 8-hour days is 12, split as 4
        // + 4 + 4 with no rest.
        double hoursToDistribute = percent * sumToDistribute;
        double hoursForDay = 0d;
        // Counter for dayHours and filling dayKoords.
        int i = 0;
        dr.reset();
        // A coordinate is recorded for every day. daySet marks only days with a nonzero share.
        while (null != (current = dr.next())) {
            dayKoords[i] = dr.formatInternal(current);
            double dayHour = dayHours[i];
            hoursForDay = dayHour * percent;
            if (hoursForDay != 0d) {
                daySet.set(i);
                hoursToDistribute -= hoursForDay;
                dayValues[i] = hoursForDay;
            }
            i++;
        }

        // Now distribute hoursToDistribute to the last element of the day Vector.
        hoursToDistribute = NumberUtil.round(hoursToDistribute, 5);
        if (hoursToDistribute != 0d) {
            // After the loop, i equals the day count. hoursForDay still holds the last day's
            // share.
            i--;
            dayValues[i] = hoursForDay + hoursToDistribute;
        }

        // The day slot is ALL; the concrete days come from dayKoords.
        Object[] vector =
            new Object[] {
                KBUtils.getWrappedObjectName(res),
                KBUtils.getWrappedObjectName(anElement),
                DimensionalStorage.ALL,
                this.pa };

        baseStorage.setValues(vector, dayKoords, dayValues, daySet);
    }

}
