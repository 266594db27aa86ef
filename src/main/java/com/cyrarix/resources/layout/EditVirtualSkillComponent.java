/*
 * Edit view for virtual skill profiles. It edits attributes of the type "VirtualSkillProfile.all"
 * and accepts only VirtualSkillProfile models. By default it deletes through
 * DeleteVirtualSkillCommandHandler, which blocks deletion while used profiles exist, and it shows
 * its no-model state.
 */
package com.cyrarix.resources.layout;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.annotation.defaults.BooleanDefault;
import com.cyrarix.basic.config.annotation.defaults.StringDefault;
import com.cyrarix.element.meta.form.component.EditAttributedComponent;
import com.cyrarix.resources.model.impl.VirtualSkillProfile;

public class EditVirtualSkillComponent extends EditAttributedComponent {

	/**
	 * Configuration options for {@link EditVirtualSkillComponent}.
	 */
	public interface Config extends EditAttributedComponent.Config {

		/**
		 * This links the delete button to the handler that deletes only profiles with no used
		 * profiles based on them.
		 */
		@StringDefault(DeleteVirtualSkillCommandHandler.COMMAND)
		String getDeleteCommand();
		
		/**
		 * Defaults to true, so the component shows its no-model state when no profile is selected.
		 */
		@BooleanDefault(true)
		boolean getShowNoModel();
		
	}

	public EditVirtualSkillComponent(InstantiationContext context, Config someAttrs) throws ConfigurationException {
		super(context, someAttrs);
	}

	/** @see com.cyrarix.element.meta.form.component.EditAttributedComponent#getMetaElementName() */
	protected String getMetaElementName() {
		return "VirtualSkillProfile.all";
	}

	/**
	 * Checks, whether the model is a {@link VirtualSkillProfile}.
	 */
	protected boolean supportsInternalModelNonNull(Object anObject) {
		// Any non-null model other than a VirtualSkillProfile is not supported.
		return anObject instanceof VirtualSkillProfile;
	}

}
