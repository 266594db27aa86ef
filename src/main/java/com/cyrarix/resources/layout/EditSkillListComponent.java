/*
 * Edits the skill list, adding one name column per supported locale and keeping the names within
 * each language column unique. createFormContext sorts the table ascending by its first column and
 * removes every filter provider. The row builders add one string field per locale, filled from
 * that locale's label for existing elements and left empty for new rows. On each constraint
 * refresh, the component walks the row groups in order and rebuilds one UniqueValuesDependency per
 * locale over the fields collected so far. The two maps are keyed by locale name and live across
 * refreshes.
 */
package com.cyrarix.resources.layout;

import com.cyrarix.basic.ArrayUtil;
import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.util.ResourcesModule;
import com.cyrarix.knowledge.gui.layout.list.FastListElementLabelProvider;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.layout.admin.component.EditListComponent;
import com.cyrarix.layout.form.FormContainer;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.FormMember;
import com.cyrarix.layout.form.constraints.UniqueValuesDependency;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.StringField;
import com.cyrarix.layout.form.model.TableField;
import com.cyrarix.layout.scripting.recorder.ScriptingRecorder;
import com.cyrarix.layout.table.SortConfig;
import com.cyrarix.layout.table.SortConfigFactory;
import com.cyrarix.layout.table.model.ColumnConfiguration;
import com.cyrarix.layout.table.model.TableConfiguration;
import com.cyrarix.util.Resources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EditSkillListComponent extends EditListComponent {

	public EditSkillListComponent( InstantiationContext context, EditListComponent.Config aSomeAttrs ) throws ConfigurationException {
		super( context, aSomeAttrs );
	}

	/**
	 * Holds the currently attached uniqueness dependency per locale name. It is replaced each time
	 * a row group is processed.
	 */
	private Map<String, UniqueValuesDependency> dependencies = new HashMap<>();

	/**
	 * Holds per supported locale name the fields of the rows met so far in the current refresh.
	 */
	private Map<String, List<FormField>> columnFields = new HashMap<>();

	/** @see com.cyrarix.layout.admin.component.EditListComponent#createFormContext() */
	@Override
	public FormContext createFormContext() {

		FormContext aContext = super.createFormContext();

		final TableField tableField = (TableField) aContext.getField("field_tablelist");
		// The table field is marked so the scripting recorder does not record it.
		ScriptingRecorder.annotateAsDontRecord(tableField);

		/*
		 * Wenn die Tabelle das erste Mal aufgebaut wird, soll sie aufsteigend
		 * nach der ersten Spalte sortiert sein
		 */
		List<SortConfig> sortConfig = Collections.singletonList(SortConfigFactory.ascending((String) ArrayUtil.getFirst(getColumns())));
		TableConfiguration tableConfiguration = tableField.getTableModel().getTableConfiguration();
		tableConfiguration.setDefaultSortOrder(sortConfig);
		// Filters are removed at every level: the default provider, the table provider and each
		// declared column's provider.
		tableConfiguration.setDefaultFilterProvider(null);
		tableConfiguration.setFilterProvider(null);
		for (ColumnConfiguration column : tableConfiguration.getDeclaredColumns()) {
			column.setFilterProvider(null);
		}
		return aContext;

	}

	

	protected void addMoreToRow( Map aRow, FastListElement aElement, FormContainer aGroup ) {
		String[] supportedLanguages = ResourcesModule.getInstance().getSupportedLocaleNames();
		for (int i = 0; i < supportedLanguages.length; i++) {
			// The keys follow the pattern "column_i18n_" plus locale name, so the locales "de" and
			// "en" give "column_i18n_de" and "column_i18n_en". The field value is the element's
			// label in that locale.
			aRow.put("column_i18n_" + supportedLanguages[i], createSkillNameField("field_column_i18n_" + supportedLanguages[i], 
				Resources.getInstance(supportedLanguages[i]).getString(FastListElementLabelProvider.labelKey(aElement), null), aGroup, i));
		}
	}
	
	protected void addMoreToNewRow(Map aRow, FormContainer aGroup) {
		String[] supportedLanguages = ResourcesModule.getInstance().getSupportedLocaleNames();
		for (int i = 0; i < supportedLanguages.length; i++) {
			// New rows get the same per-locale columns, but with no value.
			aRow.put("column_i18n_" + supportedLanguages[i], createSkillNameField("field_column_i18n_" + supportedLanguages[i], null, aGroup, i));
		}
	}

	protected List createSkillNameField(String aName, String aValue, FormContainer aGroup, int languageID) {
		StringField theField = fieldHelper.createStringField(aName, aValue, null, aGroup, false, true);
		String[] supportedLanguages = ResourcesModule.getInstance().getSupportedLocaleNames();
		// languageID is an index into the supported locale names. Callers pass their loop index
		// over the same array, so the label matches the column.
		String language = supportedLanguages[languageID];
		// The label is the "name_i18n_" message with the locale's display language filled in as
		// its parameter.
		theField.setLabel(Resources.getInstance().getMessage(getResPrefix().key("name_i18n_"),
				new Object[] { ResourcesModule.localeFromString(language).getDisplayLanguage() }));
		// The returned controls are what the row map stores under the column key.
		return fieldHelper.createControls(theField, this);
	}
	
	@Override
    protected void refreshConstraintsAndListeners() {
            super.refreshConstraintsAndListeners();
            
            if (hasFormContext()) {
                // The collected fields restart empty on every refresh, while old dependencies are
                // detached one by one as each locale is rebuilt.
                columnFields.clear();
                for (Iterator<? extends FormMember> members = getFormContext().getMembers(); members.hasNext();) {
                    FormMember nextMember = members.next();
                    String nextMemberName = nextMember.getName();
                    
                    /*
                     * FIXME Dirty Hack: FormGroup should provide their group-Name or another
                     * possibility to identify the group
                     */
                    if (nextMemberName.startsWith("table_edit_fields_group")) {
                    	FormContainer aGroup = (FormContainer) nextMember;
                        updateUniqueValuesPerLanguageColumnDependencies(aGroup);
                    }
                }
            }
        }
	
	/**
	 * Update the dependencies which checks, that all values in a column are
	 * unique.
	 * 
	 * Method is called with all fields that belongs to one row of the
	 * dialog-table; the new dependency of a column also covers the fields of
	 * the rows met before in the same refresh.
	 * 
	 * @param aGroup
	 *            consists of all fields, that belongs to one row of the
	 *            dialog-table.
	 */
	protected void updateUniqueValuesPerLanguageColumnDependencies(FormContainer aGroup) {

		String[] supportedLanguages = ResourcesModule.getInstance().getSupportedLocaleNames();
		for (int i = 0; i < supportedLanguages.length; i++) {
			UniqueValuesDependency uvDependency = dependencies
					.get(supportedLanguages[i]);
			// The previous dependency is detached before replacing it, so at most one dependency
			// per locale stays attached.
			if (uvDependency != null && uvDependency.isAttached()) {
				uvDependency.detach();
			}
			// The list grows across rows. After the first row the dependency covers one field per
			// locale, and after the third row it covers three. The one left attached at the end
			// spans all rows.
			List<FormField> fieldList = columnFields.computeIfAbsent(supportedLanguages[i], aLanguage -> new ArrayList<>());
			for (Iterator<FormField> groupFields = aGroup.getFields();
					groupFields.hasNext();) {
				FormField field = groupFields.next();
				if (field instanceof  StringField 
					&& field.getName().startsWith("field_column_i18n_" + supportedLanguages[i])) {
					fieldList.add(field);
				}
			}
			UniqueValuesDependency uniqueValuesDependency = 
				new UniqueValuesDependency(fieldList.toArray(new FormField[0]));
			dependencies.put(supportedLanguages[i], uniqueValuesDependency);
			// The new dependency is attached at once, replacing the one detached above.
			uniqueValuesDependency.attach();
			
		}
	}
		
}
