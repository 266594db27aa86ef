package com.cyrarix.resources;

import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.element.structured.wrap.AttributedStructuredElementWrapper;
import com.cyrarix.knowledge.service.KnowledgeBase;
import com.cyrarix.knowledge.service.PersistencyLayer;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.WrapperFactory;
import com.cyrarix.knowledge.wrap.currency.Currency;
import com.cyrarix.knowledge.wrap.list.FastList;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.resources.model.SkillResolver;
import com.cyrarix.resources.model.WorkContract;
import com.cyrarix.resources.model.impl.SkilledPersonContact;
import com.cyrarix.resources.model.impl.WorkContractFactory;
import com.cyrarix.resources.storage.CleanupResourceStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Starts the module on the host stand-in as the host does, each time on a new knowledge base, and
 * makes the host objects (persons, companies, projects) the tests work on.
 */
public class ModuleFixture {

	/**
	 * A new knowledge base, the storage services and the module's start.
	 */
	public static KnowledgeBase start() throws Exception {
		CleanupResourceStorage.Module.INSTANCE.shutDown();
		PersistencyLayer.setKnowledgeBase(new KnowledgeBase());
		CleanupResourceStorage.Module.INSTANCE.startUp();
		new ResourcesStartStopListener().startUp(null);
		return PersistencyLayer.getKnowledgeBase();
	}

	/**
	 * A new object of the type with the given attribute name/value pairs.
	 */
	public static Wrapper create(String aType, Object... someNamesAndValues) {
		Wrapper theWrapper = (Wrapper) WrapperFactory.getWrapper(
			PersistencyLayer.getKnowledgeBase().createKnowledgeObject(aType));
		for (int i = 0; i < someNamesAndValues.length; i += 2) {
			theWrapper.setValue((String) someNamesAndValues[i], someNamesAndValues[i + 1]);
		}
		return theWrapper;
	}

	/**
	 * A new person with the main skill and further skills (names of "resources.skills").
	 */
	public static SkilledPersonContact person(String aName, String aMainSkill, String... someSkills) {
		List<FastListElement> theSkills = new ArrayList<>();
		for (String theSkill : someSkills) {
			theSkills.add(skill(theSkill));
		}
		return (SkilledPersonContact) create("PersonContact", "name", aName,
			"mainSkill", aMainSkill == null ? null : skill(aMainSkill), "skills", theSkills);
	}

	/**
	 * A new project from aStart to anEnd (either may be null) with the given staff.
	 */
	public static AttributedStructuredElementWrapper project(String aName, Date aStart, Date anEnd,
			Object... someStaff) {
		return (AttributedStructuredElementWrapper) create("Project", "name", aName, "Startdatum", aStart,
			"Endedatum", anEnd, "staff", new ArrayList<>(Arrays.asList(someStaff)));
	}

	/**
	 * A new sub-project of the given project.
	 */
	public static AttributedStructuredElementWrapper subProject(AttributedStructuredElementWrapper aParent,
			String aName, Object... someStaff) {
		AttributedStructuredElementWrapper theChild = project(aName, null, null, someStaff);
		theChild.setValue("parent", aParent);
		List<Object> theChildren = new ArrayList<>(aParent.getChildren());
		theChildren.add(theChild);
		aParent.setValue("children", theChildren);
		return theChild;
	}

	/**
	 * A new work contract (system currency) through the module's factory, committed.
	 */
	public static WorkContract contract(Wrapper anEmployer, PersonContact aPerson, Date aStart, Date anEnd,
			double someHours) {
		WorkContract theContract = WorkContractFactory.getInstance().createWorkContract(anEmployer, aPerson, aStart,
			anEnd, someHours, Currency.getSystemCurrency());
		PersistencyLayer.getKnowledgeBase().commit();
		return theContract;
	}

	/**
	 * The skill of "resources.skills" with the name.
	 */
	public static FastListElement skill(String aName) {
		for (Object theElement : FastList.getFastList(SkillResolver.DEFAULT_ID).elements()) {
			if (((FastListElement) theElement).getName().equals(aName)) {
				return (FastListElement) theElement;
			}
		}
		throw new IllegalArgumentException("No skill " + aName);
	}

	/**
	 * The day (month 1 to 12) at 00:00.
	 */
	public static Date day(int aYear, int aMonth, int aDay) {
		return new GregorianCalendar(aYear, aMonth - 1 + Calendar.JANUARY, aDay).getTime();
	}
}
