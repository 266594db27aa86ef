/*
 * Checks one date field of a work contract form. First it makes sure this date is in the right
 * order, counted in days, against the other date field. Then it loads every contract of the
 * selected employee except the one being edited and rejects a date that lies inside another
 * contract or makes this contract span one. EditWorkContractComponent creates two instances: one
 * for the start date and one for the end date, both sharing the employee field and each pointing
 * at the other's date field. A failed check throws CheckException with a localized message, and a
 * passed check returns true.
 */
package com.cyrarix.resources.layout;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.DateUtil;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.layout.form.CheckException;
import com.cyrarix.layout.form.Constraint;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.model.TLObject;
import com.cyrarix.resources.model.WorkContract;
import com.cyrarix.resources.model.impl.WorkContractWrapper;
import com.cyrarix.util.Resources;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Constraint for {@link com.cyrarix.resources.model.WorkContract}s start/end check.
 */
public class OverlappingContractConstraint implements Constraint {
	/**
	 * The employee field. Its value is reduced to a single value before the PersonContact test.
	 */
	private FormField _personContactField;

	/**
	 * True when this instance guards the start date, false when it guards the end date.
	 */
	private boolean _isStartDate;

	/**
	 * The partner date field: the end field for the start constraint, and the start field for the
	 * end constraint.
	 */
	private FormField _theOtherField;

	/**
	 * The contract being edited. It is removed from the employee's contract list so it is not
	 * compared with itself.
	 */
	private TLObject _currentContract;

	/**
	 * Constructor for {@link OverlappingContractConstraint}.
	 * 
	 * @param currentContract
	 *            contract under edit.
	 * @param personContactField
	 *            form field of contact under edit.
	 * @param isStartDate
	 *            flag indicating if this is the start date constraint
	 * @param theOtherField
	 *            form field of field which value depends on this fields value.
	 */
	public OverlappingContractConstraint(TLObject currentContract, FormField personContactField,
			boolean isStartDate, FormField theOtherField) {
		this._personContactField = personContactField;
		this._isStartDate = isStartDate;
		this._theOtherField = theOtherField;
		this._currentContract = currentContract;
	}

	/**
	 * method for implementation of {@link com.cyrarix.layout.form.Constraint#check(java.lang.Object)}.
	 */
	@Override
	public boolean check(Object aValue) throws CheckException {
		Object theOtherDate = _theOtherField.getValue();

		if (aValue instanceof Date && theOtherDate instanceof Date) {
			// Example: the start constraint gets 10 Mar while the end field holds 5 Mar.
			// compResult is greater than 0, so MISMATCH is thrown. A start and end on the same day
			// pass.
			int compResult = DateUtil.compareDatesByDay((Date) aValue, (Date) theOtherDate);

			if ((_isStartDate && compResult > 0) /* start after end */
					|| (!_isStartDate && compResult < 0) /* end before start */) {
				throw new CheckException(Resources.getInstance().getString(I18NConstants.MISMATCH));
			}
		}

		Object employeeValue = _personContactField.getValue();
		Object employee = CollectionUtil.getSingleValueFrom(employeeValue);
		// If the value is not a PersonContact, for example when no employee is chosen, the overlap
		// checks are skipped and the order check alone decides.
		if (employee instanceof PersonContact) {
			List employeeContracts = WorkContractWrapper.getAllContracts((PersonContact) employee);

			employeeContracts.remove(_currentContract);
			if (!CollectionUtil.isEmptyOrNull(employeeContracts)) {
				for (Object contract : employeeContracts) {
					if (aValue instanceof Date && contract instanceof WorkContract) {
						Date contractStart = ((WorkContract) contract).getStart();
						Date contractEnd = ((WorkContract) contract).getEnd();

						// Date must not lie in another contract's interval.
						if ((_currentContract != null)
							&& (DateUtil.inDayInterval((Date) aValue, contractStart, contractEnd))) {
							throw new CheckException(Resources.getInstance().getString(
									I18NConstants.IN_OTHER_INTERVAL));
						}

						if (_isStartDate) {
							// Example: the other contract runs 1 Jun to 30 Jun and this start is 1
							// May. An end of 15 Jun is after 1 Jun and throws, and an empty end
							// also throws because the contract would be open. An end of 31 May
							// passes.
							if (DateUtil.compareDatesByDay((Date) aValue, contractStart) <= 0) {
								Object endDate = _theOtherField.getValue();

								if (endDate != null) {
									if (DateUtil.compareDatesByDay((Date) endDate, contractStart) > 0) {
										throw new CheckException(Resources.getInstance().getString(
												I18NConstants.OVERLAPS_OTHER_CONTRACT));
									}
								} else {
									throw new CheckException(Resources.getInstance().getString(
											I18NConstants.OVERLAPS_OTHER_CONTRACT));
								}
							}
						} else {
							// Other contracts with an open end are left out of the end-date span
							// test.
							if (contractEnd == null) {
								// an open end of the other contract is not checked here
							} else {
								// Example: the other contract runs 1 Jun to 30 Jun. Start 15 May
								// with end 15 Jul throws, because the start lies before 30 Jun and
								// the end lies after it.
								if (DateUtil.compareDatesByDay((Date) aValue, contractEnd) > 0) {
									Object startDate = _theOtherField.getValue();
									if (startDate instanceof Date) {
										if (DateUtil.compareDatesByDay((Date) startDate, contractEnd) < 0) {
											throw new CheckException(Resources.getInstance().getString(
													I18NConstants.OVERLAPS_OTHER_CONTRACT));
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// Reached only when none of the checks above threw.
		return true;
	}

	/**
	 * Implementation of {@link com.cyrarix.layout.form.Constraint#reportDependencies()}.
	 */
	@Override
	public Collection<FormField> reportDependencies() {
		// Lists the fields this check reads besides its own value: the partner date and the
		// employee.
		List<FormField> dependentFields = new ArrayList<>();

		dependentFields.add(_theOtherField);
		dependentFields.add(_personContactField);

		return dependentFields;
	}

}
