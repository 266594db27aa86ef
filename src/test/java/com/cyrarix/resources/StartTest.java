package com.cyrarix.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cyrarix.knowledge.service.KnowledgeBase;
import com.cyrarix.knowledge.service.PersistencyLayer;
import com.cyrarix.knowledge.wrap.list.FastList;
import com.cyrarix.perf.db.DBStorageRegistry;
import com.cyrarix.resources.model.Resource;
import com.cyrarix.resources.model.SkillResolver;
import com.cyrarix.resources.model.impl.VirtualSkillProfile;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

/**
 * The start of the module.
 */
public class StartTest {

	/**
	 * A fresh start creates one profile per global skill, named by its German label, with that
	 * skill as main skill; a second start in the same knowledge base creates none.
	 */
	@Test
	public void startCreatesDemoProfiles() throws Exception {
		ModuleFixture.start();
		Map<String, String> theExpected = new TreeMap<>();
		theExpected.put("Java", "java");
		theExpected.put("SQL", "sql");
		theExpected.put("Webentwicklung", "web");
		theExpected.put("Test", "test");
		theExpected.put("Projektmanagement", "pm");
		assertEquals(theExpected, profiles());

		new ResourcesStartStopListener().startUp(null);
		assertEquals(theExpected, profiles());
	}

	/**
	 * Without the skill list the start logs the warning, creates no profile and goes on.
	 */
	@Test
	public void startWithoutSkillListWarns() throws Exception {
		SkillResolver theOld = NoSkills.install(new NoSkills());
		PrintStream theErr = System.err;
		ByteArrayOutputStream theLog = new ByteArrayOutputStream();
		System.setErr(new PrintStream(theLog, true, "UTF-8"));
		try {
			ModuleFixture.start();
		} finally {
			System.setErr(theErr);
			NoSkills.install(theOld);
		}
		assertTrue(theLog.toString("UTF-8").contains("WARN [" + ResourcesStartStopListener.class.getName()
			+ "] Failed to setupDemoVirtualSkills, no globalSkills"));
		assertEquals(0, VirtualSkillProfile.getAllProfiles().size());
	}

	/**
	 * With no resource storage registered the start stops with that step's exception; the demo
	 * profiles (the next step) are not created.
	 */
	@Test
	public void failingStepStopsStart() throws Exception {
		ModuleFixture.start();
		KnowledgeBase theKB = new KnowledgeBase();
		PersistencyLayer.setKnowledgeBase(theKB);
		DBStorageRegistry.Module.INSTANCE.shutDown();
		try {
			new ResourcesStartStopListener().startUp(null);
			fail("Start must fail without resource storage.");
		} catch (NullPointerException ex) {
			assertEquals("Failed to initResourceStorage", ex.getMessage());
		} finally {
			DBStorageRegistry.Module.INSTANCE.startUp();
		}
		assertEquals(0, theKB.getAllKnowledgeObjects("VirtualSkillProfile").size());
	}

	private static Map<String, String> profiles() {
		Map<String, String> theResult = new TreeMap<>();
		for (Resource theProfile : VirtualSkillProfile.getAllProfiles()) {
			theResult.put(theProfile.getName(), theProfile.getMainSkill().getName());
		}
		assertEquals(theResult.size(), VirtualSkillProfile.getAllProfiles().size());
		return theResult;
	}

	/**
	 * A skill resolver without the skill list.
	 */
	static class NoSkills extends SkillResolver {

		@Override
		public FastList getGlobalSkills() {
			return null;
		}

		static SkillResolver install(SkillResolver aResolver) {
			SkillResolver theOld = instance;
			instance = aResolver;
			return theOld;
		}
	}
}
