/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.form.model;

import com.cyrarix.layout.ResourceProvider;
import com.cyrarix.layout.form.CheckException;
import com.cyrarix.layout.form.FormField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A field choosing one or several of its options. Its value is the list of selected objects (empty
 * for none); a collection set as value selects its elements, a single object selects it alone.
 */
public class SelectField extends FormField {

	private final List<?> _options;

	private final boolean _multiple;

	private ResourceProvider _optionLabelProvider;

	/**
	 * Creates a select field over the options with an initial selection (null for none)
	 * (host-side).
	 */
	public SelectField(String aName, List<?> someOptions, boolean aMultiple, Object aSelection) {
		super(aName, aSelection);
		_options = someOptions == null ? Collections.emptyList() : new ArrayList<>(someOptions);
		_multiple = aMultiple;
	}

	@Override
	protected Object normalize(Object aValue) {
		if (aValue == null) {
			return Collections.emptyList();
		}
		if (aValue instanceof Collection) {
			return Collections.unmodifiableList(new ArrayList<>((Collection<?>) aValue));
		}
		return Collections.singletonList(aValue);
	}

	/**
	 * A single selection field takes at most one selected object.
	 */
	@Override
	protected void checkValue(Object aValue) throws CheckException {
		if (!_multiple && ((List<?>) aValue).size() > 1) {
			throw new CheckException("Only one value can be chosen for '" + getLabel() + "'.");
		}
	}

	/**
	 * The selected objects, as a new list.
	 */
	@Override
	public Object getValue() {
		return getSelection();
	}

	/**
	 * The selected objects, as a new list (empty for none).
	 */
	public List getSelection() {
		return new ArrayList<>((List<?>) super.getValue());
	}

	/**
	 * Selects exactly the given object; null clears the selection.
	 */
	public void setAsSingleSelection(Object aValue) {
		setValue(aValue == null ? null : Collections.singletonList(aValue));
	}

	/**
	 * The objects to choose from (host-side).
	 */
	public List<?> getOptions() {
		return Collections.unmodifiableList(_options);
	}

	/**
	 * Sets the provider of the option labels.
	 */
	public void setOptionLabelProvider(ResourceProvider aProvider) {
		_optionLabelProvider = aProvider;
	}
}
