/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.form.component;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.element.meta.form.AttributeFormContext;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.layout.form.FormContainer;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLClass;
import com.cyrarix.tool.boundsec.AbstractCommandHandler;
import com.cyrarix.tool.boundsec.HandlerResult;

import java.util.Map;

/**
 * Command of a create dialog: checks the form of the {@link FormComponent}, creates the object
 * from it through {@link #createObject(LayoutComponent, Object, FormContainer, Map)} and commits.
 */
public abstract class AbstractCreateCommandHandler extends AbstractCommandHandler {

	/**
	 * Configuration of a create command.
	 */
	public interface Config extends AbstractCommandHandler.Config {
		// No properties used.
	}

	/**
	 * Creates a create command from its configuration.
	 */
	public AbstractCreateCommandHandler(InstantiationContext aContext, Config aConfig) {
		super(aContext, aConfig);
	}

	/**
	 * Checks the form; if a field fails, reports the field errors and creates nothing. Else
	 * creates the object and commits its knowledge base (rolled back if the commit fails); the
	 * dialog then closes.
	 */
	@Override
	public HandlerResult handleCommand(DisplayContext aContext, LayoutComponent aComponent, Object aModel,
			Map<String, Object> someArguments) {
		FormContext theForm = ((FormComponent) aComponent).getFormContext();
		HandlerResult theResult = new HandlerResult();
		if (!checkForm(theForm, theResult)
			|| !commit(createObject(aComponent, aModel, theForm, someArguments), theResult)) {
			return theResult;
		}
		theResult.setCloseDialog(true);
		return theResult;
	}

	/**
	 * Creates the new object from the form.
	 */
	public abstract Object createObject(LayoutComponent aComponent, Object aCreateContext,
			FormContainer aFormContainer, Map<String, Object> someArguments);

	/**
	 * The value of the field of the attribute in the form; a single value for a single-valued
	 * attribute.
	 */
	protected Object getMetaFieldValue(AttributeFormContext aForm, TLClass aType, String anAttribute) {
		return aForm.getAttributeValue(anAttribute, aType);
	}
}
