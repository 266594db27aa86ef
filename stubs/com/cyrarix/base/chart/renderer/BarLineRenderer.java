/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.base.chart.renderer;

import java.awt.BasicStroke;

import org.jfree.chart.renderer.category.LineAndShapeRenderer;

/**
 * Renderer of the line series drawn over the bars of a bar chart: lines without shapes.
 */
public class BarLineRenderer extends LineAndShapeRenderer {

	/**
	 * Creates a renderer drawing its lines with the given width.
	 */
	public BarLineRenderer(int aLineWidth) {
		super(true, false);
		setAutoPopulateSeriesStroke(false);
		setDefaultStroke(new BasicStroke(aLineWidth));
	}
}
