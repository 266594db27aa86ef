/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.reporting.report.view.component;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.layout.form.component.FormComponent;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.reporting.report.control.producer.ChartContext;

/**
 * Form of filter fields for charts: the form is filled by {@link #fill(FormContext)}, and the
 * filter values are handed to the chart producers in a {@link ChartContext} filled by
 * {@link #fill(ChartContext)}.
 */
public class DefaultProducerFilterComponent extends FormComponent {

	/**
	 * Configuration of a filter component.
	 */
	public interface Config extends FormComponent.Config {
		// No properties used.
	}

	private ChartContext _chartContext;

	/**
	 * Creates a filter component from its configuration.
	 */
	public DefaultProducerFilterComponent(InstantiationContext aContext, Config aConfig) throws ConfigurationException {
		super(aContext, aConfig);
	}

	/**
	 * A new form "filterForm" filled by {@link #fill(FormContext)}.
	 */
	@Override
	public FormContext createFormContext() {
		FormContext theContext = new FormContext("filterForm", getResPrefix());
		fill(theContext);
		return theContext;
	}

	/**
	 * Adds the filter fields to the new form; none here.
	 */
	protected void fill(FormContext aContext) {
		// The filter fields come from subclasses.
	}

	/**
	 * Puts the filter values into the context of the charts; none here.
	 */
	protected void fill(ChartContext aContext) {
		// The filter values come from subclasses.
	}

	/**
	 * Refreshes the charts after a filter change: their context is made anew from the model and
	 * the current filter values.
	 */
	public void update() {
		_chartContext = newChartContext();
	}

	/**
	 * The context the charts are made from; made anew after the model changed (host-side).
	 */
	public ChartContext getChartContext() {
		if (_chartContext == null) {
			_chartContext = newChartContext();
		}
		return _chartContext;
	}

	private ChartContext newChartContext() {
		ChartContext theContext = new ChartContext(getModel());
		fill(theContext);
		return theContext;
	}

	/**
	 * Sets the model; the charts of another model are made anew.
	 */
	@Override
	public void setModel(Object aModel) {
		Object theOld = getModel();
		super.setModel(aModel);
		if (theOld != getModel()) {
			_chartContext = null;
		}
	}
}
