/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.reporting.report.control.producer;

import java.util.HashMap;
import java.util.Map;

/**
 * What a chart is made from: the model and the values a filter component sets.
 */
public class ChartContext {

	private final Object _model;

	private final Map<String, Object> _values = new HashMap<>();

	/**
	 * Creates a context for the given model.
	 */
	public ChartContext(Object aModel) {
		_model = aModel;
	}

	/**
	 * The model of the chart.
	 */
	public Object getModel() {
		return _model;
	}

	/**
	 * The value stored under the key, <code>null</code> if none.
	 */
	public Object getValue(String aKey) {
		return _values.get(aKey);
	}

	/**
	 * Stores a value under the key.
	 */
	public void setValue(String aKey, Object aValue) {
		_values.put(aKey, aValue);
	}
}
