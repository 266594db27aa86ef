/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.form.component;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.tool.boundsec.AbstractCommandHandler;
import com.cyrarix.tool.boundsec.HandlerResult;
import com.cyrarix.tool.execution.ExecutabilityRule;
import com.cyrarix.tool.execution.ExecutableState;

import java.util.Map;

/**
 * Command storing the form of a component into its model through
 * {@link #storeChanges(LayoutComponent, FormContext, Object)}, then committing.
 */
public abstract class AbstractApplyCommandHandler extends AbstractCommandHandler {

	/**
	 * Configuration of an apply command.
	 */
	public interface Config extends AbstractCommandHandler.Config {
		// No properties used.
	}

	/** Executable only for a component with a model. */
	private static final ExecutabilityRule HAS_MODEL = (aComponent, aModel, someValues) -> aModel != null
		? ExecutableState.EXECUTABLE : ExecutableState.NO_EXEC_NOT_SUPPORTED;

	/**
	 * Creates an apply command from its configuration.
	 */
	public AbstractApplyCommandHandler(InstantiationContext aContext, Config aConfig) {
		super(aContext, aConfig);
	}

	/**
	 * Checks the form of a {@link FormComponent}; if a field fails, reports the field errors and
	 * stores nothing. Else stores the changes and, if that succeeds, commits the knowledge base of
	 * the model (rolled back if the commit fails).
	 */
	@Override
	public HandlerResult handleCommand(DisplayContext aContext, LayoutComponent aComponent, Object aModel,
			Map<String, Object> someArguments) {
		FormContext theForm = aComponent instanceof FormComponent ? ((FormComponent) aComponent).getFormContext() : null;
		HandlerResult theResult = new HandlerResult();
		if ((theForm == null || checkForm(theForm, theResult)) && storeChanges(aComponent, theForm, aModel)) {
			commit(aModel, theResult);
		}
		return theResult;
	}

	/**
	 * Stores the form into the model; false if nothing was stored.
	 */
	protected abstract boolean storeChanges(LayoutComponent aComponent, FormContext aContext, Object aModel);

	/**
	 * Executable only for a component with a model.
	 * 
	 * @deprecated Rules are combined with {@link #intrinsicExecutability()}.
	 */
	@Override
	@Deprecated
	public ExecutabilityRule createExecutabilityRule() {
		return HAS_MODEL;
	}
}
