/*
 * Describes a person's employment by a company between start and end dates, with daily hours and
 * an hourly salary in a currency.
 */
package com.cyrarix.resources.model;

import com.cyrarix.contact.business.CompanyContact;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.knowledge.wrap.currency.Currency;

import java.util.Date;

public interface WorkContract {
    public CompanyContact getEmployer();
    public PersonContact getEmployee();
    public Date getStart();
    public Date getEnd();
    public double getHoursPerDay();
    public double getHourSalary();
    public Currency getCurrency();
}
