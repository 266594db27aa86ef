/*
 * Tests the skill list editor on the five skills the module start creates. Each row carries one
 * name field per language, stored in the row map under "column_i18n_" plus the language code. A
 * name must be unique within its own language column only. Each test builds its editor through
 * editor(), which restarts the module, so edits from one test do not carry over into the other.
 */
package com.cyrarix.resources.layout;

import static org.junit.Assert.*;

import com.cyrarix.basic.config.ApplicationConfig;
import com.cyrarix.knowledge.wrap.list.FastList;
import com.cyrarix.layout.admin.component.EditListComponent;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.resources.ModuleFixture;
import com.cyrarix.resources.model.SkillResolver;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Editing the skill list with a name per supported language.
 */
public class EditSkillListComponentTest {

	/**
	 * The de and en name fields per skill, empty ones for a new row.
	 */
	@Test
	public void rowsHaveNamePerLanguage() throws Exception {
		EditSkillListComponent theEditor = editor();
		List<Map> theRows = theEditor.getRows();
		// Row 2 is the third skill of the list, and both its German and its English name are
		// shown.
		assertEquals("Webentwicklung", field(theRows.get(2), "de").getValue());
		assertEquals("Web development", field(theRows.get(2), "en").getValue());
		theEditor.addNewRow();
		// The five existing skills fill rows 0 to 4, so the added row is at index 5.
		Map theNew = theEditor.getRows().get(5);
		assertNull(field(theNew, "de").getValue());
		assertNull(field(theNew, "en").getValue());
	}

	/**
	 * Equal names in one language column are an error on both fields, across languages not.
	 */
	@Test
	public void namesUniquePerLanguage() throws Exception {
		EditSkillListComponent theEditor = editor();
		theEditor.addNewRow();
		List<Map> theRows = theEditor.getRows();
		FormField theNewDe = field(theRows.get(5), "de");
		theNewDe.setValue("Webentwicklung");
		assertTrue(theNewDe.hasError());
		// The duplicate marks both the new field and the field it collides with in row 2.
		assertTrue(field(theRows.get(2), "de").hasError());
		// Renaming to an unused name must clear both errors, which checkAll below confirms.
		theNewDe.setValue("Datenbanken");
		FormField theNewEn = field(theRows.get(5), "en");
		// The same text in the en column does not collide with the de name of row 2.
		theNewEn.setValue("Webentwicklung");
		assertFalse(theNewEn.hasError());
		assertTrue(theEditor.getFormContext().checkAll());
		// Giving row 0 the English name that another skill already has makes the whole form fail
		// checkAll.
		field(theRows.get(0), "en").setValue("SQL");
		assertFalse(theEditor.getFormContext().checkAll());
	}

	private static EditSkillListComponent editor() throws Exception {
		ModuleFixture.start();
		EditSkillListComponent theEditor =
			new EditSkillListComponent(null, ApplicationConfig.newConfig(EditListComponent.Config.class));
		theEditor.setModel(FastList.getFastList(SkillResolver.DEFAULT_ID));
		return theEditor;
	}

	private static FormField field(Map aRow, String aLanguage) {
		// Each column entry is a list, and its first element is the field.
		return (FormField) ((List<?>) aRow.get("column_i18n_" + aLanguage)).get(0);
	}
}
