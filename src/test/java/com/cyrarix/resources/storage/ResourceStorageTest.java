/*
 * Drives the single ResourceStorage instance through one data set of two persons and two projects,
 * then reads it back through value lookups, the projects per person, planned elements by day,
 * moving and clearing. The steps share that state: the move and clear counts depend on the five
 * values set at the start and on the move coming before the clear.
 */
package com.cyrarix.resources.storage;

import static com.cyrarix.resources.ModuleFixture.*;
import static org.junit.Assert.*;

import com.cyrarix.basic.TLID;
import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.knowledge.service.KBUtils;
import com.cyrarix.resources.model.Resource;
import com.cyrarix.resources.model.ResourceResolver;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Plan/actual hours of the {@link ResourceStorage} on its table.
 */
public class ResourceStorageTest {

	/**
	 * Set/get plan and actual apart, the projects a person has values in, planned elements by
	 * day (plan only, none for no days), move to another person (overwriting), has values, clear.
	 */
	@Test
	public void setGetPlannedMoveClear() throws Exception {
		start();
		ResourceStorage theStorage = ResourceStorage.getInstance();
		Resource theAnna = person("Anna", "java");
		Resource theBert = person("Bert", "sql");
		StructuredElement theP = project("P", null, null, theAnna);
		StructuredElement theQ = project("Q", null, null, theBert);
		theStorage.setValue(theAnna, theP, day(2025, 3, 10), "p", 3);
		theStorage.setValue(theAnna, theP, day(2025, 3, 11), "p", 5);
		theStorage.setValue(theAnna, theP, day(2025, 3, 12), "a", 2);
		theStorage.setValue(theBert, theQ, day(2025, 3, 11), "p", 1);
		// Bert is a member of Q only, but the projects assertion below still expects P among his
		// projects because of this value.
		theStorage.setValue(theBert, theP, day(2025, 3, 10), "p", 9);
		// Anna has only a plan value on 10 Mar, so the actual kind reads 0.
		assertEquals(0, theStorage.getValue(theAnna, theP, day(2025, 3, 10), "a"), 0);
		assertEquals(new HashSet<>(Arrays.asList(theP, theQ)),
			new HashSet<>(ResourceResolver.getInstance().getProjectsByStorage(theBert)));

		assertEquals(Arrays.asList(id(theP)), theStorage.getPlannedPSPElementsFor(theAnna, day(2025, 3, 11)));
		// 12 Mar holds only an actual value, and planned elements count plan values only.
		assertTrue(theStorage.getPlannedPSPElementsFor(theAnna, day(2025, 3, 12)).isEmpty());
		assertTrue(theStorage.getPlannedPSPElementsFor(theAnna, Collections.<Date>emptyList()).isEmpty());
		Map<String, List<TLID>> thePlanned = theStorage.getPlannedPSPElementsFor(Arrays.asList(theAnna, theBert),
			Arrays.asList(day(2025, 3, 10), day(2025, 3, 11), day(2025, 3, 12)));
		// 10 and 11 Mar give the two keys, and 12 Mar, with no plan value, gives none. On 10 Mar
		// both persons plan P, yet P is listed once.
		assertEquals(2, thePlanned.size());
		assertEquals(Arrays.asList(id(theP)), thePlanned.get("20250310"));
		assertEquals(new HashSet<>(Arrays.asList(id(theP), id(theQ))), new HashSet<>(thePlanned.get("20250311")));

		// Anna's two plan values in P move, and her 3 on 10 Mar overwrites Bert's 9.
		assertEquals(2, theStorage.moveValues(theAnna, theBert, theP, "p"));
		assertEquals(3, theStorage.getValue(theBert, theP, day(2025, 3, 10), "p"), 0);
		assertFalse(theStorage.hasValues(theAnna, theP, "p"));
		// Anna's actual value on 12 Mar was not moved, so values of any kind remain.
		assertTrue(theStorage.hasValues(theAnna, theP, null));
		// Bert now holds P on 10 and 11 Mar and Q on 11 Mar, which makes three values.
		assertEquals(3, theStorage.clearResourceValuesFor(theBert));
		assertFalse(theStorage.hasValues(theBert, theP, null));
	}

	/**
	 * Planned element lists hold TLIDs, so the expected lists are built from the wrapped object
	 * names.
	 */
	private static TLID id(Object aWrapper) {
		return KBUtils.getWrappedObjectName(aWrapper);
	}
}
