package com.cyrarix.resources.storage;

import static com.cyrarix.resources.ModuleFixture.*;
import static org.junit.Assert.*;

import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.knowledge.service.KBUtils;
import com.cyrarix.resources.model.Resource;
import com.cyrarix.resources.model.ResourceRecord;

import org.junit.Test;

/**
 * Global usage of a used skill profile of a person with a 6 h contract over a project in March
 * 2025 (21 working days).
 */
public class ResourceGlobalStorageTest {

	/**
	 * Nothing stored gives null; a usage percent books its share of each working day; usage
	 * and the day of maximum usage are read back.
	 */
	@Test
	public void usagePercentAndMaximum() throws Exception {
		start();
		ResourceStorage theStorage = ResourceStorage.getInstance();
		PersonContact thePerson = person("Anna", "java");
		contract(create("CompanyContact", "name", "C"), thePerson, day(2025, 1, 1), null, 6);
		Resource theUsed = (Resource) create("UsedSkillProfile", "name", "U", "personContact", thePerson);
		StructuredElement theP = project("P", day(2025, 3, 1), day(2025, 3, 31), thePerson);
		StructuredElement theQ = project("Q", day(2025, 3, 1), day(2025, 3, 31), thePerson);
		ResourceGlobalStorage theGlobal = new ResourceGlobalStorage(theStorage, theP, "p");
		assertNull(theGlobal.getGlobalUsage(theP, theUsed));
		assertNull(theGlobal.getMaximumUsagePercent(theUsed));

		theGlobal.setGlobalUsagePercent(theP, theUsed, 0.5);
		assertEquals(3, theStorage.getValue(theUsed, theP, day(2025, 3, 3), "p"), 1e-9);
		assertEquals(3, theStorage.getValue(theUsed, theP, day(2025, 3, 31), "p"), 1e-9);
		assertEquals(21, theStorage.count(new Object[] {KBUtils.getWrappedObjectName(theUsed), null, null, null}));
		assertArrayEquals(new double[] {63, 0.5}, theGlobal.getGlobalUsage(theP, theUsed), 1e-9);

		theStorage.setValue(theUsed, theQ, day(2025, 3, 12), "p", 3);
		ResourceRecord theMax = theGlobal.getMaximumUsagePercent(theUsed);
		assertEquals(day(2025, 3, 12), theMax.getWhen());
		assertEquals(6, theMax.getValue(), 1e-9);
		assertEquals(6, theMax.getAlloc(), 1e-9);
	}
}
