/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.element.meta;

import com.cyrarix.element.meta.form.AttributeFormContext;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.model.TLObject;
import com.cyrarix.model.TLStructuredTypePart;

import java.util.List;

/**
 * The update of one attribute of an object by a form: the attribute, the object (null when the
 * object is still to be created), the initial value of the attribute's field and, once
 * {@link AttributeFormContext#addAttribute(TLStructuredTypePart, AttributeUpdate)} made it, the
 * field itself.
 */
public class AttributeUpdate {

	private final TLStructuredTypePart _part;

	private final TLObject _object;

	private Object _value;

	private FormField _field;

	/**
	 * Creates the update of the attribute of the object; the initial value is the object's value of
	 * the attribute, or null for a new object (object null) (host-side).
	 */
	public AttributeUpdate(TLStructuredTypePart aPart, TLObject anObject) {
		_part = aPart;
		_object = anObject;
		_value = anObject instanceof Wrapper ? ((Wrapper) anObject).getValue(aPart.getName()) : null;
	}

	/**
	 * The updated attribute (host-side).
	 */
	public TLStructuredTypePart getPart() {
		return _part;
	}

	/**
	 * The updated object, null when it is still to be created (host-side).
	 */
	public TLObject getObject() {
		return _object;
	}

	/**
	 * Sets the initial value of the attribute's field (a collection for a multiple attribute).
	 */
	public void setValue(Object aValue) {
		_value = aValue;
	}

	/**
	 * The initial value of the attribute's field (host-side).
	 */
	public Object getValue() {
		return _value;
	}

	/**
	 * The field made for this update, null before (host-side).
	 */
	public FormField getField() {
		return _field;
	}

	/**
	 * Sets the field made for this update; called by {@link AttributeFormContext}.
	 */
	public void setField(FormField aField) {
		_field = aField;
	}

	/**
	 * Whether the field's value differs from its initial value (host-side).
	 */
	public boolean isChanged() {
		return _field != null && _field.isChanged();
	}

	/**
	 * The field's current value as attribute value: for a select field of a single attribute the
	 * selected object (null for none), for a multiple attribute the list of values, else the
	 * field's value (host-side).
	 */
	public Object getNewValue() {
		if (_field == null) {
			return _value;
		}
		Object theValue = _field.getValue();
		if (_field instanceof SelectField && !_part.isMultiple()) {
			List<?> theSelection = (List<?>) theValue;
			return theSelection.isEmpty() ? null : theSelection.get(0);
		}
		return theValue;
	}
}
