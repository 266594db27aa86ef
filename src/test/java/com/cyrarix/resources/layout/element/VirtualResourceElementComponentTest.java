/*
 * Builds a project whose virtualResources hold used profiles, edits them through
 * VirtualResourceElementComponent's form and applies the change with
 * VirtualResourceElementApplyHandler. It then checks the attribute, the knowledge base and
 * ResourceStorage. The first test checks the form's options and that a deselected profile is
 * deleted along with its stored values. The second swaps in a ResourceResolver built from changed
 * settings and restores the previous one in a finally block; the nested Resolvers class is what
 * performs that swap.
 */
package com.cyrarix.resources.layout.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyrarix.basic.Configuration;
import com.cyrarix.basic.config.ApplicationConfig;
import com.cyrarix.element.layout.structured.AdminElementComponent;
import com.cyrarix.element.meta.form.AttributeFormContext;
import com.cyrarix.element.structured.wrap.AttributedStructuredElementWrapper;
import com.cyrarix.knowledge.service.KnowledgeBase;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.model.TLClass;
import com.cyrarix.resources.ModuleFixture;
import com.cyrarix.resources.layout.element.VirtualResourceElementComponent.VirtualResourceElementApplyHandler;
import com.cyrarix.resources.model.ResourceResolver;
import com.cyrarix.resources.model.impl.ResourceFactory;
import com.cyrarix.resources.model.impl.UsedSkillProfile;
import com.cyrarix.resources.model.impl.VirtualSkillProfile;
import com.cyrarix.resources.model.impl.VirtualSkillUtils;
import com.cyrarix.resources.storage.ResourceStorage;
import com.cyrarix.tool.boundsec.AbstractCommandHandler;
import com.cyrarix.tool.boundsec.HandlerResult;
import com.cyrarix.tool.boundsec.assistent.CommandHolder;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

/**
 * Editing a project's virtual resources through VirtualResourceElementComponent and its
 * apply handler.
 */
public class VirtualResourceElementComponentTest {

	/**
	 * The used profiles are shown as a selection sorted by name, not as a generic field;
	 * applying with "Dev 1" deselected deletes it and its stored values and keeps the others.
	 */
	@Test
	public void deselectedProfileDeletedWithValues() throws Exception {
		KnowledgeBase theKb = ModuleFixture.start();
		VirtualSkillProfile theDev = VirtualSkillUtils.createNewVirtualSkillProfile(ResourceFactory.getInstance(), "Dev", ModuleFixture.skill("java"));
		VirtualSkillProfile theTest = VirtualSkillUtils.createNewVirtualSkillProfile(ResourceFactory.getInstance(), "Test", ModuleFixture.skill("test"));
		UsedSkillProfile theTester = VirtualSkillUtils.useVirtualSkillProfile(theTest);
		UsedSkillProfile theDev1 = VirtualSkillUtils.useVirtualSkillProfile(theDev);
		// Renaming one copy gives the three names Dev, Dev 1 and Test, so the form's sort order
		// can be checked; the other Dev copy is not renamed.
		theDev1.setName("Dev 1");
		UsedSkillProfile theDev0 = VirtualSkillUtils.useVirtualSkillProfile(theDev);
		AttributedStructuredElementWrapper theProject = ModuleFixture.project("P", null, null);
		// The stored order, Test, Dev 1, Dev, is not name order, so sorted options can only come
		// from the component.
		theProject.setValue("virtualResources", Arrays.asList(theTester, theDev1, theDev0));
		ResourceStorage theStorage = ResourceStorage.getInstance();
		Date theDay = ModuleFixture.day(2024, 3, 4);
		for (UsedSkillProfile theUsed : Arrays.asList(theTester, theDev1, theDev0)) {
			// One plan value of 4 per profile on the same day, so hasValues can later tell whose
			// values were removed.
			theStorage.setValue(theUsed, theProject, theDay, "p", 4);
		}
		theKb.commit();

		VirtualResourceElementComponent theComponent = new VirtualResourceElementComponent(null,
			ApplicationConfig.newConfig(AdminElementComponent.Config.class));
		theComponent.setModel(theProject);
		AttributeFormContext theForm = (AttributeFormContext) theComponent.getFormContext();
		assertNull(theForm.getUpdate("virtualResources", (TLClass) theProject.tType()));
		SelectField theField = (SelectField) theForm.getMember("virtualResources");
		List<UsedSkillProfile> theSorted = Arrays.asList(theDev0, theDev1, theTester);
		assertEquals(theSorted, theField.getOptions());
		// All used profiles start selected, in the same sorted order as the options.
		assertEquals(theSorted, theField.getSelection());

		// Deselecting Dev 1 is the only change made; the new selection is given as Dev, Test.
		theField.setValue(Arrays.asList(theDev0, theTester));
		HandlerResult theResult = new CommandHolder(
			AbstractCommandHandler.newInstance(VirtualResourceElementApplyHandler.class, "apply"), theComponent).execute();

		assertEquals(Collections.emptyList(), theResult.getErrors());
		// The remaining profiles keep the attribute's stored order, Test then Dev, not the order
		// in which they were handed to the field.
		assertEquals(Arrays.asList(theTester, theDev0), theProject.getValue("virtualResources"));
		// Only two UsedSkillProfile objects remain, so Dev 1 was removed from the knowledge base,
		// not merely unlinked from the project.
		assertEquals(2, theKb.getAllKnowledgeObjects("UsedSkillProfile").size());
		assertFalse(theStorage.hasValues(theDev1, theProject, "p"));
		assertTrue(theStorage.hasValues(theTester, theProject, "p") && theStorage.hasValues(theDev0, theProject, "p"));
	}

	/**
	 * With a second configured resource attribute that the project's type lacks, applying
	 * still deletes the deselected profile.
	 */
	@Test
	public void attributeMissingOnTypeSkipped() throws Exception {
		KnowledgeBase theKb = ModuleFixture.start();
		UsedSkillProfile theDev = VirtualSkillUtils.useVirtualSkillProfile(
			VirtualSkillUtils.createNewVirtualSkillProfile(ResourceFactory.getInstance(), "Dev", ModuleFixture.skill("java")));
		AttributedStructuredElementWrapper theProject = ModuleFixture.project("P", null, null);
		theProject.setValue("virtualResources", Arrays.asList(theDev));
		Properties theSettings = Configuration.getConfiguration(ResourceResolver.class).getProperties();
		// The value now names both virtualResources and externalResources; the resolver built from
		// these settings is installed for the rest of the test.
		theSettings.setProperty("projectResources", "virtualResources, externalResources");
		// install returns the resolver it replaced, so the finally block can put it back;
		// otherwise later tests in the same JVM would keep this configuration.
		ResourceResolver theOld = Resolvers.install(new ResourceResolver(theSettings));
		try {
			VirtualResourceElementComponent theComponent = new VirtualResourceElementComponent(null,
				ApplicationConfig.newConfig(AdminElementComponent.Config.class));
			theComponent.setModel(theProject);
			((SelectField) theComponent.getFormContext().getMember("virtualResources")).setValue(Collections.emptyList());
			HandlerResult theResult = new CommandHolder(
				AbstractCommandHandler.newInstance(VirtualResourceElementApplyHandler.class, "apply"), theComponent).execute();
			assertEquals(Collections.emptyList(), theResult.getErrors());
			assertEquals(Collections.emptyList(), theProject.getValue("virtualResources"));
			// No UsedSkillProfile objects remain, so the handler went on to delete the profile
			// rather than failing on the configured attribute the type lacks.
			assertEquals(0, theKb.getAllKnowledgeObjects("UsedSkillProfile").size());
		} finally {
			Resolvers.install(theOld);
		}
	}

	/**
	 * Installs a resource resolver.
	 */
	static class Resolvers extends ResourceResolver {

		/**
		 * As a subclass it can assign the inherited static instance field directly; the value
		 * getInstance gave before is returned so a caller can restore it.
		 */
		static ResourceResolver install(ResourceResolver aResolver) {
			ResourceResolver theOld = getInstance();
			instance = aResolver;
			return theOld;
		}
	}
}
