package com.cyrarix.resources.storage;

import com.cyrarix.base.time.DayRange;
import com.cyrarix.base.time.MonthRange;
import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.TLID;
import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.knowledge.service.KBUtils;
import com.cyrarix.knowledge.wrap.AbstractWrapper;
import com.cyrarix.perf.DimensionalException;
import com.cyrarix.perf.DimensionalStorage;
import com.cyrarix.perf.db.DBRowMatcher;
import com.cyrarix.perf.db.RowMatcherFactory;
import com.cyrarix.resources.model.Resource;
import com.cyrarix.resources.model.WorkContractHelper;

import java.text.DateFormat;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The ResourceMonthStorage represents access to time dependent resource
 * utilation based on an instance of {@link ResourceStorage}.
 * 
 * 
 */
public class ResourceMonthStorage {
    /**
     * The underlying resource storage aspect.
     */
    protected ResourceStorage baseStorage;

    /**
     * Creates a ResourceMonthStorage.
     * 
     * @param aBase
     *        Assign the field {@link #baseStorage}.
     */
    public ResourceMonthStorage(ResourceStorage aBase) {
        baseStorage = aBase;
    }

    /**
     * Returns the month values for the given {@link Resource} and {@link StructuredElement} at the
     * given time-range and planning aspect.
     * 
     * @param resId
     *        The identifier of the {@link Resource} to look for.
     * @param prjId
     *        The projects identifier to look for.
     * @param pa
     *        The planning aspect to get values for.
     * @param aStart
     *        The begin time-range point of view.
     * @param anEnd
     *        The end time-range point of view.
     * @return Returns the month hours found.
     */
    public double[] getMonthSum(TLID resId, TLID prjId, Date aStart, Date anEnd, String pa) {
        // One result per month touched by the range.
        MonthRange range = new MonthRange(Locale.GERMANY, aStart, anEnd);
        double[] result = new double[range.getNumRanges()];

        // Only the day slot changes per month.
        Object[] fromVector = new Object[] {resId, prjId, DimensionalStorage.ALL, pa};
        Object[] toVector = new Object[] {resId, prjId, DimensionalStorage.ALL, pa};
        DateFormat format = DayRange.getDayRangeFormat();

        int i = 0;
        Date theDate;
        while (null != (theDate = range.next())) {
            Date dayStart = range.alignToStart(theDate);
            Date dayEnd = range.alignToEnd(theDate);
            // The first month starts at aStart instead of its month start, and the last month
            // ends no later than anEnd.
            if (dayStart.before(aStart)) {
                dayStart = aStart;
            }
            if (dayEnd.after(anEnd)) {
                dayEnd = anEnd;
            }
            fromVector[2] = format.format(dayStart);
            toVector[2] = format.format(dayEnd);

            // Sums all stored day values between the two day coordinates.
            result[i++] = baseStorage.aggregate(fromVector, toVector, "SUM");
        }

        return result;
    }

    /**
     * Returns the month values for the given {@link Resource} and a collection of
     * {@link StructuredElement} identifiers at the given time-range and planning aspect.
     * 
     * 
     * @param resId
     *        The identifier of the {@link Resource} to look for.
     * @param prjIds
     *        The projects identifiers to look for.
     * @param pa
     *        The planning aspect to get values for.
     * @param aStart
     *        The begin time-range point of view.
     * @param anEnd
     *        The end time-range point of view.
     * @return Returns the month hours found.
     */
    public double[] getMonthSum(TLID resId, Collection<TLID> prjIds, Date aStart, Date anEnd, String pa) {
        MonthRange range = new MonthRange(Locale.GERMANY, aStart, anEnd);
        double[] result = new double[range.getNumRanges()];

        DBRowMatcher theDateMatcher = null;
        // An empty or null project collection matches every project rather than none.
        DBRowMatcher thePrjMatcher = CollectionUtil.isEmptyOrNull(prjIds) ? RowMatcherFactory.getAnythingMatcher() : RowMatcherFactory.newInMatcher(prjIds);
        DBRowMatcher[] matcher =
            new DBRowMatcher[] { RowMatcherFactory.newEqualityMatcher(resId), thePrjMatcher,
                theDateMatcher, RowMatcherFactory.newEqualityMatcher(pa) };
        DateFormat format = DayRange.getDayRangeFormat();

        int i = 0;
        Date theDate;
        while (null != (theDate = range.next())) {
            Date dayStart = range.alignToStart(theDate);
            Date dayEnd = range.alignToEnd(theDate);
            if (dayStart.before(aStart)) {
                dayStart = aStart;
            }
            if (dayEnd.after(anEnd)) {
                dayEnd = anEnd;
            }
            // A fresh range matcher is built for each month's day bounds.
            matcher[2] =
                RowMatcherFactory.newRangeMatcher(format.format(dayStart), format.format(dayEnd));
            result[i++] = baseStorage.aggregate(matcher, "SUM");
        }

        return result;
    }

    /**
     * Returns the month percent values for the given {@link Resource} and {@link StructuredElement}
     * at the given time-range and planning aspect.
     * 
     * @param res
     *        The {@link Resource} to look for.
     * @param prj
     *        The project to look for.
     * @param pa
     *        The planning aspect to get values for.
     * @param aFrom
     *        The begin time-range point of view.
     * @param aTo
     *        The end time-range point of view.
     * @return Returns a copy of the month percent found.
     */
    public double[] getMonthPercent(Resource res, StructuredElement prj, Date aFrom, Date aTo, String pa) {
		return this.getMonthPercent(res, Collections.singleton(prj), aFrom, aTo, pa, null);
    }

    /**
     * Returns the month percent values for the given {@link Resource} and {@link StructuredElement}
     * at the given time-range and planning aspect.
     * 
     * @param res
     *        The {@link Resource} to look for.
     * @param prj
     *        The {@link StructuredElement} to look for.
     * @param pa
     *        The planning aspect to get values for.
     * @param aFrom
     *        The begin time-range point of view.
     * @param aTo
     *        The end time-range point of view.
     * @param contracts
     *        the list of work contracts to use.
     * @return Returns a copy of the month percent found.
     */
    public double[] getMonthPercent(Resource res, StructuredElement prj, Date aFrom, Date aTo, String pa, List contracts) {
		return this.getMonthPercent(res, Collections.singleton(prj), aFrom, aTo, pa, contracts);
    }

    /**
     * Returns the month percent values for the given {@link Resource} and
     * {@link StructuredElement}s at the given time-range and planning aspect.
     * 
     * @param res
     *        The {@link Resource} to look for.
     * @param prj
     *        The projects to look for.
     * @param pa
     *        The planning aspect to get values for.
     * @param aFrom
     *        The begin time-range point of view.
     * @param aTo
     *        The end time-range point of view.
     * @param contracts
     *        the list of work contracts to use.
     * @return Returns a copy of the month percent found.
     */
    public double[] getMonthPercent(Resource res, Collection<? extends StructuredElement> prj, Date aFrom, Date aTo, String pa, List contracts) {
    	List<TLID> theIDs = CollectionUtil.toList(AbstractWrapper.idArray(prj));
    	
        // Both arrays are indexed by month. Without given contracts the resource's own are used.
        double[] hours = contracts == null ? WorkContractHelper.getMonthHoursForResource(res, aFrom, aTo)
                : WorkContractHelper.getMonthHoursForResource(res, aFrom, aTo, contracts);
        double[] actual = getMonthSum(KBUtils.getWrappedObjectName(res), theIDs, aFrom, aTo, pa);
        for (int i = 0; i < actual.length; i++) {
            double a = actual[i];
            // Months without booked hours stay 0 without dividing. Example: 80 booked of 160
            // capacity becomes 0.5.
            if (a != 0) {
                actual[i] = a / hours[i];
            }
        }
        return actual;
    }

    /**
     * Set the month percent values for the given {@link StructuredElement} and {@link Resource}.
     * This method will set all days in the storage.
     * 
     * The distribution strategy will be the following:
     * <ol>
     * <li>calc each month total
     * <li>find all working days of the month
     * <li>distribute the month total evenly to its working days
     * </ol>
     * 
     * @param res
     *        The resource to use
     * @param prj
     *        The project element to search for.
     * @param from
     *        The begin time-range point of view.
     * @param to
     *        The end time-range point of view.
     * @param pa
     *        The planning aspect to set values for.
     * @param setTo
     *        The percent values that will be set. This must be in the following format:
     *        <ol>
     *        <li>Month percent values
     *        </ol>
     * @throws DimensionalException
     *         Thrown if writing values fail.
     */
    public void setMonthPercent(Resource res, StructuredElement prj, Date from, Date to, String pa, double[] setTo) throws DimensionalException {
        // Both ranges share the same bounds. dayCount runs across all months, so dayKoords and
        // dayValues line up with dayHours of the full range.
        MonthRange mr = new MonthRange(Locale.GERMANY, from, to);
        DayRange dr = new DayRange(Locale.GERMANY, from, to);
        double[] dayHours = WorkContractHelper.getHoursForResource(res, dr);
        // Indexed by monthCount, so setTo needs one entry per month of mr.
        double[] monthHours = WorkContractHelper.getMonthHoursForResource(res, dr.getStart(), dr.getEnd());
        String[] dayKoords = new String[dayHours.length];
        double[] dayValues = new double[dayHours.length];
        // One BitSet for day and hours.
        BitSet daySet = new BitSet(dayHours.length);

        Date theMonth;
        int monthCount = 0;
        int dayCount = 0;
        mr.reset();
        while (null != (theMonth = mr.next())) {
            Date dayStart = mr.alignToStart(theMonth);
            Date dayEnd = mr.alignToEnd(theMonth);
            if (dayStart.before(from)) {
                dayStart = from;
            }
            if (dayEnd.after(to)) {
                dayEnd = to;
            }
            // dr is reused, re-initialised to the current month's clamped bounds.
            dr.init(Locale.GERMANY, dayStart, dayEnd);
            // First look into the hours.
            double percent = setTo[monthCount];
            double hoursToDistribute = percent * monthHours[monthCount];
            int numberOfMonthWorkDays = getNumberOfWorkDays(dr);
            // The month share is split evenly over working days. Example: 0.5 * 160 = 80 over 20
            // working days gives 4 per day. With no working days the quotient is infinite or NaN,
            // but then no day passes isWorkDay, so nothing is written.
            double hoursForDay = hoursToDistribute / numberOfMonthWorkDays;

            Date current;
            // getNumberOfWorkDays advanced dr, so it is rewound before writing.
            dr.reset();
            while (null != (current = dr.next())) {
                dayKoords[dayCount] = dr.formatInternal(current);
                // Non-working days and zero shares keep value 0 and stay unset in daySet, but
                // their coordinates are still recorded.
                if (dr.isWorkDay() && hoursForDay != 0d) {
                    daySet.set(dayCount);
                    hoursToDistribute -= hoursForDay;
                    dayValues[dayCount] = hoursForDay;
                }
                dayCount++;
            }
            monthCount++;
        }

        Object[] vector = new Object[] { KBUtils.getWrappedObjectName(res), KBUtils.getWrappedObjectName(prj), DimensionalStorage.ALL, pa };

        baseStorage.setValues(vector, dayKoords, dayValues, daySet);
    }

    /**
     * Advances dr through at most getNumRanges days and leaves it advanced; callers must reset
     * before iterating again.
     */
    private int getNumberOfWorkDays(DayRange dr) {
        int numberOfMonthDays = 0;
        int days = dr.getNumRanges();
        for (int i = 0; i < days && null != dr.next(); i++) {
            if (dr.isWorkDay()) {
                numberOfMonthDays++;
            }
        }
        return numberOfMonthDays;
    }

    /**
     * Returns <code>true</code> if the given {@link Resource} is over-planned via the tree
     * {@link StructuredElement}. This examens all projects and times from this element an only
     * returns when some over-plannings occurred.<br/>
     * Over-plannings are defined as a resource is more used for projects than its working hours
     * allow it to be.
     * 
     * @param aResource
     *        The resource to check.
     * @return Returns <code>true</code> if it is over-planned.
     */
    public boolean isOverplanned(StructuredElement anElement, Resource aResource) {
        // @TODO implement this method.
        return false;
    }

}
