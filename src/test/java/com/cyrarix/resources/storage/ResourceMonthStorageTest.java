package com.cyrarix.resources.storage;

import static com.cyrarix.resources.ModuleFixture.*;
import static org.junit.Assert.*;

import com.cyrarix.base.time.DayRange;
import com.cyrarix.basic.TLID;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.knowledge.service.KBUtils;
import com.cyrarix.resources.model.Resource;

import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

/**
 * The month view of the storage, for a person with a 4 h contract and a used skill profile of
 * that person.
 */
public class ResourceMonthStorageTest {

	/**
	 * Month sums of a range inside March (both overloads), month percent per month of the
	 * person's capacity, a month percent spread over the working days of the used profile.
	 */
	@Test
	public void monthSumPercentAndSpread() throws Exception {
		start();
		ResourceStorage theStorage = ResourceStorage.getInstance();
		ResourceMonthStorage theMonths = new ResourceMonthStorage(theStorage);
		Resource theAnna = person("Anna", "java");
		contract(create("CompanyContact", "name", "C"), (PersonContact) theAnna, day(2025, 1, 1), null, 4);
		Resource theUsed = (Resource) create("UsedSkillProfile", "name", "U", "personContact", theAnna);
		StructuredElement theP = project("P", null, null, theAnna);
		TLID theAnnaId = KBUtils.getWrappedObjectName(theAnna);
		TLID theUsedId = KBUtils.getWrappedObjectName(theUsed);
		TLID thePId = KBUtils.getWrappedObjectName(theP);
		DayRange theMarch = new DayRange(Locale.GERMANY, day(2025, 3, 1), day(2025, 3, 31));
		for (Date theDay = theMarch.next(); theDay != null; theDay = theMarch.next()) {
			if (theMarch.isWorkDay()) {
				theStorage.setValue(theAnna, theP, theDay, "p", 2);
			}
		}

		assertArrayEquals(new double[] {18},
			theMonths.getMonthSum(theAnnaId, thePId, day(2025, 3, 10), day(2025, 3, 20), "p"), 0);
		assertArrayEquals(new double[] {18}, theMonths.getMonthSum(theAnnaId, Collections.singletonList(thePId),
			day(2025, 3, 10), day(2025, 3, 20), "p"), 0);
		assertArrayEquals(new double[] {0, 0.5, 0},
			theMonths.getMonthPercent(theAnna, theP, day(2025, 2, 15), day(2025, 4, 15), "p"), 1e-9);

		theMonths.setMonthPercent(theUsed, theP, day(2025, 3, 1), day(2025, 4, 30), "p", new double[] {0.5, 0.25});
		assertEquals(2, theStorage.getValue(theUsed, theP, day(2025, 3, 3), "p"), 1e-9);
		assertArrayEquals(new double[] {21 * 2, 22 * 1},
			theMonths.getMonthSum(theUsedId, thePId, day(2025, 3, 1), day(2025, 4, 30), "p"), 1e-9);
		assertEquals(21 + 22, theStorage.count(new Object[] {theUsedId, thePId, null, "p"}));
	}
}
