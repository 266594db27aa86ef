/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.element.meta.form.component;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.element.meta.AttributeUpdate;
import com.cyrarix.element.meta.MetaElementFactory;
import com.cyrarix.element.meta.form.AttributeFormContext;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.form.FormContainer;
import com.cyrarix.layout.form.component.FormComponent;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLObject;
import com.cyrarix.model.TLStructuredTypePart;

/**
 * Component editing its model: a field per attribute of the type named by
 * {@link #getMetaElementName()}, filled from the model.
 */
public abstract class EditAttributedComponent extends FormComponent {

	/**
	 * Configuration of an edit component.
	 */
	public interface Config extends FormComponent.Config {

		/**
		 * The id of the command deleting the model.
		 */
		String getDeleteCommand();

		/**
		 * Whether the component is shown without a model.
		 */
		boolean getShowNoModel();
	}

	/**
	 * Creates an edit component from its configuration.
	 */
	public EditAttributedComponent(InstantiationContext aContext, Config aConfig) throws ConfigurationException {
		super(aContext, aConfig);
	}

	/**
	 * The name of the edited type.
	 */
	protected abstract String getMetaElementName();

	/**
	 * Builds an {@link AttributeFormContext} with a field per attribute of the edited type, filled
	 * from the model (none without a model), then calls
	 * {@link #postModify(LayoutComponent, TLClass, TLObject, AttributeFormContext, FormContainer)}.
	 */
	@Override
	public FormContext createFormContext() {
		TLClass theType = MetaElementFactory.getInstance().getGlobalMetaElement(getMetaElementName());
		TLObject theObject = (TLObject) getModel();
		AttributeFormContext theContext = new AttributeFormContext("editForm", getResPrefix());
		if (theObject != null) {
			for (TLStructuredTypePart thePart : theType.getParts()) {
				theContext.addAttribute(thePart, new AttributeUpdate(thePart, theObject));
			}
		}
		postModify(this, theType, theObject, theContext, theContext);
		return theContext;
	}

	/**
	 * Called after the attribute fields were made; nothing more here.
	 */
	public void postModify(LayoutComponent aComponent, TLClass aType, TLObject anObject, AttributeFormContext aContext,
			FormContainer aGroup) {
		// Subclasses adjust the fields.
	}

	/**
	 * Whether the component accepts the model: no model if {@link Config#getShowNoModel()}, else
	 * as {@link #supportsInternalModelNonNull(Object)} says.
	 */
	@Override
	protected boolean supportsInternalModel(Object aModel) {
		if (aModel == null) {
			return ((Config) getConfig()).getShowNoModel();
		}
		return supportsInternalModelNonNull(aModel);
	}

	/**
	 * Whether the component accepts the (non-null) model; any wrapper here.
	 */
	protected boolean supportsInternalModelNonNull(Object aModel) {
		return aModel instanceof Wrapper;
	}
}
