package com.cyrarix.resources.model.impl;

import com.cyrarix.basic.Logger;
import com.cyrarix.basic.col.MappedIterable;
import com.cyrarix.contact.business.CompanyContact;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.dob.ex.NoSuchAttributeException;
import com.cyrarix.element.meta.MetaElementUtil;
import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.element.meta.kbbased.WrapperMetaAttributeUtil;
import com.cyrarix.knowledge.objects.InvalidLinkException;
import com.cyrarix.knowledge.objects.KnowledgeAssociation;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.search.ExpressionFactory;
import com.cyrarix.knowledge.service.AssociationQuery;
import com.cyrarix.knowledge.service.KnowledgeBase;
import com.cyrarix.knowledge.service.db2.AssociationSetQuery;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.WrapperComparator;
import com.cyrarix.knowledge.wrap.currency.Currency;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLObject;
import com.cyrarix.model.TLStructuredTypePart;
import com.cyrarix.resources.model.WorkContract;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An <code>WorkContract</code> encapsulates all information that is needed to determine 
 * a contractual contract between an employee and an employer of a certain company. 
 * Contracts may have limited lifetimes.
 */
public class WorkContractWrapper extends AttributedWrapper implements WorkContract {
	
	/** The names to resolve */
	public static final String EMPLOYER_ATTRIBUTE      = "employer";
	public static final String EMPLOYEE_ATTRIBUTE      = "employee";
	public static final String START_ATTRIBUTE         = "startDate";
	public static final String END_ATTRIBUTE           = "endDate";
	public static final String HOURS_PER_DAY_ATTRIBUTE = "hoursPerDay";
	public static final String HOUR_SALARY_ATTRIBUE    = "hourSalary";
	public static final String CURRENCY_ATTRIBUE       = "currency";
	public static final String REMARKS_ATTRIBUE        = "remarks";
	
	/**
	 * Sorts contracts by startdate.
	 */
	public static final Comparator START_COMPERATOR= new WrapperComparator(START_ATTRIBUTE);
	
	/**
	 * Creates a new <code>WorkContractWrapper</code>.
	 *
	 * @param ko the knowledge object to wrap
	 */
	public WorkContractWrapper(KnowledgeObject ko) {
		super(ko);
	}
	

	/** 
	 * Returns the employer.
	 * 
	 * @see com.cyrarix.resources.model.WorkContract#getEmployer()
	 */
	@Override
	public CompanyContact getEmployer() {
		return (CompanyContact) getValue(EMPLOYER_ATTRIBUTE);
	}

	/** 
	 * Returns the employee.
	 * 
	 * @see com.cyrarix.resources.model.WorkContract#getEmployee()
	 */
	@Override
	public PersonContact getEmployee() {
		return (PersonContact) getValue(EMPLOYEE_ATTRIBUTE);
	}
	
	/** 
	 * Returns the start date.
	 * 
	 * @see com.cyrarix.resources.model.WorkContract#getStart()
	 */
	@Override
	public Date getStart() {
		return tGetDataDate(START_ATTRIBUTE);
	}
	
	/** 
	 * Returns the end date.
	 * 
	 * @see com.cyrarix.resources.model.WorkContract#getEnd()
	 */
	@Override
	public Date getEnd() {
		return tGetDataDate(END_ATTRIBUTE);
	}

	/** 
	 * Returns the working hours per day.
	 * 
	 * @see com.cyrarix.resources.model.WorkContract#getHoursPerDay()
	 */
	@Override
	public double getHoursPerDay() {
		// An unset value reads as 0.0 and cannot be told apart from an explicit zero.
		Double hours = (Double) this.getValue(HOURS_PER_DAY_ATTRIBUTE);
		if(hours != null)	return hours.doubleValue();
		return 0.0;
	}

	/** 
	 * Get the hour salary.
	 * 
	 * @return Returns the hourSalary.
	 */
	@Override
	public double getHourSalary() {
		// As with hours per day, an unset salary reads as 0.0.
		Double salary = (Double) this.getValue(HOUR_SALARY_ATTRIBUE);
		if(salary != null)	return salary.doubleValue();
		return 0.0;
	}
	
	/** 
	 * Get the currency.
	 * 
	 * @return Returns the currency.
	 */
	@Override
	public Currency getCurrency() {
		return (Currency) this.getValue(CURRENCY_ATTRIBUE);
	}
	
	/** 
	 * Set the hourSalary.
	 * 
	 * @param hourSalary hourSalary.
	 */
	public void setHourSalary(double hourSalary) {
		this.setValue(HOUR_SALARY_ATTRIBUE, hourSalary);
	}
	
	/** 
	 * Set the currency to use.
	 * 
	 * @param aCurr the currency to use
	 */
	public void setCurrency(Currency aCurr) {
		this.setValue(CURRENCY_ATTRIBUE, aCurr);
	}
	
	/** 
	 * Set the end of this contract to the given date.
	 * @param anEnd the new end date
	 * @throws IllegalArgumentException when the given date lies before the start date of this contract
	 */
	public void setEndDate(Date anEnd) {
		Date start= getStart();
		// A null end, or a contract without a start, fails here with a NullPointerException; an
		// end equal to the start is accepted.
		if (anEnd.before(start)) {
			throw new IllegalArgumentException(anEnd + " before " + start);
		}
		this.setValue(END_ATTRIBUTE, anEnd);
	}
	
	/**
	 * A null type returns every WorkContract; otherwise only objects whose type name equals aType
	 * exactly are returned.
	 */
	static List getAllContracts(String aType) {
		KnowledgeBase kBase = getDefaultKnowledgeBase();
		if (null == aType) {
			return kBase.search(ExpressionFactory.queryResolved(
				ExpressionFactory.allOf(WorkContractFactory.WORK_CONTRACT_TYPE), TLObject.class));
		}
		// search for the contracts of the given type
		return kBase.search(ExpressionFactory.queryResolved(
				ExpressionFactory.filter(ExpressionFactory.allOf(WorkContractFactory.WORK_CONTRACT_TYPE),
					ExpressionFactory.eqBinary(ExpressionFactory.typeName(), ExpressionFactory.literal(aType))),
				TLObject.class));
		
	}
	
	/**
	 * Returns all wrappers of WorkContract which have the given {@link CompanyContact}
	 * as employer.
	 * 
	 * @param anEmployer the contracts employer (aka the company)
	 * @return all wrappers of WorkContract which have the given {@link CompanyContact}
	 * 		   	as employer sorted by <code>contract.start</code>
	 */
	public static List getAllContracts(CompanyContact anEmployer) {
		// Always returns a new mutable list sorted by start; a missing employer attribute is
		// logged and yields an empty list.
		try {
			TLClass                 theME   = WorkContractFactory.getInstance().getWorkContractMeta();
			TLStructuredTypePart theMA   = MetaElementUtil.getMetaAttribute(theME, WorkContractWrapper.EMPLOYER_ATTRIBUTE);
			Collection           tmpCol  = WrapperMetaAttributeUtil.getWrappersWithValue(theMA, anEmployer); // fetches all wrappers from this company
			if (tmpCol != null && !tmpCol.isEmpty()) {
				// all contracts from this company are valid here.
				List result = new ArrayList(tmpCol);
				Collections.sort(result, START_COMPERATOR);
				return result;
			} // end if
		} // end try
		catch (NoSuchAttributeException ex) {
			Logger.error("Failed to getAllContracts for CompanyContact", ex, WorkContractWrapper.class);
		}
		return new ArrayList();
	}
	
	/**
	 * Returns all wrappers of WorkContract which have the given {@link PersonContact}
	 * as employee. 
	 * 
	 * @param anEmployee the contracts employee (aka the person) 
	 * @return the requested wrappers sorted by <code>contract.start</code>
	 */
	public static List getAllContracts(PersonContact anEmployee) {
		// Unlike the company variant, an empty or failed lookup returns the immutable
		// Collections.emptyList, so callers must not add to it.
		Collection<? extends TLObject> tmpCol;
		try {
			tmpCol = resolveWrappers (anEmployee, getAllContractsQuery());
		} catch (NoSuchAttributeException ex) {
			Logger.error("No attribute with name " + EMPLOYEE_ATTRIBUTE + " found.", ex, WorkContractWrapper.class);
			return Collections.emptyList();
		}
		if (tmpCol != null && !tmpCol.isEmpty()) {
			// all contracts of this person are valid here.
			List<TLObject> result = new ArrayList<>(tmpCol);
			Collections.sort(result, START_COMPERATOR);
			return result;
		}
		return Collections.emptyList();
	}
	
	/**
	 * Pre-loads the work contracts for the given persons.
	 */
	public static void loadContractsFor(Iterable<? extends PersonContact> employees)
			throws InvalidLinkException {
		Iterator<? extends PersonContact> it = employees.iterator();
		// The knowledge base is taken from the first person, so an empty input has nothing to
		// load, and all persons are loaded through that one base.
		if (!it.hasNext()) {
			return;
		}

		KnowledgeBase kb = it.next().getKnowledgeBase();
		// employees is iterated a second time here, so it must be re-iterable and cannot be a
		// one-shot source.
		Iterable<KnowledgeObject> personKos = new MappedIterable(Wrapper.KO_MAPPING, employees);
		try {
			kb.fillCaches(personKos, getAllContractsQuery());
		} catch (NoSuchAttributeException ex) {
			// The failure is only logged, so preloading is skipped without failing the caller;
			// InvalidLinkException still propagates.
			Logger.error("No attribute with name " + EMPLOYEE_ATTRIBUTE + " found.", ex, WorkContractWrapper.class);
		}
	}

	/**
	 * Matches incoming hasWrapperAttValue associations whose metaAttribute is the id of the
	 * employee attribute's definition. Preloading and getAllContracts(PersonContact) both build
	 * the query here, so the caches filled by loadContractsFor match what the lookup resolves.
	 */
	private static AssociationSetQuery<KnowledgeAssociation> getAllContractsQuery() throws NoSuchAttributeException {
		TLClass workContractMetaElement = WorkContractFactory.getInstance().getWorkContractMeta();
		TLStructuredTypePart metaAttribute = MetaElementUtil.getMetaAttribute(workContractMetaElement, EMPLOYEE_ATTRIBUTE);
		TLStructuredTypePart definition = WrapperMetaAttributeUtil.getDefinition(metaAttribute);
		Object definitionId = definition.tHandle().tId();
		Map<String, Object> attributes = Collections.<String, Object>singletonMap("metaAttribute", definitionId);
		return AssociationQuery.createIncomingQuery("contractsForPerson", "hasWrapperAttValue", attributes);
	}
}
