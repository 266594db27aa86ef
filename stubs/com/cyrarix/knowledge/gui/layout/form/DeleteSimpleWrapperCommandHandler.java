/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.gui.layout.form;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.form.component.AbstractDeleteCommandHandler;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.tool.execution.ExecutabilityRule;
import com.cyrarix.tool.execution.ExecutableState;

import java.util.Map;

/**
 * Command deleting the wrapper that is the model of a component.
 */
public class DeleteSimpleWrapperCommandHandler extends AbstractDeleteCommandHandler {

	/** Executable only for a wrapper model. */
	private static final ExecutabilityRule WRAPPER_MODEL = (aComponent, aModel, someValues) -> aModel instanceof Wrapper
		? ExecutableState.EXECUTABLE : ExecutableState.NO_EXEC_NOT_SUPPORTED;

	/**
	 * Creates the command from its configuration.
	 */
	public DeleteSimpleWrapperCommandHandler(InstantiationContext aContext, AbstractDeleteCommandHandler.Config aConfig) {
		super(aContext, aConfig);
	}

	/**
	 * Executable only for a wrapper model.
	 * 
	 * @deprecated Rules are combined with {@link #intrinsicExecutability()}.
	 */
	@Override
	@Deprecated
	public ExecutabilityRule createExecutabilityRule() {
		return WRAPPER_MODEL;
	}

	/**
	 * Deletes the model wrapper; any other model cannot be deleted.
	 */
	@Override
	public void deleteObject(LayoutComponent aComponent, Object aModel, Map<String, Object> someArguments) {
		if (!(aModel instanceof Wrapper)) {
			throw failCannotDelete();
		}
		((Wrapper) aModel).tDelete();
	}
}
