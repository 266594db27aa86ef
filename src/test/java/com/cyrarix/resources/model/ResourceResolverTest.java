package com.cyrarix.resources.model;

import static com.cyrarix.resources.ModuleFixture.day;
import static com.cyrarix.resources.ModuleFixture.person;
import static com.cyrarix.resources.ModuleFixture.project;
import static com.cyrarix.resources.ModuleFixture.subProject;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.cyrarix.basic.TLID;
import com.cyrarix.basic.col.IDRangeIterator;
import com.cyrarix.element.structured.wrap.AttributedStructuredElementWrapper;
import com.cyrarix.knowledge.service.KBUtils;
import com.cyrarix.resources.ModuleFixture;
import com.cyrarix.resources.model.impl.SkilledPersonContact;
import com.cyrarix.resources.model.impl.UsedSkillProfile;
import com.cyrarix.resources.model.impl.VirtualSkillProfile;
import com.cyrarix.resources.model.impl.VirtualSkillUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The resources of a project through the configured {@link ResourceResolver}.
 */
public class ResourceResolverTest {

	private ResourceResolver _resolver;

	private AttributedStructuredElementWrapper _project, _sub1, _sub2;

	private SkilledPersonContact _ute, _vera, _wim;

	private UsedSkillProfile _java, _java2, _test;

	/**
	 * A project (Vera, a used "Java") with the sub-projects 1 (Wim, Vera) and 2 (Ute, a second used
	 * "Java", a used "Test").
	 */
	@Before
	public void setUp() throws Exception {
		ModuleFixture.start();
		_resolver = ResourceResolver.getInstance();
		_ute = person("Ute", "java");
		_vera = person("Vera", "sql");
		_wim = person("Wim", "web");
		_java = VirtualSkillUtils.useVirtualSkillProfile(profile("Java"));
		_java2 = VirtualSkillUtils.useVirtualSkillProfile(profile("Java"));
		_test = VirtualSkillUtils.useVirtualSkillProfile(profile("Test"));
		_project = project("P", day(2024, 1, 1), day(2024, 6, 30), _vera);
		_project.setValue("virtualResources", Arrays.asList(_java));
		_sub1 = subProject(_project, "P1", _wim, _vera);
		_sub2 = subProject(_project, "P2", _ute);
		_sub2.setValue("virtualResources", Arrays.asList(_test, _java2));
	}

	/**
	 * Persons and resources of one element and of the whole tree, each once, persons before
	 * the used profiles, each group by name.
	 */
	@Test
	public void personsAndResources() {
		assertEquals(Arrays.asList(_vera, _wim), _resolver.getPersonsFor(_sub1));
		assertEquals(Arrays.asList(_ute, _vera, _wim), _resolver.getAllPersons(_project));
		assertEquals(Arrays.asList(_vera, _java), _resolver.getResourcesFor(_project));
		assertEquals(Arrays.asList(_ute, _java2, _test), _resolver.getResourcesFor(_sub2));
		List<Resource> theAll = _resolver.getAllResources(_project);
		assertEquals(Arrays.asList(_ute, _vera, _wim), theAll.subList(0, 3));
		assertEquals(new HashSet<>(Arrays.asList(_java, _java2)), new HashSet<>(theAll.subList(3, 5)));
		assertSame(_test, theAll.get(5));
		assertEquals(6, theAll.size());
		assertNull(_resolver.getAllResources(null));
	}

	/**
	 * The range is the project's Startdatum/Endedatum; without them it runs from today 00:00 to
	 * the end of the day two months later, also with only one of them.
	 */
	@Test
	public void range() {
		assertArrayEquals(new Date[] { day(2024, 1, 1), day(2024, 6, 30) }, _resolver.getRange(_project));
		Calendar theCal = new GregorianCalendar();
		Date theToday = day(theCal.get(Calendar.YEAR), theCal.get(Calendar.MONTH) + 1, theCal.get(Calendar.DAY_OF_MONTH));
		theCal.setTime(theToday);
		theCal.add(Calendar.MONTH, 2);
		theCal.add(Calendar.DAY_OF_MONTH, 1);
		theCal.add(Calendar.MILLISECOND, -1);
		assertArrayEquals(new Date[] { theToday, theCal.getTime() }, _resolver.getRange(_sub1));
		_sub1.setValue("Startdatum", day(2024, 2, 1));
		assertArrayEquals(new Date[] { theToday, theCal.getTime() }, _resolver.getRange(_sub1));
	}

	/**
	 * The attributes holding a resource, the sub-tree's range and the resource of an id (none
	 * for an unknown id or a non-resource).
	 */
	@Test
	public void lookups() {
		assertEquals(Collections.singleton(_project.tType().getPart("staff")),
			_resolver.getAttributesForResource(_vera, _project));
		assertEquals(Collections.singleton(_project.tType().getPart("virtualResources")),
			_resolver.getAttributesForResource(_java, _project));
		assertEquals(Collections.emptySet(), _resolver.getAttributesForResource(_ute, _project));

		List<Object> theRange = new ArrayList<>();
		for (IDRangeIterator theIt = _resolver.getSubprojectRange(_project); theIt.hasNext();) {
			theRange.add(theIt.next());
		}
		assertEquals(Arrays.asList(_project, _sub1, _sub2), theRange);

		assertSame(_vera, _resolver.getResourceFor(KBUtils.getWrappedObjectName(_vera)));
		assertSame(_java, _resolver.getResourceFor(KBUtils.getWrappedObjectName(_java)));
		assertNull(_resolver.getResourceFor(new TLID("unknown")));
		assertNull(_resolver.getResourceFor(KBUtils.getWrappedObjectName(_project)));
	}

	private static VirtualSkillProfile profile(String aName) {
		for (Resource theProfile : VirtualSkillProfile.getAllProfiles()) {
			if (theProfile.getName().equals(aName)) {
				return (VirtualSkillProfile) theProfile;
			}
		}
		throw new IllegalArgumentException(aName);
	}
}
