/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.form.component;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.element.meta.form.AttributeFormContext;
import com.cyrarix.knowledge.service.KnowledgeBase;
import com.cyrarix.knowledge.service.PersistencyLayer;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.layout.form.FormContainer;
import com.cyrarix.layout.form.FormField;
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
		if (!theForm.checkAll()) {
			for (FormField theField : theForm.getDescendantFields()) {
				if (theField.hasError()) {
					theResult.addErrorText(theField.getError());
				}
			}
			return theResult;
		}
		Object theCreated = createObject(aComponent, aModel, theForm, someArguments);
		KnowledgeBase theBase = theCreated instanceof Wrapper ? ((Wrapper) theCreated).getKnowledgeBase()
			: PersistencyLayer.getKnowledgeBase();
		if (!theBase.commit()) {
			theBase.rollback();
			theResult.addErrorMessage(
				com.cyrarix.element.workItem.layout.commandHandler.I18NConstants.ERROR_COMMIT_FAILED);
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
