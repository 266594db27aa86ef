/*
 * Builds a monthly stacked bar chart of resource load for a non-root structured element, with
 * three reference lines drawn over it. ProjectPAFilterComponent supplies the resource prefix, the
 * plan/actual choice, the date range and the range type through the ChartContext. When no
 * plan/actual choice is present, an empty chart with only axis labels is returned. Otherwise each
 * resource's monthly percentages are cleaned, split into real and virtual totals and counted.
 * These go into a bar dataset and a line dataset that share the month categories, and a
 * BarChartConfigurator colours and scales both layers of one CategoryPlot.
 */
package com.cyrarix.resources.layout.report;

import com.cyrarix.base.chart.configurator.BarChartConfigurator;
import com.cyrarix.base.chart.renderer.BarLineRenderer;
import com.cyrarix.base.time.MonthRange;
import com.cyrarix.basic.ArrayUtil;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.element.structured.wrap.AttributedStructuredElementWrapper;
import com.cyrarix.layout.ResPrefix;
import com.cyrarix.reporting.report.control.producer.AbstractChartProducer;
import com.cyrarix.reporting.report.control.producer.ChartContext;
import com.cyrarix.resources.model.Resource;
import com.cyrarix.resources.model.ResourceResolver;
import com.cyrarix.resources.storage.ResourceMonthStorage;
import com.cyrarix.resources.storage.ResourceStorage;
import com.cyrarix.util.Resources;
import com.cyrarix.util.TLContext;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Chart producer for real/virtual resource summary on project.
 *
 */
public class ProjectHoursChartProducer extends AbstractChartProducer {

	/**
	 * Replaces a month's percentage when it is NaN or infinite, so the bar is drawn at 25 and not
	 * off the scale. For example, hours booked against zero capacity give 10 / 0 = infinity.
	 */
	public static final double DEFAULT_OVERPLANNED_VALUE = 25.0;

	/**
	 * Bar palette in series order: the first entry colours the real series and the second the
	 * virtual series, because createChart adds real before virtual for every month.
	 */
	private static final ArrayList BAR_COLORS = new ArrayList();

	static {
		BAR_COLORS.add(Color.CYAN);
		BAR_COLORS.add(new Color(0xff, 0x64, 0xff));
	}

	/**
	 * Line palette in series order: max real, max virtual, then total, matching the order in which
	 * createChart adds the three line series.
	 */
	private static final ArrayList LINE_COLORS = new ArrayList();
	static {
		LINE_COLORS.add(new Color(0x00, 0x96, 0x00));
		LINE_COLORS.add(Color.BLUE);
		LINE_COLORS.add(Color.RED);
	}
	
	/**
	 * Creates a new chart producer.
	 */
	public ProjectHoursChartProducer(InstantiationContext context, AbstractChartProducer.Config someAttrs) {
        super(context, someAttrs);
    }
    
    /**
     * Reads every input from the context filled by ProjectPAFilterComponent; the model cast below
     * relies on supports() accepting only AttributedStructuredElementWrapper models.
     */
    protected JFreeChart createChart(ChartContext aChartContext) {
    	ResourceMonthStorage theStorage = new ResourceMonthStorage(ResourceStorage.getInstance());
    	Resources theRes = Resources.getInstance();
        ResPrefix theResPrefix = ((ResPrefix) aChartContext.getValue(ProjectPAFilterComponent.RES_PREFIX)).append("hours.");
    	String theRealString = theRes.getString(theResPrefix.key("real"));
    	String theVirtualString = theRes.getString(theResPrefix.key("virtual"));
    	String theMaxRealString = theRes.getString(theResPrefix.key("maxReal"));
    	String theMaxVirtualString = theRes.getString(theResPrefix.key("maxVirtual"));
    	String theTotalString = theRes.getString(theResPrefix.key("total"));
    	String thePAValue = (String) aChartContext.getValue(ProjectPAFilterComponent.FIELD_PA);
    	// A null plan/actual value means the filter has no form fields yet; the chart is then
    	// built with no dataset, so only the axis labels show.
    	if(thePAValue == null) {
    		return ChartFactory.createBarChart(
    				null, 
    				theRes.getString(theResPrefix.key("months")), 
    				theRes.getString(theResPrefix.key("range")), 
    				null,
    				PlotOrientation.VERTICAL, true, false, false);
    	}
    	
    	// Setup
    	AttributedStructuredElementWrapper theModel = (AttributedStructuredElementWrapper) aChartContext.getModel();
    	Date theStart = (Date) aChartContext.getValue(ProjectPAFilterComponent.FIELD_START_DATE);
    	Date theEnd = (Date) aChartContext.getValue(ProjectPAFilterComponent.FIELD_END_DATE);
    	// One category per month from start to end; index i of the value arrays below belongs to
    	// category theMonths[i], and each coordinate is cast to Comparable to serve as a category
    	// key.
    	Object[] theMonths = new MonthRange(TLContext.getLocale(), theStart, theEnd).createCoords();
    	Collection theResources = ResourceResolver.getInstance().getResourcesFor(theModel);
    	String theRangeType = (String) aChartContext.getValue(ProjectPAFilterComponent.FIELD_RANGE_TYPE);
    	DefaultCategoryDataset theBarDataset = new DefaultCategoryDataset();
    	DefaultCategoryDataset theLineDataset = new DefaultCategoryDataset();
    	double[] theRealValues = new double[theMonths.length];
    	double[] theVirtualValues = new double[theMonths.length];
    	int realCount = 0;
    	int virtualCount = 0;
    	
    	// Collect values
    	for(Iterator it = theResources.iterator(); it.hasNext(); ) {
    		Resource theResource = (Resource) it.next();
    		// This resource's monthly percentages within the range, restricted to the chosen
    		// plan/actual value.
    		double[] theValues = theStorage.getMonthPercent(theResource, theModel, theStart, theEnd, thePAValue);
            
            // corrects NaN and infinite values (hours booked without capacity) to 25 for a better
            // display of overplans
            for (int i = 0; i < theValues.length; i++) {
                if(Double.isNaN(theValues[i]) || Double.isInfinite(theValues[i])){
                    theValues[i] = DEFAULT_OVERPLANNED_VALUE;
                }
            }
            
    		// Real and virtual resources are counted and accumulated into separate arrays; the
    		// counts drive the reference lines and the arrays become the two stacked bars.
    		if(theResource.isVirtual()) {
    			virtualCount++;
    			ArrayUtil.add(theVirtualValues, theValues);
    		} else {
    			realCount++;
    			ArrayUtil.add(theRealValues, theValues);
    		}
    	}
    	int total = realCount + virtualCount;
    	
    	// Push into category datasets
    	for(int i=0; i<theMonths.length; i++) {
    		Comparable theMonth = (Comparable) theMonths[i];
    		theBarDataset.addValue(theRealValues[i], theRealString, theMonth);
    		theBarDataset.addValue(theVirtualValues[i], theVirtualString, theMonth);
    		// The max-real line is flat at the number of real resources; for example, 3 real
    		// resources give a line at 3 in every month.
    		theLineDataset.addValue(realCount, theMaxRealString, theMonth);
    		// The max-virtual line is the virtual resource count plus that month's real total, so
    		// it varies by month; for example, 2 virtual resources and a real total of 1.5 give
    		// 3.5.
    		theLineDataset.addValue(virtualCount + theRealValues[i], theMaxVirtualString, theMonth);
    		// The total line is flat at the number of all resources, real plus virtual.
    		theLineDataset.addValue(total, theTotalString, theMonth);
    	}
    	
    	// Setup chart
    	CategoryAxis theCategoryAxis = new CategoryAxis(theRes.getString(theResPrefix.key("months")));
    	theCategoryAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
    	// Zero category, lower and upper margins make adjacent month bars touch and run to the
    	// plot edges.
    	theCategoryAxis.setCategoryMargin(0);
    	theCategoryAxis.setLowerMargin(0);
    	theCategoryAxis.setUpperMargin(0);
        
    	NumberAxis theValueAxis = new NumberAxis(theRes.getString(theResPrefix.key("range")));
    	StackedBarRenderer theBarRenderer = new StackedBarRenderer();
    	BarLineRenderer theLineRenderer = new BarLineRenderer(2);
    	
        CategoryPlot thePlot = new CategoryPlot();
        thePlot.setDomainAxis(theCategoryAxis);
        thePlot.setRangeAxis(theValueAxis);
        thePlot.setOrientation(PlotOrientation.VERTICAL);
        // Lines take slot 0 and stacked bars slot 1; both use the same month categories, so each
        // line point sits over its month's bar.
        thePlot.setDataset(0, theLineDataset);
        thePlot.setRenderer(0, theLineRenderer);
        thePlot.setDataset(1, theBarDataset);
        thePlot.setRenderer(1, theBarRenderer);
        
        // Build chart
        JFreeChart theChart = new JFreeChart(null, null, thePlot, true);
        // A chart built with the constructor is not themed the way ChartFactory's factory methods
        // theme theirs, so the current theme is applied here.
        ChartFactory.getChartTheme().apply(theChart);
        
        // apply configurations
		BarChartConfigurator theConf;
		theConf = new BarChartConfigurator(theChart);
		// The line palette is set first; the two useConfiguration calls then select index 1, where
		// the bar palette, gradient, range type and integer ticks are applied.
		theConf.setSeriesColors(LINE_COLORS);
        theConf.useConfigurationDataset(1);
        theConf.useConfigurationRenderer(1);
		theConf.setSeriesColors(BAR_COLORS);
		theConf.useGradientPaint(100);
		// The range type is the "auto" or "clip" choice from the filter's range selector.
		theConf.setRange(theRangeType);
		theConf.useIntegerValuesForRangeAxis();
        
    	return theChart;
    }

    /**
     * Only non-root structured elements are charted, the same test as
     * ProjectPAFilterComponent.supportsInternalModel.
     */
    public boolean supports(ChartContext aChartContext) {
    	return aChartContext.getModel() instanceof AttributedStructuredElementWrapper 
    	&& !((AttributedStructuredElementWrapper) aChartContext.getModel()).isRoot();
    }
}
