/*
 * Tests the components for virtual skill profiles on a freshly started module, which holds five
 * demo profiles: the table builder, the create dialog with its create handler, the edit component
 * and its delete command. Components are built from default configs with no parent. Commands run
 * either through CommandHolder, which checks executability first, or directly through
 * handleCommand, which the delete test uses to get past that check.
 */
package com.cyrarix.resources.layout;

import static com.cyrarix.resources.ModuleFixture.skill;
import static org.junit.Assert.*;

import com.cyrarix.basic.config.ApplicationConfig;
import com.cyrarix.knowledge.service.PersistencyLayer;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.resources.ModuleFixture;
import com.cyrarix.resources.layout.VirtualSkillsTable.VirtualSkillsBuilder;
import com.cyrarix.resources.model.impl.UsedSkillProfile;
import com.cyrarix.resources.model.impl.VirtualSkillProfile;
import com.cyrarix.resources.model.impl.VirtualSkillUtils;
import com.cyrarix.tool.boundsec.AbstractCommandHandler;
import com.cyrarix.tool.boundsec.CommandHandler;
import com.cyrarix.tool.boundsec.HandlerResult;
import com.cyrarix.tool.boundsec.assistent.CommandHolder;
import com.cyrarix.tool.execution.ExecutableState;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Table, create dialog, edit component and delete command of virtual skill profiles.
 */
public class VirtualSkillComponentsTest {

	/**
	 * Empty argument map passed to the delete handler's executability checks and to its direct
	 * call.
	 */
	private static final Map<String, Object> NO_ARGS = new HashMap<>();

	/**
	 * The builder lists every profile and takes only profiles as rows.
	 */
	@Test
	public void tableListsAllProfiles() throws Exception {
		VirtualSkillProfile theProfile = startAndGetFirst();
		// Called with null component and null model, the builder must return the same rows as
		// getAllProfiles, in the same order.
		List<?> theRows = (List<?>) VirtualSkillsBuilder.INSTANCE.getModel(null, null);
		assertEquals(VirtualSkillProfile.getAllProfiles(), theRows);
		assertTrue(VirtualSkillsBuilder.INSTANCE.supportsListElement(null, theProfile));
		UsedSkillProfile theUsed = VirtualSkillUtils.useVirtualSkillProfile(theProfile);
		// A used profile made from the listed profile is still refused as a table row.
		assertFalse(VirtualSkillsBuilder.INSTANCE.supportsListElement(null, theUsed));
	}

	/**
	 * "Backend" with main skill java and skills sql, web is stored with all three and listed.
	 */
	@Test
	public void createStoresProfile() throws Exception {
		ModuleFixture.start();
		assertTrue(create("Backend").isSuccess());
		List<?> theRows = (List<?>) VirtualSkillsBuilder.INSTANCE.getModel(null, null);
		// Five demo profiles plus the new one, which is appended last at index 5.
		assertEquals(6, theRows.size());
		VirtualSkillProfile theProfile = (VirtualSkillProfile) theRows.get(5);
		assertEquals("Backend", theProfile.getName());
		assertSame(skill("java"), theProfile.getMainSkill());
		assertEquals(Arrays.asList(skill("sql"), skill("web")), theProfile.getSkills());
	}

	/**
	 * A blank name is refused with an error and nothing is stored.
	 */
	@Test
	public void createRefusesEmptyName() throws Exception {
		ModuleFixture.start();
		// A name of spaces only counts as missing, and the count stays at the five demo profiles.
		assertEquals("A value is required for 'name'.", create("  ").getErrors().get(0));
		assertEquals(5, VirtualSkillProfile.getAllProfiles().size());
	}

	/**
	 * Only a profile is taken as model, its form shows its values.
	 */
	@Test
	public void editTakesOnlyProfiles() throws Exception {
		VirtualSkillProfile theProfile = startAndGetFirst();
		EditVirtualSkillComponent theEdit = edit(theProfile);
		// The first descendant field holds the name of the first demo profile.
		assertEquals("Java", theEdit.getFormContext().getDescendantFields().get(0).getValue());
		theEdit.setModel(ModuleFixture.person("Meier", "java"));
		// A person is not accepted as model, so getModel returns null afterwards.
		assertNull(theEdit.getModel());
	}

	/**
	 * On an unused profile the delete command runs and the profile is gone.
	 */
	@Test
	public void deleteUnusedProfile() throws Exception {
		VirtualSkillProfile theProfile = startAndGetFirst();
		EditVirtualSkillComponent theEdit = edit(theProfile);
		assertTrue(new CommandHolder(deleteHandler(theEdit), theEdit).execute().isSuccess());
		assertFalse(VirtualSkillProfile.getAllProfiles().contains(theProfile));
	}

	/**
	 * Disabled ("notDeleteable") while used, hidden on others; run anyway, deletes used first.
	 */
	@Test
	public void deleteUsedProfile() throws Exception {
		VirtualSkillProfile theProfile = startAndGetFirst();
		UsedSkillProfile theUsed = VirtualSkillUtils.useVirtualSkillProfile(theProfile);
		// A second used profile of the same profile, so deleting must remove more than one used
		// profile.
		VirtualSkillUtils.useVirtualSkillProfile(theProfile);
		EditVirtualSkillComponent theEdit = edit(theProfile);
		CommandHandler theDelete = deleteHandler(theEdit);
		ExecutableState theState = theDelete.isExecutable(theEdit, theProfile, NO_ARGS);
		// Disabled rather than hidden: neither flag may be set for the profile that is still in
		// use.
		assertFalse(theState.isExecutable() || theState.isHidden());
		assertEquals(theEdit.getResPrefix().key("notDeleteable").getKey(), theState.getReason().getKey());
		assertEquals(Arrays.asList("Das Skillprofil wird noch verwendet und kann nicht gelöscht werden."),
			new CommandHolder(theDelete, theEdit).execute().getErrors());
		// On the used profile itself the command is hidden instead.
		assertTrue(theDelete.isExecutable(theEdit, theUsed, NO_ARGS).isHidden());
		// Calling handleCommand directly skips the executability check that made the CommandHolder
		// run fail, so the delete goes through.
		assertTrue(theDelete.handleCommand(null, theEdit, theProfile, NO_ARGS).isSuccess());
		// Four of the five demo profiles remain, and both used profiles made above are deleted
		// along with it.
		assertEquals(4, VirtualSkillProfile.getAllProfiles().size());
		assertEquals(0, PersistencyLayer.getKnowledgeBase().getAllKnowledgeObjects("UsedSkillProfile").size());
	}

	private static VirtualSkillProfile startAndGetFirst() throws Exception {
		ModuleFixture.start();
		// The profile at index 0 is the one named Java, as the edit test shows.
		return (VirtualSkillProfile) VirtualSkillProfile.getAllProfiles().get(0);
	}

	private static HandlerResult create(String aName) throws Exception {
		CreateVirtualSkillComponent.Config theConfig = ApplicationConfig.newConfig(CreateVirtualSkillComponent.Config.class);
		CreateVirtualSkillComponent theCreate = new CreateVirtualSkillComponent(null, theConfig);
		Iterator<FormField> theFields = theCreate.getFormContext().getDescendantFields().iterator();
		// The fields are filled by position, first the name, then the main skill, then the further
		// skills, so this relies on the form's field order.
		theFields.next().setValue(aName);
		theFields.next().setValue(skill("java"));
		theFields.next().setValue(Arrays.asList(skill("sql"), skill("web")));
		// The handler is built from the create handler config of the same config object as the
		// dialog, and CommandHolder runs it against that dialog.
		return new CommandHolder(AbstractCommandHandler.newInstance(
			CreateVirtualSkillComponent.VirtualSkillCreateHandler.class, theConfig.getCreateHandler()), theCreate).execute();
	}

	private static EditVirtualSkillComponent edit(VirtualSkillProfile aModel) throws Exception {
		EditVirtualSkillComponent theEdit =
			new EditVirtualSkillComponent(null, ApplicationConfig.newConfig(EditVirtualSkillComponent.Config.class));
		theEdit.setModel(aModel);
		return theEdit;
	}

	private static CommandHandler deleteHandler(EditVirtualSkillComponent anEdit) {
		// The delete handler is built from the delete command config of the editor's own config.
		return AbstractCommandHandler.newInstance(DeleteVirtualSkillCommandHandler.class,
			((EditVirtualSkillComponent.Config) anEdit.getConfig()).getDeleteCommand());
	}
}
