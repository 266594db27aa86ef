/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.element.meta.gui;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.element.meta.AttributeUpdate;
import com.cyrarix.element.meta.form.AttributeFormContext;
import com.cyrarix.layout.form.component.AbstractCreateComponent;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLStructuredTypePart;
import com.cyrarix.model.annotate.Visibility;

/**
 * Create dialog whose form has a field per attribute of the type {@link #getMetaElement()}.
 */
public abstract class CreateAttributedComponent extends AbstractCreateComponent {

	/**
	 * Configuration of a create dialog.
	 */
	public interface Config extends AbstractCreateComponent.Config {
		// The create handler is named by the inherited property.
	}

	/**
	 * Creates a create dialog from its configuration.
	 */
	public CreateAttributedComponent(InstantiationContext aContext, Config aConfig) throws ConfigurationException {
		super(aContext, aConfig);
	}

	/**
	 * The type of the object to create.
	 */
	public abstract TLClass getMetaElement();

	/**
	 * Builds an {@link AttributeFormContext} with a field for each attribute of
	 * {@link #getMetaElement()} that is not {@link Visibility#HIDDEN}; each field's update passes
	 * {@link #modifyUpdateForAdd(String, TLStructuredTypePart, AttributeUpdate)} first.
	 */
	@Override
	public FormContext createFormContext() {
		AttributeFormContext theContext = new AttributeFormContext("createForm", getResPrefix());
		for (TLStructuredTypePart thePart : getMetaElement().getParts()) {
			if (getAttributeVisibility(thePart) == Visibility.HIDDEN) {
				continue;
			}
			AttributeUpdate theUpdate = modifyUpdateForAdd(thePart.getName(), thePart, new AttributeUpdate(thePart, null));
			theContext.addAttribute(thePart, theUpdate);
		}
		return theContext;
	}

	/**
	 * Adjusts the update of a new field, e.g. its initial value; unchanged here.
	 */
	protected AttributeUpdate modifyUpdateForAdd(String aName, TLStructuredTypePart anAttribute, AttributeUpdate anUpdate) {
		return anUpdate;
	}

	/**
	 * How the attribute is shown in the create form; every attribute is editable here.
	 */
	protected Visibility getAttributeVisibility(TLStructuredTypePart anAttribute) {
		return Visibility.EDITABLE;
	}
}
