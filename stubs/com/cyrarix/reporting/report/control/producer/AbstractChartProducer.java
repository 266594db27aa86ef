/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.reporting.report.control.producer;

import com.cyrarix.basic.config.InstantiationContext;

import org.jfree.chart.JFreeChart;

/**
 * Base of the chart producers: makes a chart from a {@link ChartContext}.
 */
public abstract class AbstractChartProducer {

	/**
	 * Configuration of a chart producer.
	 */
	public interface Config {
		// No options used.
	}

	/**
	 * Creates a producer from its configuration.
	 */
	public AbstractChartProducer(InstantiationContext aContext, Config aConfig) {
		super();
	}

	/**
	 * The chart for the context, <code>null</code> if this producer does not support it.
	 */
	public JFreeChart produceChart(ChartContext aContext) {
		return supports(aContext) ? createChart(aContext) : null;
	}

	/**
	 * Builds the chart for the context.
	 */
	protected abstract JFreeChart createChart(ChartContext aContext);

	/**
	 * Whether this producer can make a chart for the context's model.
	 */
	public abstract boolean supports(ChartContext aContext);
}
