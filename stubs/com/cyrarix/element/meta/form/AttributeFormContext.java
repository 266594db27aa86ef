/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.element.meta.form;

import com.cyrarix.element.meta.AttributeUpdate;
import com.cyrarix.element.meta.gui.MetaAttributeGUIHelper;
import com.cyrarix.layout.ResPrefix;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.model.ComplexField;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.layout.form.model.StringField;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLObject;
import com.cyrarix.model.TLStructuredTypePart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A form with one field per attribute of a type, for creating an object (fields named by
 * {@link MetaAttributeGUIHelper#getAttributeIDCreate(TLStructuredTypePart)}) or editing one (fields
 * named by {@link MetaAttributeGUIHelper#getAttributeID(String, TLObject)}, initial values from the
 * object), labelled by the attribute name. The kind of field follows the attribute: a select field over the attribute's options for
 * references, classifiers, currencies and multiple attributes, a text field for strings, a typed
 * field for dates, numbers and flags.
 */
public class AttributeFormContext extends FormContext {

	private final List<AttributeUpdate> _updates = new ArrayList<>();

	/**
	 * Creates an empty attribute form (host-side).
	 */
	public AttributeFormContext(String aName, ResPrefix aResPrefix) {
		super(aName, aResPrefix);
	}

	/**
	 * Makes the field of the attribute from the update (name from the update's object, initial
	 * value from the update), adds it to this form and returns it (host-side).
	 */
	public FormField addAttribute(TLStructuredTypePart anAttribute, AttributeUpdate anUpdate) {
		TLObject theObject = anUpdate.getObject();
		String theName = theObject == null ? MetaAttributeGUIHelper.getAttributeIDCreate(anAttribute)
			: MetaAttributeGUIHelper.getAttributeID(anAttribute.getName(), theObject);
		FormField theField = createField(theName, anAttribute, anUpdate.getValue());
		theField.setMandatory(anAttribute.isMandatory());
		theField.setLabel(anAttribute.getName());
		anUpdate.setField(theField);
		_updates.add(anUpdate);
		addMember(theField);
		return theField;
	}

	private static FormField createField(String aName, TLStructuredTypePart anAttribute, Object aValue) {
		String theType = anAttribute.getValueType();
		if (anAttribute.isMultiple() || "reference".equals(theType) || "classifier".equals(theType)
			|| "currency".equals(theType)) {
			return new SelectField(aName, anAttribute.getOptions(), anAttribute.isMultiple(), aValue);
		}
		switch (theType) {
			case "string":
				return new StringField(aName, aValue == null ? null : aValue.toString());
			case "date":
				return new ComplexField(aName, Date.class, aValue);
			case "double":
			case "int":
				return new ComplexField(aName, Number.class, aValue);
			case "boolean":
				return new ComplexField(aName, Boolean.class, aValue);
			default:
				return new ComplexField(aName, Object.class, aValue);
		}
	}

	/**
	 * The field of the named attribute of the type, null if the form has none.
	 */
	public FormField getField(String anAttribute, TLClass aType) {
		AttributeUpdate theUpdate = getUpdate(anAttribute, aType);
		return theUpdate == null ? null : theUpdate.getField();
	}

	/**
	 * The current value of the field of the named attribute of the type as attribute value (see
	 * {@link AttributeUpdate#getNewValue()}), null if the form has no such field (host-side).
	 */
	public Object getAttributeValue(String anAttribute, TLClass aType) {
		AttributeUpdate theUpdate = getUpdate(anAttribute, aType);
		return theUpdate == null ? null : theUpdate.getNewValue();
	}

	/**
	 * The update of the named attribute of the type: the one of the type's attribute, else the one
	 * of an attribute of that name; null if none (host-side).
	 */
	public AttributeUpdate getUpdate(String anAttribute, TLClass aType) {
		TLStructuredTypePart thePart = aType == null ? null : aType.getPart(anAttribute);
		for (AttributeUpdate theUpdate : _updates) {
			if (theUpdate.getPart() == thePart) {
				return theUpdate;
			}
		}
		for (AttributeUpdate theUpdate : _updates) {
			if (theUpdate.getPart().getName().equals(anAttribute)) {
				return theUpdate;
			}
		}
		return null;
	}

	/**
	 * The updates of all attributes of this form, in the order they were added (host-side).
	 */
	public List<AttributeUpdate> getUpdates() {
		return Collections.unmodifiableList(_updates);
	}
}
