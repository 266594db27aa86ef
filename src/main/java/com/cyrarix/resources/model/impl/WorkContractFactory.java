package com.cyrarix.resources.model.impl;

import com.cyrarix.basic.DateUtil;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.element.meta.MetaElementFactory;
import com.cyrarix.element.meta.kbbased.AbstractWrapperResolver;
import com.cyrarix.element.model.DynamicModelService;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.currency.Currency;
import com.cyrarix.model.TLClass;
import com.cyrarix.resources.model.WorkContract;

import java.util.Date;
import java.util.List;
import java.util.ListIterator;

/**
 * The WorkContractFactory allows to create new {@link WorkContract}s and additionally
 * returns work contracts either for all persons/companys at once or for a single one. 
 */
public class WorkContractFactory extends AbstractWrapperResolver  {

	/** The names to resolve */
	public static final String OBJECT_NAME             = "WorkContract";
	public static final String WORK_CONTRACT_TYPE      = "WorkContract";
	public static final String WORK_CONTRACT_META_TYPE = "WorkContract.all";
	public static final String STRUCTURE_NAME          = "WorkContracts";
	
	/** @see #getWorkContractMeta() */
	private TLClass workContractMeta;

	/**
	 * Creates a new <code>WorkContractFactory</code>.
	 *
	 */
	public WorkContractFactory() {
		super();
	}

	/**
	 * Creates a new {@link WorkContract} between the given employer
	 * and {@link PersonContact employee}.
	 * 
	 * Note: the start and end date are normalized to the day begin.
	 * 
	 * @param employer    the employer
	 * @param employee    the employee
	 * @param start       the start date 
	 * @param end         the end date
	 * @param hoursPerDay the working hours per day
	 * @param aCurrency   the currency of the contract
	 * @return a new work contract
	 * @exception IllegalArgumentException in case an end date is before the start date
	 */
	public WorkContract createWorkContract(Wrapper employer, PersonContact employee, Date start, Date end,
			Double hoursPerDay, Currency aCurrency) {
		// Older contracts end the day before the normalized start.
		start = DateUtil.adjustToDayBegin(start);
		// Existing contracts come sorted by start date, and terminateOldContracts relies on that
		// when it walks backwards.
		List oldContracts = WorkContractWrapper.getAllContracts(employee);
		if(oldContracts != null && !oldContracts.isEmpty()) {
			terminateOldContracts(oldContracts, start, employer);
		}
		WorkContractWrapper theContract = (WorkContractWrapper) createNewWrapper(WORK_CONTRACT_TYPE);
		theContract.setValue(WorkContractWrapper.EMPLOYER_ATTRIBUTE, employer);
		theContract.setValue(WorkContractWrapper.EMPLOYEE_ATTRIBUTE, employee);
		theContract.setValue(WorkContractWrapper.START_ATTRIBUTE, start);
		if (end != null) {
			// The end is compared with the normalized start but is itself still raw. For example,
			// start 10 March 15:00 becomes 10 March 00:00, so an end of 10 March 09:00 passes and
			// is stored as 10 March 00:00.
			if (end.before(start)) {
				throw new IllegalArgumentException(end + " before " + start);
			}
			end = DateUtil.adjustToDayBegin(end);
			theContract.setValue(WorkContractWrapper.END_ATTRIBUTE,end);
		}
		theContract.setValue(WorkContractWrapper.HOURS_PER_DAY_ATTRIBUTE, hoursPerDay);
		theContract.setValue(WorkContractWrapper.CURRENCY_ATTRIBUE, aCurrency);
		return theContract;
	}

	/**
	 * Ends every contract with this employer that is still open or ends on or after aStart,
	 * setting its end to the day before aStart. For example, aStart 10 March gives an end of 9
	 * March. A contract that starts after aStart is left as it is.
	 */
	private void terminateOldContracts(List oldContracts, Date aStart, Wrapper aEmployer) {
		Date theEnd = DateUtil.prevDay(aStart);
		// Walks from the latest start backwards and stops at the first matching contract that
		// already ended before aStart; earlier contracts are never examined.
		ListIterator liter = oldContracts.listIterator(oldContracts.size());
		while (liter.hasPrevious()) {
			WorkContractWrapper old = (WorkContractWrapper) liter.previous();
			if (old.getEmployer() != aEmployer || old.getStart().after(aStart))
				continue;
			Date oldEnd = old.getEnd();
			if (oldEnd != null && oldEnd.before(aStart))  break;
			// setEndDate throws if theEnd precedes this contract's start, which happens when both
			// start on the same day.
			old.setEndDate(theEnd);
		}
	}
	
	/**
	 * Resolves the meta element with the given name in the context
	 * of the structure of contracts. 
	 * 
	 * @param aName the name to resolve
	 * @return the requested meta element or null in case of failure
	 */
	public TLClass getMetaElement(String aName) {
		return MetaElementFactory.getInstance().lookupGlobalMetaElement(STRUCTURE_NAME, aName);
	}

	/**
	 * Returns all work contracts of the given type.
	 * 
	 * @param aType the type of the requested work contracts;
	 *        if you call this method with null all work contracts are returned. 
	 * @return the requested work contracts
	 */
	public List getAllContracts(String aType) {
		return WorkContractWrapper.getAllContracts(aType);
	}
	
	/**
	 * Returns the {@link WorkContractWrapper} contract meta element 
	 * which is (a) a subset of all work contracts and (b) collects
	 * all meta sub elements WorkContract.xxx.
	 * 
	 * @return the meta element <code>WorkContract.all</code>
	 */
	public TLClass getWorkContractMeta() {
		// The result is cached after the first successful lookup; a null result is looked up again
		// on the next call.
		if (workContractMeta == null) {
			workContractMeta = getMetaElement(WORK_CONTRACT_META_TYPE);
		}
		return workContractMeta;
	}
	
	/**
	 * Return the unique instance.
	 * 
	 * @return the only instance
	 */
	public static WorkContractFactory getInstance() {
		// Fails with a ClassCastException if the factory registered for the structure is of
		// another class.
		return (WorkContractFactory) DynamicModelService.getFactoryFor(STRUCTURE_NAME);
	}
}
