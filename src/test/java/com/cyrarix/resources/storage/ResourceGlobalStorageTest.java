package com.cyrarix.resources.storage;

import static com.cyrarix.resources.ModuleFixture.*;
import static org.junit.Assert.*;

import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.knowledge.service.KBUtils;
import com.cyrarix.resources.model.Resource;
import com.cyrarix.resources.model.ResourceRecord;

import org.junit.Test;

/**
 * J7: global usage of a person without contracts (8 h a working day) over a project in March
 * 2025 (21 working days).
 */
public class ResourceGlobalStorageTest {

	/**
	 * J7: nothing stored gives null; a usage percent books its share of each working day; usage
	 * and the day of maximum usage are read back.
	 */
	@Test
	public void usagePercentAndMaximum() throws Exception {
		start();
		ResourceStorage theStorage = ResourceStorage.getInstance();
		Resource theAnna = person("Anna", "java");
		StructuredElement theP = project("P", day(2025, 3, 1), day(2025, 3, 31), theAnna);
		StructuredElement theQ = project("Q", day(2025, 3, 1), day(2025, 3, 31), theAnna);
		ResourceGlobalStorage theGlobal = new ResourceGlobalStorage(theStorage, theP, "p");
		assertNull(theGlobal.getGlobalUsage(theP, theAnna));
		assertNull(theGlobal.getMaximumUsagePercent(theAnna));

		theGlobal.setGlobalUsagePercent(theP, theAnna, 0.5);
		assertEquals(4, theStorage.getValue(theAnna, theP, day(2025, 3, 3), "p"), 1e-9);
		assertEquals(21, theStorage.count(new Object[] {KBUtils.getWrappedObjectName(theAnna), null, null, null}));
		assertArrayEquals(new double[] {84, 0.5}, theGlobal.getGlobalUsage(theP, theAnna), 1e-9);

		theStorage.setValue(theAnna, theQ, day(2025, 3, 12), "p", 3);
		ResourceRecord theMax = theGlobal.getMaximumUsagePercent(theAnna);
		assertEquals(day(2025, 3, 12), theMax.getWhen());
		assertEquals(7, theMax.getValue(), 1e-9);
		assertEquals(8, theMax.getAlloc(), 1e-9);
	}
}
