/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.admin.component;

import com.cyrarix.basic.StringServices;
import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.annotation.defaults.StringDefault;
import com.cyrarix.knowledge.wrap.list.FastList;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.layout.form.FormContainer;
import com.cyrarix.layout.form.component.FormComponent;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.StringField;
import com.cyrarix.layout.form.model.TableField;
import com.cyrarix.layout.table.model.TableConfiguration;
import com.cyrarix.util.FormFieldHelper;

import java.text.Format;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Editor of the elements of a {@link FastList} (its model) as table rows. A row is a map from
 * column name to the controls of its field. The form holds the table field "field_tablelist" and
 * for each row a group "table_edit_fields_group_&lt;row index&gt;" with the row's fields; a field
 * made for a row is named with the row index appended ("field_name_0").
 */
public class EditListComponent extends FormComponent {

	/**
	 * Configuration of a list editor.
	 */
	public interface Config extends FormComponent.Config {

		/**
		 * The columns, separated by commas; the column "name" shows the element's name
		 * (host-side).
		 */
		@StringDefault("name")
		String getColumns();
	}

	/** Name of the table field. */
	private static final String TABLE_FIELD = "field_tablelist";

	/** Name prefix of the groups of the fields of the rows. */
	private static final String FIELDS_GROUP = "table_edit_fields_group";

	/** Helper making the fields of the rows. */
	protected FormFieldHelper fieldHelper = new RowFieldHelper();

	private final List<Map> _rows = new ArrayList<>();

	private FormContainer _group;

	private int _rowIndex;

	/**
	 * Creates a list editor from its configuration.
	 */
	public EditListComponent(InstantiationContext aContext, Config aConfig) throws ConfigurationException {
		super(aContext, aConfig);
	}

	/**
	 * The configured column names.
	 */
	protected Object[] getColumns() {
		return StringServices.toArray(((Config) getConfig()).getColumns());
	}

	/**
	 * Builds the form with a row for each element of the list; each row passes
	 * {@link #addMoreToRow(Map, FastListElement, FormContainer)}.
	 */
	@Override
	public FormContext createFormContext() {
		FormContext theContext = new FormContext("editListForm", getResPrefix());
		String[] theColumns = StringServices.toArray(((Config) getConfig()).getColumns());
		theContext.addMember(new TableField(TABLE_FIELD, new TableConfiguration(theColumns)));
		_rows.clear();
		fieldHelper.clearFieldsAndControls();
		FastList theList = (FastList) getModel();
		if (theList != null) {
			for (Object theElement : theList.elements()) {
				FastListElement theListElement = (FastListElement) theElement;
				Map theRow = newRow(theContext, theListElement.getName());
				addMoreToRow(theRow, theListElement, _group);
			}
		}
		return theContext;
	}

	/**
	 * The form; after it was built, {@link #refreshConstraintsAndListeners()} runs.
	 */
	@Override
	public FormContext getFormContext() {
		boolean theNew = !hasFormContext();
		FormContext theContext = super.getFormContext();
		if (theNew) {
			refreshConstraintsAndListeners();
		}
		return theContext;
	}

	/**
	 * Adds a row for a new element, which passes {@link #addMoreToNewRow(Map, FormContainer)};
	 * then {@link #refreshConstraintsAndListeners()} runs (host-side).
	 */
	public void addNewRow() {
		Map theRow = newRow(getFormContext(), null);
		addMoreToNewRow(theRow, _group);
		refreshConstraintsAndListeners();
	}

	/**
	 * The rows of the form (host-side).
	 */
	public List<Map> getRows() {
		getFormContext();
		return Collections.unmodifiableList(_rows);
	}

	/**
	 * Attaches the constraints and listeners spanning the rows anew, after the rows changed; the
	 * rows made here have none.
	 */
	protected void refreshConstraintsAndListeners() {
		// The fields of the configured columns have no constraints across rows.
	}

	/**
	 * Adds further columns to the row of an existing element; none here.
	 */
	protected void addMoreToRow(Map aRow, FastListElement anElement, FormContainer aGroup) {
		// Subclasses add columns.
	}

	/**
	 * Adds further columns to the row of a new element; none here.
	 */
	protected void addMoreToNewRow(Map aRow, FormContainer aGroup) {
		// Subclasses add columns.
	}

	private Map newRow(FormContext aContext, String aName) {
		_rowIndex = _rows.size();
		_group = new FormContainer(FIELDS_GROUP + "_" + _rowIndex);
		aContext.addMember(_group);
		Map<String, Object> theRow = new LinkedHashMap<>();
		for (Object theColumn : getColumns()) {
			String theValue = "name".equals(theColumn) ? aName : null;
			StringField theField = fieldHelper.createStringField("field_" + theColumn, theValue, null, _group, false, true);
			theRow.put((String) theColumn, fieldHelper.createControls(theField, this));
		}
		_rows.add(theRow);
		return theRow;
	}

	/**
	 * Field helper naming each field with the index of the row it is made for.
	 */
	private class RowFieldHelper extends FormFieldHelper {

		RowFieldHelper() {
			super();
		}

		@Override
		public StringField createStringField(String aName, String aValue, Format aFormat, FormContainer aContainer,
				boolean aMandatory, boolean anAddToContainer) {
			return super.createStringField(aName + "_" + _rowIndex, aValue, aFormat, aContainer, aMandatory,
				anAddToContainer);
		}
	}
}
