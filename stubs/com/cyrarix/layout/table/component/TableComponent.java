/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.table.component;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.layout.component.Selectable;
import com.cyrarix.mig.html.ListModelBuilder;
import com.cyrarix.mig.html.layout.LayoutComponent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Table whose rows the configured {@link ListModelBuilder} makes; one row can be selected.
 */
public class TableComponent extends LayoutComponent implements Selectable {

	/**
	 * Configuration of a table.
	 */
	public interface Config extends LayoutComponent.Config {

		/**
		 * The builder of the rows (host-side).
		 */
		ListModelBuilder getModelBuilder();
	}

	private Object _selected;

	/**
	 * Creates a table from its configuration.
	 */
	public TableComponent(InstantiationContext aContext, Config aConfig) throws ConfigurationException {
		super(aContext, aConfig);
	}

	/**
	 * The rows: what the builder makes for the model and this table, made anew on each call as
	 * the host does on each display (host-side).
	 */
	public List<Object> getRows() {
		Object theList = builder().getModel(getModel(), this);
		return theList == null ? new ArrayList<>() : new ArrayList<>((Collection<?>) theList);
	}

	/**
	 * The selected row, null if none.
	 */
	@Override
	public Object getSelected() {
		return _selected;
	}

	/**
	 * Selects a row; null clears the selection (host-side).
	 */
	public void setSelected(Object aRow) {
		_selected = aRow;
	}

	/**
	 * Whether the builder accepts the model.
	 */
	@Override
	protected boolean supportsInternalModel(Object aModel) {
		return builder().supportsModel(aModel, this);
	}

	/**
	 * Sets the model; the selection is cleared.
	 */
	@Override
	public void setModel(Object aModel) {
		super.setModel(aModel);
		_selected = null;
	}

	private ListModelBuilder builder() {
		return ((Config) getConfig()).getModelBuilder();
	}
}
