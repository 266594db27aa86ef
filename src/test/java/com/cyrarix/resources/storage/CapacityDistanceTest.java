package com.cyrarix.resources.storage;

import static com.cyrarix.resources.ModuleFixture.*;
import static org.junit.Assert.*;

import com.cyrarix.base.time.DayRange;
import com.cyrarix.basic.col.rank.WeightedDistance;
import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.resources.model.Resource;

import java.util.ArrayList;
import java.util.Locale;

import org.junit.Test;

/**
 * Ranking of persons by skills (SkillDistance) and free capacity against a used skill profile.
 */
public class CapacityDistanceTest {

	/**
	 * Skill distance 0 for the same main skill, 4 for another, 2 when the other lists it; a
	 * free person ranks before a booked one; a virtual resource has 0 hours whatever is stored.
	 */
	@Test
	public void ranksBySkillAndCapacity() throws Exception {
		start();
		ResourceStorage theStorage = ResourceStorage.getInstance();
		Resource theUsed = (Resource) create("UsedSkillProfile", "name", "U",
			"basedOn", create("VirtualSkillProfile", "name", "V", "mainSkill", skill("java"), "skills", new ArrayList<>()));
		Resource theFree = person("Free", "java");
		Resource theBooked = person("Booked", "java");
		StructuredElement theP = project("P", null, null, theFree, theBooked);
		theStorage.setValue(theBooked, theP, day(2025, 3, 10), "p", 40);
		theStorage.setValue(theBooked, theP, day(2025, 3, 12), "a", 8);
		theStorage.setValue(theUsed, theP, day(2025, 3, 10), "p", 8);

		WeightedDistance theRating =
			CapacityDistance.createCapacitySkillDistance(new DayRange(Locale.GERMANY, day(2025, 3, 1), day(2025, 3, 31)));
		CapacityDistance theCapacity = (CapacityDistance) theRating.getBaseDistance(1);
		assertEquals(40, theCapacity.hours(theBooked), 0);
		assertEquals(0, theCapacity.hours(theUsed), 0);
		assertEquals(0, theRating.distance(theUsed, theFree), 0);
		float theBookedDistance = theRating.distance(theUsed, theBooked);
		assertEquals(0, theRating.getBaseValue(0), 0);
		assertTrue(theBookedDistance > 0);
		assertTrue(theRating.distance(theUsed, person("Sql", "sql")) > theBookedDistance);
		assertEquals(4, theRating.getBaseValue(0), 0);
		theRating.distance(theUsed, person("SqlJava", "sql", "java"));
		assertEquals(2, theRating.getBaseValue(0), 0);
	}
}
