/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.tool.boundsec.assistent;

import com.cyrarix.basic.config.ConfigurationItem;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.mig.html.layout.ComponentName;

/**
 * Controls the steps of an assistant: their order, the buttons offered and the commands run when
 * going forward. Steps are known by their {@link ComponentName}.
 */
public abstract class AbstractAssistentController {

	/**
	 * Configuration of a controller.
	 */
	public interface Config extends ConfigurationItem {
		// No properties used.
	}

	/** The assistant this controller controls; set by {@link AssistentComponent#setController}. */
	protected AssistentComponent assistent;

	/**
	 * Creates a controller from its configuration.
	 */
	public AbstractAssistentController(InstantiationContext aContext, Config aConfig) {
		super();
	}

	/**
	 * The step after the given one.
	 */
	public abstract ComponentName getNameOfNextStep(ComponentName aCurrent);

	/**
	 * Whether the step only shows closing information.
	 */
	protected abstract boolean isCloseInfoStep(ComponentName aCurrent);

	/**
	 * Whether the step finishes the assistant.
	 */
	protected abstract boolean isFinishStep(ComponentName aCurrent);

	/**
	 * Whether the step is the first one.
	 */
	protected abstract boolean isFirstStep(ComponentName aCurrent);

	/**
	 * Whether the step is the last one.
	 */
	public abstract boolean isLastStep(ComponentName aCurrent);

	/**
	 * The command run before going forward from the step; none by default.
	 */
	public CommandHolder getAdditionaleCommandForNext(ComponentName aCurrent) {
		return null;
	}

	/**
	 * Whether going forward from the step is disabled; by default only from the last step.
	 */
	public boolean disableForwardButton(ComponentName aCurrent) {
		return isLastStep(aCurrent);
	}

	/**
	 * Whether going back from the step is offered; not from the first and close-info steps.
	 */
	public boolean showBackwardButton(ComponentName aCurrent) {
		return !isFirstStep(aCurrent) && !isCloseInfoStep(aCurrent);
	}

	/**
	 * Whether cancelling is offered at the step; not at a close-info step.
	 */
	public boolean showCancelButton(ComponentName aCurrent) {
		return !isCloseInfoStep(aCurrent);
	}
}
