package com.cyrarix.resources.layout;

import static com.cyrarix.resources.ModuleFixture.contract;
import static com.cyrarix.resources.ModuleFixture.create;
import static com.cyrarix.resources.ModuleFixture.day;
import static com.cyrarix.resources.ModuleFixture.person;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.cyrarix.basic.config.ApplicationConfig;
import com.cyrarix.basic.util.ResKey;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.contact.orgunit.OrgUnit;
import com.cyrarix.element.meta.form.AttributeFormContext;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.currency.Currency;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.component.FormComponent;
import com.cyrarix.resources.ModuleFixture;
import com.cyrarix.resources.layout.CreateWorkContractComponent.WorkContractCreateHandler;
import com.cyrarix.resources.model.WorkContract;
import com.cyrarix.resources.model.impl.WorkContractWrapper;
import com.cyrarix.tool.boundsec.AbstractCommandHandler;
import com.cyrarix.tool.boundsec.CommandHandler;
import com.cyrarix.tool.boundsec.HandlerResult;
import com.cyrarix.tool.boundsec.assistent.CommandHolder;
import com.cyrarix.util.Resources;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Table, create dialog, edit component and delete command of work contracts.
 */
public class WorkContractComponentsTest {

	private PersonContact _p;

	private Wrapper _c;

	/** Starts the module with person P and company C. */
	@Before
	public void setUp() throws Exception {
		ModuleFixture.start();
		_p = person("P", "java");
		_c = create("CompanyContact", "name", "C");
	}

	/**
	 * The builder lists the contracts of all persons.
	 */
	@Test
	public void tableListsAllContracts() {
		List<WorkContract> theContracts = Arrays.asList(contract(_c, _p, day(2025, 1, 1), null, 4),
			contract(_c, person("Q", "sql"), day(2025, 1, 1), null, 4));
		assertEquals(new HashSet<>(theContracts),
			new HashSet<>((List<?>) WorkContractTable.WorkContractBuilder.INSTANCE.getModel(null, null)));
	}

	/**
	 * A contract of P with C from 10 Mar 2025 15:00 is stored from 10 Mar 00:00 with salary
	 * and system currency (preset); P's open contract with C from 1 Jan now ends 9 Mar.
	 */
	@Test
	public void createEndsOlderContract() throws Exception {
		WorkContract theOld = contract(_c, _p, day(2025, 1, 1), null, 4);
		assertEquals(Collections.singletonList(Currency.getSystemCurrency()),
			field(newCreateDialog(), "currency").getValue());
		assertEquals(Collections.emptyList(),
			runCreate(_c, _p, new GregorianCalendar(2025, 2, 10, 15, 0).getTime(), null, 6d).getErrors());
		WorkContract theNew = (WorkContract) WorkContractWrapper.getAllContracts(_p).get(1);
		assertEquals(day(2025, 3, 10), theNew.getStart());
		assertEquals(55.5, theNew.getHourSalary(), 0);
		assertSame(Currency.getSystemCurrency(), theNew.getCurrency());
		assertEquals(day(2025, 3, 9), theOld.getEnd());
	}

	/**
	 * Start after end, and ranges over P's contract 1 Jan-28 Feb (from before it, open or closed,
	 * and over its end) are refused with their texts and create nothing, as are empty hours; 1-31 Mar
	 * passes and leaves P's later contract from 1 Jun open.
	 */
	@Test
	public void createChecksDates() throws Exception {
		contract(_c, _p, day(2025, 1, 1), day(2025, 2, 28), 4);
		WorkContract theLater = contract(_c, _p, day(2025, 6, 1), null, 4);
		assertRefused(I18NConstants.MISMATCH, day(2025, 3, 10), day(2025, 3, 5));
		assertRefused(I18NConstants.OVERLAPS_OTHER_CONTRACT, day(2024, 12, 1), day(2025, 2, 20));
		assertRefused(I18NConstants.OVERLAPS_OTHER_CONTRACT, day(2024, 12, 1), null);
		assertRefused(I18NConstants.OVERLAPS_OTHER_CONTRACT, day(2025, 2, 15), day(2025, 3, 31));
		assertEquals(Collections.singletonList("A value is required for 'hoursPerDay'."),
			runCreate(_c, _p, day(2025, 3, 1), day(2025, 3, 31), null).getErrors());
		assertTrue(runCreate(_c, _p, day(2025, 3, 1), day(2025, 3, 31), 6d).isSuccess());
		assertEquals(3, WorkContractWrapper.getAllContracts(_p).size());
		assertNull(theLater.getEnd());
	}

	/**
	 * An OrgUnit employer gets the employee as member once, but not its boss.
	 */
	@Test
	public void createAddsOrgUnitMember() throws Exception {
		PersonContact theBoss = person("B", "pm");
		OrgUnit theUnit = (OrgUnit) create("OrgUnit", "name", "OU", "boss", theBoss);
		assertTrue(runCreate(theUnit, _p, day(2025, 1, 1), null, 6d).isSuccess());
		assertTrue(runCreate(theUnit, _p, day(2025, 4, 1), null, 6d).isSuccess());
		assertTrue(runCreate(theUnit, theBoss, day(2025, 1, 1), null, 6d).isSuccess());
		assertEquals(Collections.singletonList(_p), theUnit.getMember());
	}

	/**
	 * On P's contract 1 Mar-30 Jun employer and employee are locked, a start inside P's
	 * contract 1 Jan-28 Feb gives the "in other interval" text, one inside its own range passes.
	 */
	@Test
	public void editLocksPartiesAndChecksDates() throws Exception {
		contract(_c, _p, day(2025, 1, 1), day(2025, 2, 28), 4);
		EditWorkContractComponent theEditor = newEditor(contract(_c, _p, day(2025, 3, 1), day(2025, 6, 30), 4));
		assertTrue(field(theEditor, "employer").isImmutable());
		assertTrue(field(theEditor, "employee").isImmutable());
		FormField theStart = field(theEditor, "startDate");
		theStart.setValue(day(2025, 2, 15));
		assertEquals(Resources.getInstance().getString(I18NConstants.IN_OTHER_INTERVAL), theStart.getError());
		theStart.setValue(day(2025, 3, 2));
		assertNull(theStart.getError());
	}

	/**
	 * The delete command fails on a company and deletes nothing; it deletes the contract shown
	 * by the editor.
	 */
	@Test
	public void deleteRemovesOnlyContracts() throws Exception {
		WorkContract theContract = contract(_c, _p, day(2025, 1, 1), null, 4);
		EditWorkContractComponent theEditor = newEditor(theContract);
		assertThrows(IllegalArgumentException.class,
			() -> deleteHandler().handleCommand(null, theEditor, _c, new HashMap<>()));
		assertSame(_c, theContract.getEmployer());
		assertEquals(Collections.emptyList(), new CommandHolder(deleteHandler(), theEditor).execute().getErrors());
		assertTrue(WorkContractWrapper.getAllContracts(_p).isEmpty());
	}

	private void assertRefused(ResKey aText, Date aStart, Date anEnd) throws Exception {
		List<String> theErrors = runCreate(_c, _p, aStart, anEnd, 6d).getErrors();
		assertTrue(theErrors.toString(), theErrors.contains(Resources.getInstance().getString(aText)));
	}

	private static CreateWorkContractComponent newCreateDialog() throws Exception {
		return new CreateWorkContractComponent(null, ApplicationConfig.newConfig(CreateWorkContractComponent.Config.class));
	}

	private static HandlerResult runCreate(Wrapper anEmployer, PersonContact aPerson, Date aStart, Date anEnd,
			Double someHours) throws Exception {
		CreateWorkContractComponent theDialog = newCreateDialog();
		field(theDialog, "employer").setValue(anEmployer);
		field(theDialog, "employee").setValue(aPerson);
		field(theDialog, "startDate").setValue(aStart);
		field(theDialog, "endDate").setValue(anEnd);
		field(theDialog, "hoursPerDay").setValue(someHours);
		field(theDialog, "hourSalary").setValue(55.5);
		return new CommandHolder(
			AbstractCommandHandler.newInstance(WorkContractCreateHandler.class, WorkContractCreateHandler.COMMAND), theDialog)
			.execute();
	}

	private static EditWorkContractComponent newEditor(WorkContract aContract) throws Exception {
		EditWorkContractComponent theEditor =
			new EditWorkContractComponent(null, ApplicationConfig.newConfig(EditWorkContractComponent.Config.class));
		theEditor.setModel(aContract);
		return theEditor;
	}

	private static CommandHandler deleteHandler() {
		return AbstractCommandHandler.newInstance(WorkContractDeleteHandler.class, WorkContractDeleteHandler.COMMAND);
	}

	private static FormField field(FormComponent aComponent, String anAttribute) {
		return ((AttributeFormContext) aComponent.getFormContext()).getField(anAttribute, null);
	}
}
