/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.form.component;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.tool.boundsec.AbstractCommandHandler;
import com.cyrarix.tool.boundsec.HandlerResult;

import java.util.Map;

/**
 * Command deleting the model of a component through
 * {@link #deleteObject(LayoutComponent, Object, Map)}, then committing.
 */
public abstract class AbstractDeleteCommandHandler extends AbstractCommandHandler {

	/**
	 * Configuration of a delete command.
	 */
	public interface Config extends AbstractCommandHandler.Config {
		// No properties used.
	}

	/**
	 * Creates a delete command from its configuration.
	 */
	public AbstractDeleteCommandHandler(InstantiationContext aContext, Config aConfig) {
		super(aContext, aConfig);
	}

	/**
	 * Deletes the model and commits its knowledge base (rolled back if the commit fails); a
	 * component showing the deleted model loses it.
	 */
	@Override
	public HandlerResult handleCommand(DisplayContext aContext, LayoutComponent aComponent, Object aModel,
			Map<String, Object> someArguments) {
		deleteObject(aComponent, aModel, someArguments);
		HandlerResult theResult = new HandlerResult();
		if (!commit(aModel, theResult)) {
			return theResult;
		}
		if (aComponent.getModel() == aModel) {
			aComponent.setModel(null);
		}
		return theResult;
	}

	/**
	 * Deletes the model.
	 */
	protected abstract void deleteObject(LayoutComponent aComponent, Object aModel, Map<String, Object> someArguments);

	/**
	 * The failure to throw when the model cannot be deleted.
	 */
	protected RuntimeException failCannotDelete() {
		return new IllegalArgumentException("This object cannot be deleted.");
	}
}
