/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.element.layout.structured;

import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.element.meta.AttributeUpdate;
import com.cyrarix.element.meta.form.AttributeFormContext;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.form.component.AbstractApplyCommandHandler;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.mig.html.layout.LayoutComponent;

/**
 * Apply command of an {@link AdminElementComponent}: stores the changed attribute fields of the
 * form into the element.
 */
public class StructuredElementApplyHandler extends AbstractApplyCommandHandler {

	/**
	 * Creates the command from its configuration.
	 */
	public StructuredElementApplyHandler(InstantiationContext aContext, AbstractApplyCommandHandler.Config aConfig) {
		super(aContext, aConfig);
	}

	/**
	 * Sets each attribute of the element whose editable field was changed to the field's value.
	 */
	@Override
	protected boolean storeChanges(LayoutComponent aComponent, FormContext aContext, Object aModel) {
		Wrapper theElement = (Wrapper) aModel;
		for (AttributeUpdate theUpdate : ((AttributeFormContext) aContext).getUpdates()) {
			if (theUpdate.getObject() == theElement && theUpdate.isChanged() && !theUpdate.getField().isImmutable()) {
				theElement.setValue(theUpdate.getPart().getName(), theUpdate.getNewValue());
			}
		}
		return true;
	}
}
