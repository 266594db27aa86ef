/*
 * Drives AddVirtualResourceComponent's form against a started module and runs
 * AddVirtualResourceCommand through CommandHolder, then reads the project's virtualResources
 * attribute to see what was added. setUp creates two virtual profiles and a project and commits
 * them before the component is built, so each test starts from stored data. The form is made of
 * addN/countN field pairs, and the tests select profiles and set counts on these fields directly.
 * The helper add rebuilds the form before each use, so every call sees only its own input.
 */
package com.cyrarix.resources.layout.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cyrarix.basic.config.ApplicationConfig;
import com.cyrarix.element.structured.wrap.AttributedStructuredElementWrapper;
import com.cyrarix.knowledge.service.KnowledgeBase;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.resources.ModuleFixture;
import com.cyrarix.resources.layout.element.AddVirtualResourceComponent.AddVirtualResourceCommand;
import com.cyrarix.resources.model.impl.ResourceFactory;
import com.cyrarix.resources.model.impl.UsedSkillProfile;
import com.cyrarix.resources.model.impl.VirtualSkillProfile;
import com.cyrarix.resources.model.impl.VirtualSkillUtils;
import com.cyrarix.tool.boundsec.AbstractCommandHandler;
import com.cyrarix.tool.boundsec.CommandHandler;
import com.cyrarix.tool.boundsec.HandlerResult;
import com.cyrarix.tool.boundsec.assistent.CommandHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Adding virtual resources to a project through AddVirtualResourceComponent and its command.
 */
public class AddVirtualResourceComponentTest {

	private KnowledgeBase _kb;

	private VirtualSkillProfile _dev;

	private VirtualSkillProfile _test;

	private AttributedStructuredElementWrapper _project;

	private AddVirtualResourceComponent _component;

	private CommandHandler _command;

	/**
	 * A started module, the profiles "Dev" and "Test", a project and the component on it.
	 */
	@Before
	public void setUp() throws Exception {
		// Starting the module yields the knowledge base in which the profiles and the project
		// below are created.
		_kb = ModuleFixture.start();
		_dev = VirtualSkillUtils.createNewVirtualSkillProfile(ResourceFactory.getInstance(), "Dev", ModuleFixture.skill("java"));
		_test = VirtualSkillUtils.createNewVirtualSkillProfile(ResourceFactory.getInstance(), "Test", ModuleFixture.skill("test"));
		_project = ModuleFixture.project("P", null, null);
		// Committing here makes the profiles and the project stored, so a later rollback in a test
		// leaves them in place.
		_kb.commit();
		_component = new AddVirtualResourceComponent(null, ApplicationConfig.newConfig(AddVirtualResourceComponent.Config.class));
		_component.setModel(_project);
		// The handler is created from its class and ID constant, and the tests run it through
		// CommandHolder with the component as target.
		_command = AbstractCommandHandler.newInstance(AddVirtualResourceCommand.class, AddVirtualResourceCommand.ID);
	}

	/**
	 * The first pair only is shown, choosing a profile shows the next; 2 "Dev" and 1 "Test"
	 * add "Dev", "Dev 1", "Test", each based on its profile, committed.
	 */
	@Test
	public void addsUsedProfilesNamedUnique() {
		FormContext theForm = _component.getFormContext();
		assertTrue(theForm.getField("add0").isVisible());
		assertFalse(theForm.getField("count1").isVisible());
		((SelectField) theForm.getField("add0")).setAsSingleSelection(_dev);
		// Two copies of the same profile are requested, and the expected names show the second
		// copy gets a suffix: "Dev", then "Dev 1".
		theForm.getField("count0").setValue(2);
		// Pairs are revealed one at a time: choosing a profile in pair 0 shows pair 1, and pair 2
		// stays hidden until pair 1 has a profile.
		assertTrue(theForm.getField("count1").isVisible() && theForm.getField("add1").isVisible());
		assertFalse(theForm.getField("add2").isVisible());
		((SelectField) theForm.getField("add1")).setAsSingleSelection(_test);

		HandlerResult theResult = new CommandHolder(_command, _component).execute();
		// Rolling back discards any uncommitted change, so the assertions after it only pass if
		// the command committed the new profiles itself.
		_kb.rollback();

		assertEquals(Collections.emptyList(), theResult.getErrors());
		assertTrue(theResult.shouldCloseDialog());
		// held copies the attribute into a list; index 1 is the second "Dev" copy and index 2 the
		// "Test" copy, in the order of the expected names.
		List<UsedSkillProfile> theUsed = held();
		assertEquals(Arrays.asList("Dev", "Dev 1", "Test"), names(theUsed));
		assertSame(_dev, theUsed.get(1).getBaseProfile());
		assertSame(_test, theUsed.get(2).getBaseProfile());
	}

	/**
	 * A count above the maximum (10 by default) is refused with the field's error and adds
	 * nothing; 10 is accepted.
	 */
	@Test
	public void countOutsideRangeRefused() {
		// 11 is one above the default maximum of 10, so count0 carries a validation error and the
		// handler returns exactly that one error.
		HandlerResult theResult = add(_dev, 11);
		assertEquals(Collections.singletonList(_component.getFormContext().getField("count0").getError()),
			theResult.getErrors());
		assertEquals(0, held().size());
		// Counting every UsedSkillProfile in the knowledge base shows the refused call created
		// none at all, not just that none were attached.
		assertEquals(0, _kb.getAllKnowledgeObjects("UsedSkillProfile").size());
		// add rebuilds the form, so the refused 11 does not linger; 10 is accepted and creates ten
		// profiles.
		assertTrue(add(_dev, 10).isSuccess());
		assertEquals(10, held().size());
	}

	/**
	 * A profile left in a hidden pair adds nothing; choosing one in the last pair shows no
	 * further pair.
	 */
	@Test
	public void hiddenPairsIgnored() {
		FormContext theForm = _component.getFormContext();
		((SelectField) theForm.getField("add9")).setAsSingleSelection(_dev);
		((SelectField) theForm.getField("add5")).setAsSingleSelection(_test);
		// With pair 0 empty, pairs are not revealed, so add5 stays hidden even though it holds a
		// profile; the command must read neither it nor add9.
		assertFalse(theForm.getField("add5").isVisible());
		// The command succeeds with nothing to add rather than reporting an error.
		assertTrue(new CommandHolder(_command, _component).execute().isSuccess());
		assertEquals(0, held().size());
	}

	/**
	 * The command is not executable on a model whose type lacks the attribute, nor on a
	 * non-wrapper.
	 */
	@Test
	public void notExecutableWithoutAttribute() {
		// _project's type has virtualResources; the fixture person is a model whose type lacks it,
		// and a plain String is no wrapper at all.
		assertTrue(_command.isExecutable(_component, _project, new HashMap<>()).isExecutable());
		assertFalse(_command.isExecutable(_component, ModuleFixture.person("Anna", "java"), new HashMap<>()).isExecutable());
		assertFalse(_command.isExecutable(_component, "P", new HashMap<>()).isExecutable());
	}

	private HandlerResult add(VirtualSkillProfile aProfile, int aCount) {
		// Dropping the form context makes getFormContext build a new one, so selections and counts
		// from an earlier call are gone.
		_component.removeFormContext();
		FormContext theForm = _component.getFormContext();
		((SelectField) theForm.getField("add0")).setAsSingleSelection(aProfile);
		theForm.getField("count0").setValue(aCount);
		return new CommandHolder(_command, _component).execute();
	}

	@SuppressWarnings("unchecked")
	private List<UsedSkillProfile> held() {
		// The cast assumes the attribute holds a Collection of UsedSkillProfile; copying it into
		// an ArrayList allows access by index in assertions.
		return new ArrayList<>((Collection<UsedSkillProfile>) _project.getValue("virtualResources"));
	}

	/**
	 * Keeps the order of the given list, so comparisons check the order as well as the names.
	 */
	private static List<String> names(List<UsedSkillProfile> someProfiles) {
		List<String> theNames = new ArrayList<>();
		for (UsedSkillProfile theProfile : someProfiles) {
			theNames.add(theProfile.getName());
		}
		return theNames;
	}
}
