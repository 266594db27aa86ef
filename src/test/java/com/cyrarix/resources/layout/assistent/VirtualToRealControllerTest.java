/*
 * Drives the virtual-to-real assistant through its four steps on the host objects made in setUp: a
 * table of the project's used skill profiles, a table of staff persons rated against the chosen
 * profile, a preview, and a result. The assistent helper wires up the steps, the step names s0 to
 * s3 and a new controller. It stores the steps and the controller in fields that the tests read
 * afterwards, so each call replaces them. Selections travel between steps as assistant data under
 * SELECTION0 and SELECTION1. The last forward assigns the chosen person to the profile, which then
 * reports that person's contract hours.
 */
package com.cyrarix.resources.layout.assistent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cyrarix.basic.config.ApplicationConfig;
import com.cyrarix.element.structured.wrap.AttributedStructuredElementWrapper;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.form.component.FormComponent;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.table.CellObject;
import com.cyrarix.layout.table.component.TableComponent;
import com.cyrarix.mig.html.ListModelBuilder;
import com.cyrarix.mig.html.layout.ComponentName;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.resources.ModuleFixture;
import com.cyrarix.resources.model.WorkContractHelper;
import com.cyrarix.resources.model.impl.SkilledPersonContact;
import com.cyrarix.resources.model.impl.UsedSkillProfile;
import com.cyrarix.resources.model.impl.VirtualSkillProfile;
import com.cyrarix.resources.model.impl.VirtualSkillUtils;
import com.cyrarix.resources.storage.ResourceStorage;
import com.cyrarix.tool.boundsec.assistent.AssistentComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The assistant "virtual to real" on a project P (4 to 29 March 2024) with staff A (main skill
 * java), B (main sql, skills java, 40 plan hours, a 6 h contract) and C (web), and the used profile
 * "Dev 1" of the java profile.
 */
public class VirtualToRealControllerTest {

	/**
	 * Expected daily hours of the used profile for the five days 4 to 8 March, once B with a 6 h
	 * per day contract is assigned.
	 */
	private static final double[] HOURS_6 = { 6, 6, 6, 6, 6 };

	private SkilledPersonContact _a, _b, _c;

	private UsedSkillProfile _dev1;

	private AttributedStructuredElementWrapper _project;

	/**
	 * Set anew by each assistent() call; rankingClampsAndBreaksTies builds two assistants and
	 * reads the second one's person table through _steps.
	 */
	private VirtualToRealController _controller;

	private LayoutComponent[] _steps;

	/**
	 * A new start and the persons, profiles, project, plan hours and contract of the class comment.
	 */
	@Before
	public void setUp() throws Exception {
		ModuleFixture.start();
		_a = ModuleFixture.person("A", "java");
		_b = ModuleFixture.person("B", "sql", "java");
		_c = ModuleFixture.person("C", "web");
		// Made before the project so it can be put into the project's virtualResources.
		_dev1 = usedJavaProfile("Dev 1");
		_project = ModuleFixture.project("P", ModuleFixture.day(2024, 3, 4), ModuleFixture.day(2024, 3, 29), _a, _b, _c);
		_project.setValue("virtualResources", new ArrayList<>(Arrays.asList(_dev1)));
		// A second project with its own used java profile; step 0 must list only Dev 1, so
		// profiles of other projects stay out.
		ModuleFixture.project("Q", null, null).setValue("virtualResources",
			new ArrayList<>(Arrays.asList(usedJavaProfile("Other"))));
		// Five days of 8 plan hours for B on P give the 40 booked hours that the hours rating
		// counts.
		for (int theDay = 4; theDay <= 8; theDay++) {
			ResourceStorage.getInstance().setValue(_b, _project, ModuleFixture.day(2024, 3, theDay), "p", 8);
		}
		// Open contract of 6 h per day from 1 Jan 2024, whose hours Dev 1 takes once B is
		// assigned.
		ModuleFixture.contract(ModuleFixture.create("CompanyContact", "name", "Co"), _b, ModuleFixture.day(2024, 1, 1),
			null, 6);
	}

	/**
	 * Pick "Dev 1", see A, B, C ranked, pick B; "Dev 1" then works with B's hours and the
	 * result shows profile, person and project.
	 */
	@Test
	public void assistantAssignsPersonToProfile() throws Exception {
		AssistentComponent theAssistent = assistent(_project);
		TableComponent theProfiles = (TableComponent) theAssistent.getCurrentStep();
		assertEquals(Arrays.asList(_dev1), theProfiles.getRows());
		theProfiles.setSelected(_dev1);
		assertTrue(theAssistent.forward().isSuccess());
		assertSame(_dev1, theAssistent.getData(VirtualToRealController.SELECTION0));

		TableComponent thePersons = (TableComponent) theAssistent.getCurrentStep();
		List<Object> theRows = thePersons.getRows();
		assertEquals(3, theRows.size());
		// nearest first; distance, skill distance, hours: A best match, B 40 of 160 h booked, C farthest
		assertWeighted(theRows.get(0), _a, 1f, 1f, 1f);
		// The hours value 0.75 is the free share, 1 - 40/160; the tolerance in assertWeighted lets
		// the rounded 0.2308 match.
		assertWeighted(theRows.get(1), _b, 0.2308f, 0.5f, 0.75f);
		assertWeighted(theRows.get(2), _c, 0f, 0f, 1f);
		WeightedPerson theB = find(theRows, _b);
		assertSame(_b, WeightedPersonAccessor.INSTANCE.getValue(theB, "name"));
		assertSame(ModuleFixture.skill("sql"), WeightedPersonAccessor.INSTANCE.getValue(theB, "mainSkill"));

		thePersons.setSelected(theB);
		assertTrue(theAssistent.forward().isSuccess());
		assertSame(theB, theAssistent.getData(VirtualToRealController.SELECTION1));
		// Between choosing the person and the final forward, the profile still reports 8 h on 4
		// March rather than B's 6 h.
		assertEquals(8d, hoursOfFirstWeek(_dev1)[0], 0);
		assertTrue(theAssistent.forward().isSuccess());

		assertEquals("s3", theAssistent.getCurrentStepName().toString());
		assertSame(_b, _dev1.getPersonContact());
		// After the last forward the profile is assigned to B and reports 6 h on each of the five
		// days.
		assertArrayEquals(HOURS_6, hoursOfFirstWeek(_dev1), 0);
		FormContext theResult = ((FormComponent) theAssistent.getCurrentStep()).getFormContext();
		assertEquals("Dev 1", theResult.getField("profile").getValue());
		assertSame(_b, ((CellObject) theResult.getField("resource").getValue()).getValue());
		assertEquals("P", theResult.getField("project").getValue());
	}

	/**
	 * Forward is refused on steps 0 and 1 without a selection, back returns from step 1 to
	 * step 0, and the last step offers neither back, cancel nor forward.
	 */
	@Test
	public void stepButtonRules() throws Exception {
		AssistentComponent theAssistent = assistent(_project);
		// The first step offers no back button.
		assertFalse(_controller.showBackwardButton(theAssistent.getCurrentStepName()));
		assertFalse(theAssistent.forward().isSuccess());
		assertEquals("s0", theAssistent.getCurrentStepName().toString());
		((TableComponent) theAssistent.getCurrentStep()).setSelected(_dev1);
		assertTrue(theAssistent.forward().isSuccess());

		// Arriving at s1 leaves SELECTION1 empty, so forward is refused until a person row is
		// selected.
		assertFalse(theAssistent.forward().isSuccess());
		assertEquals("s1", theAssistent.getCurrentStepName().toString());
		assertNull(theAssistent.getData(VirtualToRealController.SELECTION1));
		assertTrue(theAssistent.backward());
		assertEquals("s0", theAssistent.getCurrentStepName().toString());
		// This forward succeeds without a new selection, so the profile choice survives going
		// back.
		assertTrue(theAssistent.forward().isSuccess());

		TableComponent thePersons = (TableComponent) theAssistent.getCurrentStep();
		thePersons.setSelected(thePersons.getRows().get(0));
		assertTrue(theAssistent.forward().isSuccess());
		// The preview step offers both back and cancel.
		assertTrue(_controller.showBackwardButton(theAssistent.getCurrentStepName()));
		assertTrue(_controller.showCancelButton(theAssistent.getCurrentStepName()));
		assertTrue(theAssistent.forward().isSuccess());

		assertEquals("s3", theAssistent.getCurrentStepName().toString());
		// On the result step the assignment is already done, so back, cancel and forward are all
		// refused.
		assertFalse(_controller.showBackwardButton(theAssistent.getCurrentStepName()));
		assertFalse(_controller.showCancelButton(theAssistent.getCurrentStepName()));
		assertFalse(theAssistent.backward());
		assertFalse(theAssistent.forward().isSuccess());
	}

	/**
	 * Plan hours above the range's capacity are clamped to 0; a lone free person matching the
	 * profile is rated 1 throughout; on equal distance fewer hours come first, on equal hours too
	 * the person order decides.
	 */
	@Test
	public void rankingClampsAndBreaksTies() throws Exception {
		AttributedStructuredElementWrapper theWeek =
			ModuleFixture.project("W", ModuleFixture.day(2024, 3, 4), ModuleFixture.day(2024, 3, 8), _b);
		// Together with B's 40 hours on P in the same week, these 2 hours push B's booking above
		// the week's capacity, and the rating is clamped to 0 instead of going negative.
		ResourceStorage.getInstance().setValue(_b, theWeek, ModuleFixture.day(2024, 3, 8), "p", 2);
		AssistentComponent theAssistent = assistent(theWeek);
		// Setting SELECTION0 directly fills the person table of step 1 without a forward.
		theAssistent.setData(VirtualToRealController.SELECTION0, _dev1);
		assertEquals(0f, find(((TableComponent) _steps[1]).getRows(), _b).hours, 0);
		// A second assistant on a one-week project with A as the only staff; it replaces _steps,
		// so _steps[1] below is this assistant's person table.
		assistent(ModuleFixture.project("L", ModuleFixture.day(2024, 3, 4), ModuleFixture.day(2024, 3, 8), _a))
			.setData(VirtualToRealController.SELECTION0, _dev1);
		// A has no plan hours and the java main skill, so all three ratings are 1.
		assertWeighted(((TableComponent) _steps[1]).getRows().get(0), _a, 1f, 1f, 1f);

		// With equal distance and skill distance, the row with the smaller hours value, C, sorts
		// first.
		assertTrue(WeightedPersonComparator.INSTANCE.compare(new WeightedPerson(0.5f, 0, 0.2f, _c),
			new WeightedPerson(0.5f, 0, 0.8f, _a)) < 0);
		// With all three values equal, A sorts before C by person order.
		assertTrue(WeightedPersonComparator.INSTANCE.compare(new WeightedPerson(0.5f, 0, 0.2f, _c),
			new WeightedPerson(0.5f, 0, 0.2f, _a)) > 0);
	}

	private static UsedSkillProfile usedJavaProfile(String aName) {
		for (Object theProfile : VirtualSkillProfile.getAllProfiles()) {
			// Compares by identity against the java skill; the first matching profile is used, and
			// each call makes a new used profile of it.
			if (((VirtualSkillProfile) theProfile).getMainSkill() == ModuleFixture.skill("java")) {
				UsedSkillProfile theUsed = VirtualSkillUtils.useVirtualSkillProfile((VirtualSkillProfile) theProfile);
				theUsed.setName(aName);
				return theUsed;
			}
		}
		throw new AssertionError("No java profile");
	}

	/**
	 * The assistant opened from a component showing the project: profile table, person table,
	 * preview and result, as the host configures them.
	 */
	private AssistentComponent assistent(Wrapper aProject) throws Exception {
		// The opener carries the project as its model, and the assistant reaches it as its dialog
		// parent.
		LayoutComponent theOpener = new LayoutComponent(null, ApplicationConfig.newConfig(LayoutComponent.Config.class));
		theOpener.setModel(aProject);
		AssistentComponent theAssistent =
			new AssistentComponent(null, ApplicationConfig.newConfig(LayoutComponent.Config.class));
		theAssistent.setDialogParent(theOpener);
		List<ComponentName> theNames = new ArrayList<>();
		// The preview step and the result step are two separate VirtualToRealResult instances on
		// plain form configs.
		_steps = new LayoutComponent[] {
			new AssistentVirtualSkillsTable(null, table(AssistentVirtualSkillsTable.VirtualSkillsBuilder.INSTANCE)),
			new WeightedPersonTable(null, table(WeightedPersonTableBuilder.INSTANCE)),
			new VirtualToRealResult(null, ApplicationConfig.newConfig(FormComponent.Config.class)),
			new VirtualToRealResult(null, ApplicationConfig.newConfig(FormComponent.Config.class)) };
		for (int i = 0; i < _steps.length; i++) {
			theNames.add(new ComponentName("s" + i));
			theAssistent.addStep(theNames.get(i), _steps[i]);
		}
		// Only step 0 gets the project as its model here.
		_steps[0].setModel(aProject);
		VirtualToRealController.Config theConfig = ApplicationConfig.newConfig(VirtualToRealController.Config.class);
		// The controller's step list names s0 to s3 in the order the steps were added.
		ApplicationConfig.setValue(theConfig, "steps", theNames);
		_controller = new VirtualToRealController(null, theConfig);
		theAssistent.setController(_controller);
		return theAssistent;
	}

	/**
	 * A table config whose rows come from the given builder.
	 */
	private static TableComponent.Config table(ListModelBuilder aBuilder) {
		TableComponent.Config theConfig = ApplicationConfig.newConfig(TableComponent.Config.class);
		ApplicationConfig.setValue(theConfig, "modelBuilder", aBuilder);
		return theConfig;
	}

	private static WeightedPerson find(List<Object> someRows, Object aPerson) {
		for (Object theRow : someRows) {
			// Rows are matched by the identity of their person.
			if (((WeightedPerson) theRow).getPerson() == aPerson) {
				return (WeightedPerson) theRow;
			}
		}
		throw new AssertionError("No row of " + aPerson);
	}

	private static void assertWeighted(Object aRow, Object aPerson, float aDistance, float aSkill, float someHours) {
		WeightedPerson theRow = (WeightedPerson) aRow;
		assertSame(aPerson, theRow.getPerson());
		// Ratings are read through the accessor by column name and compared with a tolerance of
		// 0.0001, which the rounded expected values need.
		assertEquals(aDistance, (Float) WeightedPersonAccessor.INSTANCE.getValue(theRow, "distance"), 0.0001f);
		assertEquals(aSkill, (Float) WeightedPersonAccessor.INSTANCE.getValue(theRow, "skillDistance"), 0.0001f);
		assertEquals(someHours, (Float) WeightedPersonAccessor.INSTANCE.getValue(theRow, "hours"), 0.0001f);
	}

	private static double[] hoursOfFirstWeek(UsedSkillProfile aProfile) {
		// The hours the profile reports for 4 to 8 March, one value per day, compared against
		// HOURS_6 or its first entry.
		return WorkContractHelper.getHoursForResource(aProfile, ModuleFixture.day(2024, 3, 4),
			ModuleFixture.day(2024, 3, 8));
	}
}
