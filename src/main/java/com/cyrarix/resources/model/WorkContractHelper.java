package com.cyrarix.resources.model;

import com.cyrarix.base.time.DayRange;
import com.cyrarix.base.time.MonthRange;
import com.cyrarix.basic.DateUtil;
import com.cyrarix.basic.Logger;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.resources.model.impl.UsedSkillProfile;
import com.cyrarix.resources.model.impl.WorkContractWrapper;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Utils to get the available hours of a {@link com.cyrarix.resources.model.Resource} from its
 * asociated {@link WorkContract}s
 * 
 */
public class WorkContractHelper {
	/**
	 * The default workinghours per day.
	 */
	public static final double DEFAULT_WORK_HOURS_PER_DAY = 8d;

	/**
	 * Read once when the class is loaded.
	 */
	static boolean debug = Logger.isDebugEnabled(WorkContractHelper.class);

	/**
	 * get the available hours per day for a {@link com.cyrarix.resources.model.Resource}
	 * 
	 * @param aResource
	 * @param aFrom
	 * @param aTo
	 * @return the hours per Day as a array index 0 representing aFrom
	 */
	public static double[] getHoursForResource(Resource aResource, Date aFrom, Date aTo) {
		// The day range is always built with the German locale, whatever the caller's locale.
		DayRange dr = new DayRange();
		dr.init(Locale.GERMANY, aFrom, aTo);

		// Index 0 of the result is the day of aFrom; see the DayRange overload for how resources
		// are resolved.
		return getHoursForResource(aResource, dr);
	}

	/**
	 * get the available hours per day for a {@link com.cyrarix.resources.model.Resource}
	 * 
	 * @param aResource
	 * @param dr
	 * @return the hours per day. utilizing a day range
	 */
	public static double[] getHoursForResource(Resource aResource, DayRange dr) {
		// A person uses its own contracts and a UsedSkillProfile uses the contracts of its linked
		// person. Any other resource, or one without contracts, gets the default of 8 hours per
		// working day.
		if (aResource instanceof PersonContact) {
			List theContracts = WorkContractWrapper.getAllContracts((PersonContact) aResource);

			if (theContracts != null && !theContracts.isEmpty()) {
				return getHoursFromContracts(theContracts, dr);
			}
		} else if (aResource instanceof UsedSkillProfile) {
			UsedSkillProfile theUSP = (UsedSkillProfile) aResource;
			PersonContact thePC = theUSP.getPersonContact();

			// A profile without a person gets the default hours.
			if (thePC != null) {
				List theContracts = WorkContractWrapper.getAllContracts(thePC);

				if (theContracts != null && !theContracts.isEmpty()) {
					return getHoursFromContracts(theContracts, dr);
				}
			}
		}

		if (debug)
			Logger.debug("No Contracts defined for " + aResource + " using " + DEFAULT_WORK_HOURS_PER_DAY + "hours",
					WorkContractHelper.class);

		return getDefaultHoursForResource(aResource, dr);
	}

	/**
	 * get the available hours per day for a {@link com.cyrarix.resources.model.Resource}
	 * 
	 * @param aResource
	 * @param dr
	 * @param contracts
	 *            List of {@link com.cyrarix.resources.model.WorkContract} objects representing
	 *            the Contracts to consider
	 * @return the hours per day. utilizing a day range
	 */
	public static double[] getHoursForResource(Resource aResource, DayRange dr, List contracts) {
		if (contracts != null && !contracts.isEmpty()) {
			return getHoursFromContracts(contracts, dr);
		}

		if (debug)
			Logger.debug("No Contracts defined for " + aResource + " using " + DEFAULT_WORK_HOURS_PER_DAY + "hours",
					WorkContractHelper.class);

		return getDefaultHoursForResource(aResource, dr);
	}

	/**
	 * Sorts the given list in place by start date. The list must not be empty, or get(0) throws.
	 * Contracts must not overlap, and each end must lie after its start; a null end means the
	 * contract has no end. Days before the first start stay 0. Days after the last contract's end
	 * also stay 0, because the loop returns early. Non-working days are always 0.
	 */
	private static double[] getHoursFromContracts(List someContracts, DayRange dr) {
		Collections.sort(someContracts, WorkContractWrapper.START_COMPERATOR);

		int days = dr.getNumRanges();
		double[] result = new double[days];
		double hoursToDistribute;

		int size = someContracts.size();
		int pos = 0;

		WorkContract currentContract = (WorkContract) someContracts.get(pos++);
		Date contractStart = currentContract.getStart();
		Date contractEnd = currentContract.getEnd();

		hoursToDistribute = currentContract.getHoursPerDay();

		assert (contractEnd == null || contractEnd.after(contractStart)) : "WorkContract with invalid Dates";

		Date currentDate = null;

		// i < days is tested first, so next() is never called past the array length. The loop also
		// ends when the range yields no more dates.
		for (int i = 0; i < days && null != (currentDate = dr.next()); i++) {
			if (currentDate.before(contractStart)) {
				hoursToDistribute = 0;
			} else if (contractEnd != null && currentDate.after(contractEnd)) {
				// Skips every contract that ended before the current day, so a contract ending
				// inside the range hands over to the next one.
				while (pos < size && currentDate.after(contractEnd)) {
					currentContract = (WorkContract) someContracts.get(pos++);
					contractStart = currentContract.getStart();
					assert (contractEnd.before(contractStart)) : "Overlapping WorkContracts " + contractEnd
							+ "|" + contractStart;
					contractEnd = currentContract.getEnd();
					hoursToDistribute = currentContract.getHoursPerDay();

					assert (contractEnd == null || contractEnd.after(contractStart)) : "WorkContract with invalid Dates";
				}

				// Only reached when the last contract ended before this day; all later entries
				// stay 0.
				if (pos >= size && contractEnd != null && contractEnd.before(currentDate)) {
					// we are over now
					return result;
				}
				// The contract taken up may start later; days before its start stay 0.
				if (currentDate.before(contractStart)) {
					hoursToDistribute = 0;
				}
			} else {
				hoursToDistribute = currentContract.getHoursPerDay();
			}

			if (DateUtil.isWorkDay(currentDate)) {
				result[i] = hoursToDistribute;
			}
		}

		return result;
	}

	/**
	 * distributes the default hours, by default {@link #DEFAULT_WORK_HOURS_PER_DAY}
	 * 
	 * @param aResource
	 *        unused !
	 * @param dr
	 *        utilized day range
	 * @return the hours per day.
	 */
	public static double[] getDefaultHoursForResource(Resource aResource, DayRange dr) {
		// Every working day gets 8 hours and every other day 0. For example, a week with five
		// working days gives 40 hours in total.
		int days = dr.getNumRanges();
		double[] result = new double[days];

		for (int i = 0; i < days && null != dr.next(); i++) {
			if (dr.isWorkDay()) {
				result[i] = DEFAULT_WORK_HOURS_PER_DAY;
			}
		}
		return result;
	}

	/**
	 * get the available hours for a time range
	 * 
	 * @param aResource
	 * @param dr
	 * @return the hours available for the given time range.
	 */
	public static double getSumHoursForResource(Resource aResource, DayRange dr) {
		// As in getHoursForResource, a UsedSkillProfile uses the contracts of its linked person.
		Object thePerson = aResource instanceof UsedSkillProfile ? ((UsedSkillProfile) aResource).getPersonContact() : aResource;
		if (thePerson instanceof PersonContact) {
			List theContracts = WorkContractWrapper.getAllContracts((PersonContact) thePerson);

			if (theContracts != null && !theContracts.isEmpty()) {
				return getSumHoursFromContracts(theContracts, dr);
			}
		}

		if (debug)
			Logger.debug("No Contracts defined for " + aResource + " using " + DEFAULT_WORK_HOURS_PER_DAY + "h",
					WorkContractHelper.class);

		return getDefaultSumHoursForResource(dr);
	}

	/**
	 * get the available hours for a Resource
	 * 
	 * @param aResource
	 * @param dr
	 * @param contracts
	 *            List of {@link com.cyrarix.resources.model.WorkContract} objects representing
	 *            the Contracts to consider
	 * @return the hours available for the given time range.
	 */
	public static double getSumHoursForResource(Resource aResource, DayRange dr, List contracts) {
		if (contracts != null && !contracts.isEmpty()) {
			return getSumHoursFromContracts(contracts, dr);
		}

		if (debug)
			Logger.debug("No Contracts defined for " + aResource + " using " + DEFAULT_WORK_HOURS_PER_DAY + "h",
					WorkContractHelper.class);

		return getDefaultSumHoursForResource(dr);
	}

	/**
	 * Same walk over the sorted contracts as getHoursFromContracts, but the hours of each working
	 * day are added up instead of stored per day. The list is sorted in place and must not be
	 * empty.
	 */
	private static double getSumHoursFromContracts(List someContracts, DayRange dr) {
		Collections.sort(someContracts, WorkContractWrapper.START_COMPERATOR);

		int days = dr.getNumRanges();
		double result = 0;
		double hoursToDistribute;

		int size = someContracts.size();
		int pos = 0;

		WorkContract currentContract = (WorkContract) someContracts.get(pos++);
		Date contractStart = currentContract.getStart();
		Date contractEnd = currentContract.getEnd();

		hoursToDistribute = currentContract.getHoursPerDay();

		assert (contractEnd == null || contractEnd.after(contractStart)) : "WorkContract with invalid Dates";

		Date currentDate = null;

		for (int i = 0; i < days && null != (currentDate = dr.next()); i++) {
			if (currentDate.before(contractStart)) {
				hoursToDistribute = 0;
			} else if (contractEnd != null && currentDate.after(contractEnd)) {
				while (pos < size && currentDate.after(contractEnd)) {
					currentContract = (WorkContract) someContracts.get(pos++);
					contractStart = currentContract.getStart();
					assert (contractEnd.before(contractStart)) : "Overlapping WorkContracts " + contractEnd
							+ "|" + contractStart;
					contractEnd = currentContract.getEnd();
					hoursToDistribute = currentContract.getHoursPerDay();

					assert (contractEnd == null || contractEnd.after(contractStart)) : "WorkContract with invalid Dates";
				}

				if (pos >= size && contractEnd != null && contractEnd.before(currentDate)) {
					// we are over now
					return result;
				}
				if (currentDate.before(contractStart)) {
					hoursToDistribute = 0;
				}
			} else {
				hoursToDistribute = currentContract.getHoursPerDay();
			}

			if (DateUtil.isWorkDay(currentDate)) {
				result += hoursToDistribute;
			}
		}

		return result;
	}

	/**
	 * Returns the number of {@link #DEFAULT_WORK_HOURS_PER_DAY} for the given {@link DayRange}.
	 * 
	 * @param dr
	 *        the Dayrange specifying the time to *deliver* the hours for.
	 * @return the sum of hours
	 */
	public static double getDefaultSumHoursForResource(DayRange dr) {
		// Working days times 8 hours; for example, 21 working days give 168.0 hours.
		return dr.getWorkdayCount(DayRange.WEEKEND_DAYS) * DEFAULT_WORK_HOURS_PER_DAY;
	}

	/**
	 * Returns an array giving the hours per month for an {@link Resource} in the given time range.
	 * 
	 * @param aRes
	 *        the resource
	 * @param aFrom
	 *        time to start with. (first value uncut)
	 * @param aTo
	 *        time to stop requesting {last value uncut)
	 * @return the hours per {@link MonthRange} index 0 representing the month of aFrom
	 */
	public static double[] getMonthHoursForResource(Resource aRes, Date aFrom, Date aTo) {
		// The result has one entry per month between aFrom and aTo.
		MonthRange mr = new MonthRange(Locale.GERMANY, aFrom, aTo);
		DayRange dr = new DayRange();

		int month = mr.getNumRanges();
		Date theMonth = mr.next();
		double[] result = new double[month];

		for (int i = 0; theMonth != null && i < month; theMonth = mr.next(), i++) {
			// The first and last month are clipped to aFrom and aTo. For example, if aFrom is the
			// 15th, that month counts only from the 15th on.
			Date dayStart = mr.alignToStart(theMonth);
			Date dayEnd = mr.alignToEnd(theMonth);

			if (dayStart.before(aFrom)) {
				dayStart = aFrom;
			}
			if (dayEnd.after(aTo)) {
				dayEnd = aTo;
			}

			// The same DayRange is re-initialised for each month instead of being created anew.
			dr.init(Locale.GERMANY, dayStart, dayEnd);

			result[i] = getSumHoursForResource(aRes, dr);
		}

		return result;
	}

	/**
	 * Returns an array giving the hours per month for an {@link Resource} in the given time range.
	 * 
	 * @param aRes
	 *        the resource
	 * @param aFrom
	 *        time to start with. (first value uncut)
	 * @param aTo
	 *        time to stop requesting {last value uncut)
	 * @param contracts
	 *        List of {@link com.cyrarix.resources.model.WorkContract} objects representing the
	 *        Contracts to consider
	 * @return the hours per {@link MonthRange} index 0 representing the month of aFrom
	 */
	public static double[] getMonthHoursForResource(Resource aRes, Date aFrom, Date aTo, List contracts) {
		// Same as the three-argument version, but every month uses the given contracts instead of
		// those looked up for aRes.
		MonthRange mr = new MonthRange(Locale.GERMANY, aFrom, aTo);
		DayRange dr = new DayRange();

		int month = mr.getNumRanges();
		Date theMonth = mr.next();
		double[] result = new double[month];

		for (int i = 0; theMonth != null && i < month; theMonth = mr.next(), i++) {
			Date dayStart = mr.alignToStart(theMonth);
			Date dayEnd = mr.alignToEnd(theMonth);

			if (dayStart.before(aFrom)) {
				dayStart = aFrom;
			}
			if (dayEnd.after(aTo)) {
				dayEnd = aTo;
			}

			dr.init(Locale.GERMANY, dayStart, dayEnd);

			result[i] = getSumHoursForResource(aRes, dr, contracts);
		}

		return result;
	}
}
