/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.base.chart.configurator;

import java.awt.Paint;
import java.util.List;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.category.GradientBarPainter;
import org.jfree.data.category.CategoryDataset;

/**
 * Configures a bar chart (a {@link CategoryPlot}) in place. Series settings apply to the selected
 * dataset and renderer (index 0 until changed).
 */
public class BarChartConfigurator {

	/** Range type: the axis range is found automatically and includes zero. */
	private static final String RANGE_AUTO = "auto";

	/** Range type: the axis range is clipped to the values shown (need not include zero). */
	private static final String RANGE_CLIP = "clip";

	private final JFreeChart _chart;

	private int _dataset;

	private int _renderer;

	/**
	 * Creates a configurator of the given chart.
	 */
	public BarChartConfigurator(JFreeChart aChart) {
		_chart = aChart;
	}

	/**
	 * Gives series i of the selected dataset the i-th colour of the list (repeated if the list is
	 * shorter), painted by the selected renderer.
	 */
	public void setSeriesColors(List<?> aColors) {
		if (aColors.isEmpty()) {
			return;
		}
		CategoryDataset theDataset = plot().getDataset(_dataset);
		int theCount = theDataset == null ? aColors.size() : Math.max(theDataset.getRowCount(), aColors.size());
		CategoryItemRenderer theRenderer = getRenderer();
		for (int i = 0; i < theCount; i++) {
			theRenderer.setSeriesPaint(i, (Paint) aColors.get(i % aColors.size()));
		}
	}

	/**
	 * Paints the bars of the selected renderer with a gradient; the amount (0-100) scales its
	 * strength.
	 */
	public void useGradientPaint(int anAmount) {
		if (getRenderer() instanceof BarRenderer) {
			double theFactor = Math.max(0, Math.min(100, anAmount)) / 100d;
			((BarRenderer) getRenderer()).setBarPainter(new GradientBarPainter(0.10 * theFactor, 0.20 * theFactor, 0.80 * theFactor));
		}
	}

	/**
	 * Sets the maximum bar width (fraction of the axis length) of the selected renderer.
	 */
	public void setMaximumBarWidth(double aWidth) {
		if (getRenderer() instanceof BarRenderer) {
			((BarRenderer) getRenderer()).setMaximumBarWidth(aWidth);
		}
	}

	/**
	 * Lets the range axis show integer ticks only.
	 */
	public void useIntegerValuesForRangeAxis() {
		if (plot().getRangeAxis() instanceof NumberAxis) {
			((NumberAxis) plot().getRangeAxis()).setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		}
	}

	/**
	 * Applies the range type: "auto" (automatic range from zero) or "clip" (automatic range
	 * clipped to the values shown, bars included); <code>null</code> leaves the axis as it is.
	 */
	public void setRange(String aRangeType) {
		if (aRangeType == null) {
			return;
		}
		if (!RANGE_AUTO.equals(aRangeType) && !RANGE_CLIP.equals(aRangeType)) {
			throw new IllegalArgumentException("Unknown range type: " + aRangeType);
		}
		boolean theFromZero = RANGE_AUTO.equals(aRangeType);
		CategoryPlot thePlot = plot();
		for (int i = 0; i < thePlot.getRendererCount(); i++) {
			if (thePlot.getRenderer(i) instanceof BarRenderer) {
				((BarRenderer) thePlot.getRenderer(i)).setIncludeBaseInRange(theFromZero);
			}
		}
		if (thePlot.getRangeAxis() instanceof NumberAxis) {
			((NumberAxis) thePlot.getRangeAxis()).setAutoRangeIncludesZero(theFromZero);
		}
		if (thePlot.getRangeAxis() != null) {
			thePlot.getRangeAxis().setAutoRange(true);
		}
	}

	/**
	 * The selected renderer.
	 */
	public CategoryItemRenderer getRenderer() {
		return plot().getRenderer(_renderer);
	}

	/**
	 * Selects the dataset the following series settings refer to.
	 */
	public void useConfigurationDataset(int anIndex) {
		_dataset = anIndex;
	}

	/**
	 * Selects the renderer the following settings apply to.
	 */
	public void useConfigurationRenderer(int anIndex) {
		_renderer = anIndex;
	}

	private CategoryPlot plot() {
		return _chart.getCategoryPlot();
	}
}
