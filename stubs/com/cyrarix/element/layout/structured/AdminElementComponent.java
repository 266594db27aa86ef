/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.element.layout.structured;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.element.meta.AttributeUpdate;
import com.cyrarix.element.meta.form.AttributeFormContext;
import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.layout.form.component.FormComponent;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.model.TLStructuredTypePart;
import com.cyrarix.model.annotate.Visibility;

/**
 * Component editing a structured element: a field per attribute of its type, filled from the
 * element.
 */
public class AdminElementComponent extends FormComponent {

	/**
	 * Configuration of the component.
	 */
	public interface Config extends FormComponent.Config {
		// No properties used.
	}

	/**
	 * Creates the component from its configuration.
	 */
	public AdminElementComponent(InstantiationContext aContext, Config aConfig) throws ConfigurationException {
		super(aContext, aConfig);
	}

	/**
	 * Builds an {@link AttributeFormContext} with a field for each attribute of the element's type
	 * that is not {@link Visibility#HIDDEN}, then calls
	 * {@link #addMoreAttributes(Object, AttributeFormContext, boolean)}; empty without a model.
	 */
	@Override
	public FormContext createFormContext() {
		AttributeFormContext theContext = new AttributeFormContext("elementForm", getResPrefix());
		StructuredElement theElement = (StructuredElement) getModel();
		if (theElement != null) {
			for (TLStructuredTypePart thePart : theElement.tType().getParts()) {
				if (getAttributeVisibility(thePart) != Visibility.HIDDEN) {
					theContext.addAttribute(thePart, new AttributeUpdate(thePart, theElement));
				}
			}
			addMoreAttributes(theElement, theContext, false);
		}
		return theContext;
	}

	/**
	 * Adds further members for the model to the form; none here.
	 */
	protected void addMoreAttributes(Object aModel, AttributeFormContext aContext, boolean aCreate) {
		// Subclasses add members.
	}

	/**
	 * How the attribute is shown in the form; every attribute is editable here.
	 */
	protected Visibility getAttributeVisibility(TLStructuredTypePart anAttribute) {
		return Visibility.EDITABLE;
	}

	/**
	 * Only structured elements are edited.
	 */
	@Override
	protected boolean supportsInternalModel(Object aModel) {
		return aModel instanceof StructuredElement;
	}
}
