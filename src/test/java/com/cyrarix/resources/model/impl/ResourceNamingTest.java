package com.cyrarix.resources.model.impl;

import static org.junit.Assert.*;

import com.cyrarix.contact.layout.ContactResourceProvider;
import com.cyrarix.layout.scripting.recorder.ref.ValueNamingScheme;
import com.cyrarix.resources.ModuleFixture;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Names of resources in recorded scripts and in selections.
 */
public class ResourceNamingTest {

	/**
	 * The configured scheme names a used profile by its name and finds it again by it; an
	 * unknown name finds none.
	 */
	@Test
	public void usedProfileNaming() throws Exception {
		ModuleFixture.start();
		VirtualSkillProfile theProfile = (VirtualSkillProfile) VirtualSkillProfile.getAllProfiles().get(0);
		UsedSkillProfile theFirst = VirtualSkillUtils.useVirtualSkillProfile(theProfile);
		UsedSkillProfile theSecond = VirtualSkillUtils.useVirtualSkillProfile(theProfile);
		theSecond.setName("Java 1");
		List<Object> theCandidates = Arrays.asList(theProfile, theSecond, theFirst);
		ValueNamingScheme<? super UsedSkillProfile> theNaming = ValueNamingScheme.getScheme(UsedSkillProfile.class);
		Map<String, Object> theName = theNaming.getName(theFirst);
		assertEquals(Collections.singletonMap("NAME", "Java"), theName);
		assertSame(theFirst, theNaming.find(theName, theCandidates));
		assertNull(theNaming.find(Collections.singletonMap("NAME", "SQL"), theCandidates));
	}

	/**
	 * A resource's id is its object name, its label its name; persons are labelled by
	 * ContactResourceProvider.
	 */
	@Test
	public void rangeIdsAndLabels() throws Exception {
		ModuleFixture.start();
		VirtualSkillProfile theProfile = (VirtualSkillProfile) VirtualSkillProfile.getAllProfiles().get(1);
		UsedSkillProfile theUsed = VirtualSkillUtils.useVirtualSkillProfile(theProfile);
		theUsed.setName("SQL 1");
		SkilledPersonContact thePerson = ModuleFixture.person("Meier", "java");
		thePerson.setValue("firstname", "Anna");
		ResourceRangeIterator theResources = new ResourceRangeIterator(Arrays.asList(theProfile, theUsed, thePerson));
		assertEquals(theUsed.tId().getObjectName(), theResources.getIDFor(theUsed));
		assertEquals("SQL 1", theResources.getUIStringFor(theUsed));
		assertEquals("Meier, Anna", new SkilledPersonRangeIterator(Arrays.asList(thePerson)).getUIStringFor(thePerson));
	}
}
