/*
 * Deletes a work contract. deleteObject calls tDelete on a WorkContract model, and for any other
 * model, null included, it throws the exception built by failCannotDelete. COMMAND is the default
 * delete command of EditWorkContractComponent.
 */
package com.cyrarix.resources.layout;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.form.component.AbstractDeleteCommandHandler;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.resources.model.WorkContract;

import java.util.Map;

/**
 * CommandHandler for deleting {@link WorkContract}s.
 */
public class WorkContractDeleteHandler extends AbstractDeleteCommandHandler {

	/** ID of this command handler */
	public static final String COMMAND = "DeleteWorkContract";
	
	private static final String RES_PREFIX = "com.cyrarix.resources.contract.edit.";

	/**
	 * Create a new {@link WorkContractDeleteHandler}.
	 */
	public WorkContractDeleteHandler(InstantiationContext context, AbstractDeleteCommandHandler.Config config) {
		super(context, config);
	}

	@Override
	protected void deleteObject(LayoutComponent component, Object model, Map<String, Object> arguments) {
		// The instanceof test guards the Wrapper cast, so a model of another type is refused and
		// never reaches tDelete.
		if (model instanceof WorkContract) {
			((Wrapper) model).tDelete();
		} else {
			throw failCannotDelete();
		}
	}

}
