/*
 * Builds a sub-project P under a root project with persons A and B and one used virtual profile,
 * stores plan (p) and actual (a) hours, and checks ProjectPAFilterComponent,
 * ProjectPAChartProducer and ProjectHoursChartProducer together. The filter reads dates, years and
 * choices from its model and publishes them in a ChartContext. Each producer turns such a context
 * into a JFreeChart, whose datasets, axes and renderer the tests inspect. Tests either take the
 * context from a filter built by the helper filter, or fill a ChartContext by hand after first
 * copying the filter's resource prefix into it.
 */
package com.cyrarix.resources.layout.report;

import static com.cyrarix.resources.ModuleFixture.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cyrarix.basic.config.ApplicationConfig;
import com.cyrarix.element.structured.wrap.AttributedStructuredElementWrapper;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.reporting.report.control.producer.AbstractChartProducer;
import com.cyrarix.reporting.report.control.producer.ChartContext;
import com.cyrarix.resources.ModuleFixture;
import com.cyrarix.resources.model.impl.SkilledPersonContact;
import com.cyrarix.resources.model.impl.UsedSkillProfile;
import com.cyrarix.resources.model.impl.VirtualSkillProfile;
import com.cyrarix.resources.model.impl.VirtualSkillUtils;
import com.cyrarix.resources.storage.ResourceStorage;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.jfree.chart.ChartUtils;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.data.category.CategoryDataset;
import org.junit.Before;
import org.junit.Test;

/**
 * The report filter and the two charts on a project from 1 Jan to 30 Jun 2025 with the
 * persons A and B, a used profile, and plan and actual hours stored.
 */
public class ProjectReportTest {

	/**
	 * Short aliases for the filter's field names; the tests also use them as ChartContext keys for
	 * p/a, the dates and the range type.
	 */
	private static final String PA = ProjectPAFilterComponent.FIELD_PA;

	private static final String YEARS = ProjectPAFilterComponent.FIELD_YEARS;

	private static final String START = ProjectPAFilterComponent.FIELD_START_DATE;

	private static final String END = ProjectPAFilterComponent.FIELD_END_DATE;

	private static final String RANGE = ProjectPAFilterComponent.FIELD_RANGE_TYPE;

	/**
	 * Parent of _project; the tests use it as the unsupported root case and as the parent of the
	 * dateless sub-project Q.
	 */
	private AttributedStructuredElementWrapper _root;

	private AttributedStructuredElementWrapper _project;

	/**
	 * Kept as a field because hoursChart gives B a contract and chartEdges stores weekend hours
	 * for B.
	 */
	private SkilledPersonContact _b;

	/**
	 * Starts the module and stores the hours (A: plan 16, actual 6 in January and plan 100 in July;
	 * B: plan 4, actual 5 in March; the profile: plan 16 in February).
	 */
	@Before
	public void setUp() throws Exception {
		ModuleFixture.start();
		SkilledPersonContact theA = ModuleFixture.person("A", "java");
		_b = ModuleFixture.person("B", "sql");
		UsedSkillProfile theUsed =
			VirtualSkillUtils.useVirtualSkillProfile((VirtualSkillProfile) VirtualSkillProfile.getAllProfiles().get(0));
		_root = ModuleFixture.project("Root", null, null);
		_project = ModuleFixture.subProject(_root, "P", theA, _b);
		_project.setValue("Startdatum", day(2025, 1, 1));
		_project.setValue("Endedatum", day(2025, 6, 30));
		_project.setValue("virtualResources", new ArrayList<>(Arrays.asList(theUsed)));
		ResourceStorage theStorage = ResourceStorage.getInstance();
		// Two plan days of 8 h give A the 16 h plan seen in January.
		theStorage.setValue(theA, _project, day(2025, 1, 6), "p", 8);
		theStorage.setValue(theA, _project, day(2025, 1, 7), "p", 8);
		theStorage.setValue(theA, _project, day(2025, 1, 6), "a", 6);
		// 1 July lies after the project's end of 30 June, and the plan chart's 16 for A shows
		// these 100 h are left out.
		theStorage.setValue(theA, _project, day(2025, 7, 1), "p", 100);
		theStorage.setValue(_b, _project, day(2025, 3, 3), "p", 4);
		theStorage.setValue(_b, _project, day(2025, 3, 4), "a", 5);
		// 3 February gives the profile 16 h in February, which hoursChart turns into a virtual
		// share of 0.1.
		theStorage.setValue(theUsed, _project, day(2025, 2, 3), "p", 16);
	}

	/**
	 * The filter offers dates, p/a, years and range type from the project and hands them to
	 * the charts.
	 */
	@Test
	public void filterFillsFromProject() throws Exception {
		// allowBoth is false, so only p and a are offered.
		ProjectPAFilterComponent theFilter = filter(false, _project);
		assertEquals(day(2025, 1, 1), field(theFilter, START).getValue());
		assertEquals(day(2025, 6, 30), field(theFilter, END).getValue());
		assertSelect(theFilter, PA, "[p, a]", "[p]");
		// The years offered are the project's single year 2025 plus the all-years option, which is
		// preselected.
		assertSelect(theFilter, YEARS, "[2025, years_all]", "[years_all]");
		assertSelect(theFilter, RANGE, "[auto, clip]", "[auto]");
		ChartContext theContext = theFilter.getChartContext();
		// chartEdges copies this prefix into a hand-built context before producing a chart from
		// it.
		assertEquals(theFilter.getResPrefix(), theContext.getValue(ProjectPAFilterComponent.RES_PREFIX));
		assertEquals("p", theContext.getValue(PA));
		assertEquals(day(2025, 1, 1), theContext.getValue(START));
		assertEquals(day(2025, 6, 30), theContext.getValue(END));
		assertEquals("auto", theContext.getValue(RANGE));
	}

	/**
	 * "b" offered and chosen when allowed; a start after the end is an error without update; a
	 * year sets its dates, "all" the project's; an entered day is cut to its beginning and clears
	 * the year; p/a and range stay when the form is filled for a project without dates.
	 */
	@Test
	public void filterChanges() throws Exception {
		ProjectPAFilterComponent theFilter = filter(true, _project);
		// With both allowed, a third option b appears and is preselected.
		assertSelect(theFilter, PA, "[p, a, b]", "[b]");
		assertEquals("b", theFilter.getChartContext().getValue(PA));

		ChartContext theBefore = theFilter.getChartContext();
		// 1 Aug 2025 is after the end of 30 Jun 2025, so the start field gets an error.
		field(theFilter, START).setValue(day(2025, 8, 1));
		assertTrue(field(theFilter, START).hasError());
		// assertSame shows the invalid input did not rebuild the context; the filter keeps the
		// earlier instance.
		assertSame(theBefore, theFilter.getChartContext());

		((SelectField) field(theFilter, YEARS)).setAsSingleSelection("2025");
		// Choosing the year 2025 sets the range to the whole year, ending one millisecond before 1
		// Jan 2026, although the project ends on 30 Jun.
		assertEquals(day(2025, 1, 1), theFilter.getChartContext().getValue(START));
		assertEquals(day(2026, 1, 1).getTime() - 1, ((Date) theFilter.getChartContext().getValue(END)).getTime());
		((SelectField) field(theFilter, YEARS)).setAsSingleSelection(ProjectPAFilterComponent.YEARS_ALL);
		// The all-years option returns the end to the project's own end date.
		assertEquals(day(2025, 6, 30), theFilter.getChartContext().getValue(END));

		// 3600000 ms is one hour, so the entered start is 01:00 on 1 Feb; the context receives
		// midnight of that day, and the year choice becomes empty.
		field(theFilter, START).setValue(new Date(day(2025, 2, 1).getTime() + 3600000));
		assertEquals(day(2025, 2, 1), theFilter.getChartContext().getValue(START));
		assertEquals(Collections.emptyList(), field(theFilter, YEARS).getValue());

		((SelectField) field(theFilter, PA)).setAsSingleSelection("a");
		((SelectField) field(theFilter, RANGE)).setAsSingleSelection("clip");
		theFilter.setModel(ModuleFixture.subProject(_root, "Q"));
		assertSelect(theFilter, PA, "[p, a, b]", "[a]");
		assertSelect(theFilter, RANGE, "[auto, clip]", "[clip]");
		// Without project dates the range depends on the current year Y: it runs from 1 Jan of Y-2
		// to the last millisecond of 31 Dec of Y+2, so Y = 2030 gives 1 Jan 2028 to the end of
		// 2032.
		int theYear = Calendar.getInstance().get(Calendar.YEAR);
		assertEquals(day(theYear - 2, 1, 1), field(theFilter, START).getValue());
		assertEquals(day(theYear + 3, 1, 1).getTime() - 1, ((Date) field(theFilter, END).getValue()).getTime());
	}

	/**
	 * Plan and actual sums of the range per person, plan red and actual blue.
	 */
	@Test
	public void paChart() throws Exception {
		// filter(true) preselects b, so the chart gets both series, Plan and Ist.
		JFreeChart theChart = new ProjectPAChartProducer(null, producerConfig())
			.produceChart(filter(true, _project).getChartContext());
		CategoryPlot thePlot = theChart.getCategoryPlot();
		// The columns are only the persons A and B, not the used profile; A's plan is 16 because
		// the 100 h on 1 Jul fall outside the range.
		assertEquals("[[Plan, Ist], [A, B], [16.0, 4.0], [6.0, 5.0]]", rows(thePlot.getDataset(0)));
		assertEquals(ProjectPAChartProducer.COLOR_P, thePlot.getRenderer().getSeriesPaint(0));
		assertEquals(ProjectPAChartProducer.COLOR_A, thePlot.getRenderer().getSeriesPaint(1));
	}

	/**
	 * Per month the real and virtual month percentages of the capacity stacked (B has a 4 h
	 * contract) and the lines max real, real plus max virtual and total.
	 */
	@Test
	public void hoursChart() throws Exception {
		// Gives B a contract of 4 from 1 Jan 2025 with no end, through a company contact named C;
		// the March share below depends on it.
		ModuleFixture.contract(ModuleFixture.create("CompanyContact", "name", "C"), _b, day(2025, 1, 1), null, 4);
		JFreeChart theChart = new ProjectHoursChartProducer(null, producerConfig())
			.produceChart(filter(false, _project).getChartContext());
		CategoryPlot thePlot = theChart.getCategoryPlot();
		CategoryDataset theBars = thePlot.getDataset(1);
		CategoryDataset theLines = thePlot.getDataset(0);
		// One column per month of the project range, January to June 2025, keyed by year and
		// month.
		assertEquals("[2025-01, 2025-02, 2025-03, 2025-04, 2025-05, 2025-06]", theBars.getColumnKeys().toString());
		// Row 0 is the real share: January 2025 has 23 weekdays, and A's 16 h against 23 × 8 h
		// gives 16/184.
		assertEquals(16.0 / 184, theBars.getValue(0, 0).doubleValue(), 1e-9);
		// March 2025 has 21 weekdays, and B's 4 h contract gives 21 × 4 = 84 h, so B's 4 h plan is
		// 4/84.
		assertEquals(4.0 / 84, theBars.getValue(0, 2).doubleValue(), 1e-9);
		// Row 1 is the virtual share: February 2025 has 20 weekdays, and the profile's 16 h
		// against 20 × 8 = 160 h is 0.1; in January it has no hours.
		assertEquals(0.1, theBars.getValue(1, 1).doubleValue(), 1e-9);
		assertEquals(0.0, theBars.getValue(1, 0).doubleValue(), 1e-9);
		// The lines count capacity in whole resources: 2.0 matches the two persons, 1 + 16/184 the
		// January real share plus one profile, and 3.0 in June all three resources.
		assertEquals(2.0, theLines.getValue(0, 0).doubleValue(), 0);
		assertEquals(1 + 16.0 / 184, theLines.getValue(1, 0).doubleValue(), 1e-9);
		assertEquals(3.0, theLines.getValue(2, 5).doubleValue(), 0);
	}

	/**
	 * Without a p/a choice empty charts with axis labels; a root project or
	 * another model is not supported; only actual gives one blue series.
	 */
	@Test
	public void chartEdges() throws Exception {
		ProjectPAChartProducer thePA = new ProjectPAChartProducer(null, producerConfig());
		ProjectHoursChartProducer theHours = new ProjectHoursChartProducer(null, producerConfig());
		// A bare context on the project with only the resource prefix set, so it has no p/a choice
		// and no dates.
		ChartContext theEmpty = new ChartContext(_project);
		theEmpty.setValue(ProjectPAFilterComponent.RES_PREFIX, filter(false, _project).getResPrefix());
		CategoryPlot thePlot = thePA.produceChart(theEmpty).getCategoryPlot();
		assertEquals(0, thePlot.getDataset().getRowCount());
		assertEquals("Personen", thePlot.getDomainAxis().getLabel());
		assertEquals("Stunden", thePlot.getRangeAxis().getLabel());
		thePlot = theHours.produceChart(theEmpty).getCategoryPlot();
		// The hours chart then has no dataset at all, rather than an empty one.
		assertNull(thePlot.getDataset());
		assertEquals("Monate", thePlot.getDomainAxis().getLabel());

		// Both producers refuse the top project _root, and the p/a producer also refuses a model
		// that is only a String.
		assertFalse(thePA.supports(new ChartContext(_root)));
		assertFalse(theHours.supports(new ChartContext(_root)));
		assertFalse(thePA.supports(new ChartContext("P")));
		// The filter does not take the root project as its model, so getModel stays null.
		assertNull(filter(false, _root).getModel());

		theEmpty.setValue(PA, "a");
		theEmpty.setValue(START, day(2025, 1, 1));
		theEmpty.setValue(END, day(2025, 6, 30));
		thePlot = thePA.produceChart(theEmpty).getCategoryPlot();
		assertEquals("[[Ist], [A, B], [6.0, 5.0]]", rows(thePlot.getDataset()));
		assertEquals(ProjectPAChartProducer.COLOR_A, thePlot.getRenderer().getSeriesPaint(0));

		// Hours on a weekend, which has no capacity, count as overplanned.
		ResourceStorage.getInstance().setValue(_b, _project, day(2025, 3, 1), "p", 2);
		// The range covers only 1 and 2 March 2025, a Saturday and Sunday, so the single March
		// column has zero capacity and shows DEFAULT_OVERPLANNED_VALUE instead of hours divided by
		// capacity.
		theEmpty.setValue(PA, "p");
		theEmpty.setValue(START, day(2025, 3, 1));
		theEmpty.setValue(END, day(2025, 3, 2));
		JFreeChart theChart = theHours.produceChart(theEmpty);
		assertEquals(ProjectHoursChartProducer.DEFAULT_OVERPLANNED_VALUE,
			theChart.getCategoryPlot().getDataset(1).getValue(0, 0).doubleValue(), 0);
		// Rendering to PNG checks that a chart holding this value still draws.
		assertPng(theChart);
	}

	/**
	 * The allow-both setting decides whether b is offered; setting the model afterwards fills the
	 * form from it.
	 */
	private static ProjectPAFilterComponent filter(boolean anAllowBoth, Object aModel) throws Exception {
		ProjectPAFilterComponent.Config theConfig = ApplicationConfig.newConfig(ProjectPAFilterComponent.Config.class);
		ApplicationConfig.setValue(theConfig, ProjectPAFilterComponent.ATTRIBUTE_ALLOW_BOTH_PA, anAllowBoth);
		ProjectPAFilterComponent theFilter = new ProjectPAFilterComponent(null, theConfig);
		theFilter.setModel(aModel);
		return theFilter;
	}

	private static AbstractChartProducer.Config producerConfig() {
		return ApplicationConfig.newConfig(AbstractChartProducer.Config.class);
	}

	private static FormField field(ProjectPAFilterComponent aFilter, String aName) {
		return aFilter.getFormContext().getField(aName);
	}

	/**
	 * Compares toString forms, so options and value are checked in order, as in "[p, a]" and
	 * "[p]".
	 */
	private static void assertSelect(ProjectPAFilterComponent aFilter, String aName, String anOptions, String aValue) {
		SelectField theField = (SelectField) field(aFilter, aName);
		assertEquals(anOptions, theField.getOptions().toString());
		assertEquals(aValue, theField.getValue().toString());
	}

	/** Row keys, column keys, then the values of each row. */
	private static String rows(CategoryDataset aDataset) {
		List<Object> theResult = new ArrayList<>();
		theResult.add(aDataset.getRowKeys());
		theResult.add(aDataset.getColumnKeys());
		// Values are read by index, row by row, so each series lists its values in column order,
		// as in [[Plan, Ist], [A, B], [16.0, 4.0], [6.0, 5.0]].
		for (int theRow = 0; theRow < aDataset.getRowCount(); theRow++) {
			List<Number> theValues = new ArrayList<>();
			for (int theColumn = 0; theColumn < aDataset.getColumnCount(); theColumn++) {
				theValues.add(aDataset.getValue(theRow, theColumn));
			}
			theResult.add(theValues);
		}
		return theResult.toString();
	}

	private static void assertPng(JFreeChart aChart) throws Exception {
		ByteArrayOutputStream theOut = new ByteArrayOutputStream();
		ChartUtils.writeChartAsPNG(theOut, aChart, 600, 400);
		byte[] theBytes = theOut.toByteArray();
		// Bytes 1 to 3 of a PNG stream are the letters P, N, G of its signature, and the length
		// check asks for more than 1000 bytes.
		assertTrue(theBytes.length > 1000 && theBytes[1] == 'P' && theBytes[2] == 'N' && theBytes[3] == 'G');
	}
}
