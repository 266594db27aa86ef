/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.base.chart.configurator;

import com.cyrarix.layout.ResPrefix;
import com.cyrarix.layout.ResourceProvider;
import com.cyrarix.mig.html.I18NResourceProvider;

/**
 * Settings of the range axis of charts; see {@link BarChartConfigurator#setRange(String)}.
 */
public class RangeAxisChartConfigurator {

	/**
	 * Labels of the range types "auto" and "clip" (texts of "chart.rangeType.auto",
	 * "chart.rangeType.clip").
	 */
	public static final ResourceProvider RANGE_TYPE_RESOURCE_PROVIDER = new I18NResourceProvider(new ResPrefix("chart.rangeType."));
}
