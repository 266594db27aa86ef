/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.form.model;

import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.table.model.TableConfiguration;

/**
 * A field showing a table (e.g. the rows of an edited list); its table model carries the
 * {@link TableConfiguration} (columns, sort order, filters).
 */
public class TableField extends FormField {

	private final TableModel _tableModel;

	/**
	 * Creates a table field with the given table configuration (host-side).
	 */
	public TableField(String aName, TableConfiguration aConfiguration) {
		super(aName, null);
		_tableModel = new TableModel(aConfiguration);
	}

	/**
	 * The model of the table.
	 */
	public TableModel getTableModel() {
		return _tableModel;
	}

	/**
	 * The model of the table of a {@link TableField}.
	 */
	public static final class TableModel {

		private final TableConfiguration _configuration;

		TableModel(TableConfiguration aConfiguration) {
			_configuration = aConfiguration;
		}

		/**
		 * The configuration of the table.
		 */
		public TableConfiguration getTableConfiguration() {
			return _configuration;
		}
	}
}
