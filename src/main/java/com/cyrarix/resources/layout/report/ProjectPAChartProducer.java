/*
 * Builds a bar chart of plan and/or actual hours per person on a non-root structured element. It
 * reads the plan/actual choice, date range and range type that ProjectPAFilterComponent puts into
 * the ChartContext, and returns an empty labelled chart when no choice is present. For each person
 * returned by ResourceResolver, it sums the storage over a four-part coordinate range: person,
 * element, date and plan/actual. It adds one value per selected series, with the person's name as
 * the category. The chart is then coloured and scaled through BarChartConfigurator, and each
 * person's category gets a faint gray background marker.
 */
package com.cyrarix.resources.layout.report;

import com.cyrarix.base.chart.configurator.BarChartConfigurator;
import com.cyrarix.base.time.DayRange;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.element.structured.wrap.AttributedStructuredElementWrapper;
import com.cyrarix.knowledge.service.KBUtils;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.ResPrefix;
import com.cyrarix.perf.DimensionalStorage;
import com.cyrarix.reporting.report.control.producer.AbstractChartProducer;
import com.cyrarix.reporting.report.control.producer.ChartContext;
import com.cyrarix.resources.model.ResourceResolver;
import com.cyrarix.resources.storage.ResourceStorage;
import com.cyrarix.util.Resources;

import java.awt.Color;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.plot.CategoryMarker;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.ui.Layer;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Chart producer for p/a resource summary on project.
 *
 */
public class ProjectPAChartProducer extends AbstractChartProducer {
	
    /**
     * Colour of the actual series; COLOR_P below colours the plan series.
     */
    public static final Color COLOR_A = new Color(100,100,255);
    public static final Color COLOR_P = new Color(255,100,100);
    
	/**
	 * Creates a new chart producer.
	 */
	public ProjectPAChartProducer(InstantiationContext context, AbstractChartProducer.Config someAttrs) {
        super(context, someAttrs);
    }
    
    protected JFreeChart createChart(ChartContext aChartContext) {
    	ResourceStorage theStorage = ResourceStorage.getInstance();
    	Resources theRes = Resources.getInstance();
        ResPrefix theResPrefix = ((ResPrefix) aChartContext.getValue(ProjectPAFilterComponent.RES_PREFIX)).append("pa.");
    	DefaultCategoryDataset theDataset = new DefaultCategoryDataset();
    	String thePAValue = (String) aChartContext.getValue(ProjectPAFilterComponent.FIELD_PA);
    	// Without a choice the dataset stays empty, so the returned chart shows only its axis
    	// labels.
    	if(thePAValue == null) {
    		return ChartFactory.createBarChart(
    				null, 
    				theRes.getString(theResPrefix.key("persons")), 
    				theRes.getString(theResPrefix.key("hours")), 
    				theDataset,
    				PlotOrientation.VERTICAL, true, false, false);
    	}
    	AttributedStructuredElementWrapper theModel = (AttributedStructuredElementWrapper) aChartContext.getModel();
    	// The dates are turned into day-format strings because the storage coordinates below hold
    	// the date in that form.
    	DateFormat format = DayRange.getDayRangeFormat();
    	String theStart = format.format((Date) aChartContext.getValue(ProjectPAFilterComponent.FIELD_START_DATE));
    	String theEnd = format.format((Date) aChartContext.getValue(ProjectPAFilterComponent.FIELD_END_DATE));
    	String theRangeType = (String) aChartContext.getValue(ProjectPAFilterComponent.FIELD_RANGE_TYPE);
    	// PA_BOTH enables both series.
    	boolean a = ProjectPAFilterComponent.PA_BOTH.equals(thePAValue) || "a".equals(thePAValue);
    	boolean p = ProjectPAFilterComponent.PA_BOTH.equals(thePAValue) || "p".equals(thePAValue);
		String actualString = theRes.getString(I18NConstants.A);
		String planString = theRes.getString(I18NConstants.P);

    	// Setup storage iterators
    	Object[] theStartVector = new Object[] {DimensionalStorage.ALL, KBUtils.getWrappedObjectName(theModel), theStart, DimensionalStorage.ALL};
    	Object[] theEndVector = new Object[] {DimensionalStorage.ALL, KBUtils.getWrappedObjectName(theModel), theEnd, DimensionalStorage.ALL};
    	Collection thePersons = ResourceResolver.getInstance().getAllPersons(theModel);
    	
    	// Get sums for each person
    	for(Iterator it=thePersons.iterator(); it.hasNext(); ) {
    		Wrapper thePerson = (Wrapper) it.next();
    		String theName = thePerson.getName();
    		Object thePersID = KBUtils.getWrappedObjectName(thePerson);
    		theStartVector[0] = thePersID;
    		theEndVector[0] = thePersID;
    		// Plan is added before actual, so when both are on, plan is series 0; the colour list
    		// below follows this order.
    		if(p) {
    			theStartVector[3] = "p";
    			theEndVector[3] = "p";
    			// The category is the person's display name, so two persons with equal names share
    			// one column, and the later addValue replaces the earlier sum.
    			theDataset.addValue(theStorage.sum(theStartVector, theEndVector), planString, theName);
    		}
    		if(a) {
    			theStartVector[3] = "a";
    			theEndVector[3] = "a";
    			theDataset.addValue(theStorage.sum(theStartVector, theEndVector), actualString, theName);
    		}
    	}
        
        JFreeChart theChart = ChartFactory.createBarChart(
                            null, 
							theRes.getString(theResPrefix.key("persons")), 
							theRes.getString(theResPrefix.key("hours")), 
							theDataset, 
							PlotOrientation.VERTICAL, 
							true, false, false);
        
        // apply configurations
        BarChartConfigurator theConf = new BarChartConfigurator(theChart);
        ArrayList theColors = new ArrayList(2);
        // With plan on, the colours are plan then actual; with only actual, its single series gets
        // COLOR_A. For example, PA_BOTH gives [COLOR_P, COLOR_A] and "a" gives [COLOR_A].
        theColors.add(p ? COLOR_P : COLOR_A);
        if(p) theColors.add(COLOR_A);
        theConf.setSeriesColors(theColors);
        theConf.useGradientPaint(100);
        // Bars are capped at 2.5 % of the axis width, and with the zero item margin below, a
        // person's plan and actual bars sit side by side without a gap.
        theConf.setMaximumBarWidth(0.025);
        theConf.useIntegerValuesForRangeAxis();
        theConf.setRange(theRangeType);
        ((BarRenderer) theConf.getRenderer()).setItemMargin(0);
        
        // Add markers
        CategoryPlot thePlot = theChart.getCategoryPlot();
        thePlot.getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.UP_45);
        // A second pass over the same persons adds a translucent gray band behind each name
        // category, in the background layer under the bars.
        for(Iterator it=thePersons.iterator(); it.hasNext(); ) {
            Wrapper thePerson = (Wrapper) it.next();
            String theName = thePerson.getName();
            CategoryMarker theMarker = new CategoryMarker(theName);
            theMarker.setPaint(Color.GRAY);
            theMarker.setAlpha(0.25f);
            thePlot.addDomainMarker(theMarker, Layer.BACKGROUND);
        }
        
        return theChart;
    }

    public boolean supports(ChartContext aChartContext) {
    	return aChartContext.getModel() instanceof AttributedStructuredElementWrapper 
    	&& !((AttributedStructuredElementWrapper) aChartContext.getModel()).isRoot();
    }
}
