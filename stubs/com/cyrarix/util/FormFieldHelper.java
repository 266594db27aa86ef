/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.util;

import com.cyrarix.layout.ResourceProvider;
import com.cyrarix.layout.form.FormContainer;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.model.ComplexField;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.layout.form.model.StringField;

import java.text.Format;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates the fields of a component, remembers them by name, and keeps their values as data
 * between two builds of the form ({@link #updateAllDataFromFields()}, {@link #getData(String)}).
 * Nothing is rendered, so display formats are not used.
 */
public class FormFieldHelper {

	private final Map<String, FormField> _fields = new LinkedHashMap<>();

	private final Map<String, Object> _data = new HashMap<>();

	/**
	 * Creates a helper without fields and data.
	 */
	public FormFieldHelper() {
		super();
	}

	/**
	 * The field of the given name created by this helper, null if none.
	 */
	public FormField getField(String aName) {
		return _fields.get(aName);
	}

	/**
	 * Forgets the fields created so far (no controls are kept, as nothing is rendered); the saved
	 * data stays.
	 */
	public void clearFieldsAndControls() {
		_fields.clear();
	}

	/**
	 * The value saved for the field of the given name by {@link #updateAllDataFromFields()}, null
	 * if none.
	 */
	public Object getData(String aName) {
		return _data.get(aName);
	}

	/**
	 * Saves the current value of every field of this helper as its data.
	 */
	public void updateAllDataFromFields() {
		for (FormField theField : _fields.values()) {
			_data.put(theField.getName(), theField.getValue());
		}
	}

	/**
	 * Creates a field for a typed value: a date field for a date, a number field for a number, else
	 * a field for values of the value's class (any value for null).
	 *
	 * @param aFormat
	 *        Display format, null for the default one.
	 * @param anAddToContainer
	 *        Whether the field is added to the container.
	 */
	public ComplexField createComplexField(String aName, Object aValue, Format aFormat, FormContainer aContainer,
			boolean aMandatory, boolean anAddToContainer) {
		Class<?> theType = aValue instanceof Date ? Date.class
			: aValue instanceof Number ? Number.class : aValue == null ? Object.class : aValue.getClass();
		ComplexField theField = new ComplexField(aName, theType, aValue);
		theField.setMandatory(aMandatory);
		return register(theField, aContainer, anAddToContainer);
	}

	/**
	 * Creates a text field.
	 *
	 * @param aFormat
	 *        Display format, null for the default one.
	 * @param anAddToContainer
	 *        Whether the field is added to the container.
	 */
	public StringField createStringField(String aName, String aValue, Format aFormat, FormContainer aContainer,
			boolean aMandatory, boolean anAddToContainer) {
		StringField theField = new StringField(aName, aValue);
		theField.setMandatory(aMandatory);
		return register(theField, aContainer, anAddToContainer);
	}

	/**
	 * Creates a single selection field over the options and adds it to the container.
	 *
	 * @param aSelection
	 *        The selected options (a collection), a single selected option, or null.
	 * @param aLabelProvider
	 *        Provider of the option labels, null for their strings.
	 */
	public SelectField createSingleSelectField(String aName, List aOptions, Object aSelection,
			ResourceProvider aLabelProvider, FormContainer aContainer) {
		SelectField theField = new SelectField(aName, aOptions, false, aSelection);
		if (aLabelProvider != null) {
			theField.setOptionLabelProvider(aLabelProvider);
		}
		return register(theField, aContainer, true);
	}

	private <F extends FormField> F register(F aField, FormContainer aContainer, boolean anAdd) {
		_fields.put(aField.getName(), aField);
		if (anAdd) {
			aContainer.addMember(aField);
		}
		return aField;
	}

	/**
	 * The controls displaying the field for the component: the field itself, as nothing is
	 * rendered.
	 */
	public List createControls(FormField aField, Object aComponent) {
		return Collections.singletonList(aField);
	}

	/**
	 * The single value of the field of the given name (see {@link #getSingleProperValue(FormField)}),
	 * null if there is no such field.
	 */
	public Object getSingleProperValueFrom(String aName) {
		FormField theField = getField(aName);
		return theField == null ? null : getSingleProperValue(theField);
	}

	/**
	 * The date of the field of the given name, null if it holds none.
	 */
	public Date getDateValueFrom(String aName) {
		FormField theField = getField(aName);
		Object theValue = theField == null ? null : theField.getValue();
		return theValue instanceof Date ? (Date) theValue : null;
	}

	/**
	 * The single value of the field: of a collection value (e.g. a selection) its only element,
	 * null if it holds none or several.
	 */
	public static Object getSingleProperValue(FormField aField) {
		Object theValue = aField.getValue();
		if (theValue instanceof Collection) {
			Collection<?> theValues = (Collection<?>) theValue;
			return theValues.size() == 1 ? theValues.iterator().next() : null;
		}
		return theValue;
	}
}
