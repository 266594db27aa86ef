/*
 * Checks that committing the deletion of a person and of a used skill profile removes each one's
 * stored plan and actual values from ResourceStorage, while the values of a person who is not
 * deleted stay readable.
 */
package com.cyrarix.resources.storage;

import static com.cyrarix.resources.ModuleFixture.*;
import static org.junit.Assert.*;

import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.knowledge.service.KnowledgeBase;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.resources.model.Resource;

import java.util.ArrayList;

import org.junit.Test;

/**
 * The {@link CleanupResourceStorage} service clears the values of deleted resources.
 */
public class CleanupResourceStorageTest {

	/**
	 * Deleting a person or a used skill profile removes all its values and no one else's.
	 */
	@Test
	public void deletingResourceClearsItsValues() throws Exception {
		KnowledgeBase theKB = start();
		ResourceStorage theStorage = ResourceStorage.getInstance();
		Resource theAnna = person("Anna", "java");
		Resource theBert = person("Bert", "sql");
		Resource theUsed = (Resource) create("UsedSkillProfile", "name", "U",
			"basedOn", create("VirtualSkillProfile", "name", "V", "mainSkill", skill("java"), "skills", new ArrayList<>()));
		StructuredElement theP = project("P", null, null, theAnna, theBert);
		// Each resource gets one plan value (3 on 10 Mar) and one actual value (2 on 11 Mar), so
		// the checks cover both kinds; the used profile is not a member of P but gets values all
		// the same.
		for (Resource theResource : new Resource[] {theAnna, theBert, theUsed}) {
			theStorage.setValue(theResource, theP, day(2025, 3, 10), "p", 3);
			theStorage.setValue(theResource, theP, day(2025, 3, 11), "a", 2);
		}
		delete(theKB, theAnna);
		delete(theKB, theUsed);
		// A null kind asks for values of any kind, so false here means both the plan and the
		// actual value are gone.
		assertFalse(theStorage.hasValues(theAnna, theP, null));
		assertFalse(theStorage.hasValues(theUsed, theP, null));
		assertEquals(3, theStorage.getValue(theBert, theP, day(2025, 3, 10), "p"), 0);
		assertEquals(2, theStorage.getValue(theBert, theP, day(2025, 3, 11), "a"), 0);
	}

	private static void delete(KnowledgeBase aKB, Object aWrapper) {
		aKB.begin();
		((Wrapper) aWrapper).tDelete();
		// A failed commit leaves both resources in place, so the test stops here rather than at
		// the value checks below.
		assertTrue(aKB.commit());
	}
}
