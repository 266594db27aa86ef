/*
 * Builds the read-only summary shown in the last step of the virtual-to-real assistant. It shows
 * the profile name, the chosen resource and the name of the project open in the dialog, using data
 * that VirtualToRealController's handlers stored in the assistant. The form is dropped each time
 * the component becomes visible, so it is rebuilt from the current assistant data.
 */
package com.cyrarix.resources.layout.assistent;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.form.FormMember;
import com.cyrarix.layout.form.component.FormComponent;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.FormFactory;
import com.cyrarix.layout.form.treetable.component.ConstantFieldProvider;
import com.cyrarix.layout.table.CellObject;
import com.cyrarix.resources.model.Resource;
import com.cyrarix.resources.model.impl.UsedSkillProfile;
import com.cyrarix.tool.boundsec.assistent.AssistentComponent;

/**
 * Result step of the {@link VirtualToRealController} assistant.
 */
public class VirtualToRealResult extends FormComponent {

	/**
	 * Create a new {@link VirtualToRealResult}.
	 */
	public VirtualToRealResult(InstantiationContext context, Config aAtts) throws ConfigurationException {
		super(context, aAtts);
	}
	
    /**
     * @see com.cyrarix.layout.form.component.FormComponent#createFormContext()
     */
    @Override
    public FormContext createFormContext() {
        FormContext fctx = new FormContext("form", this.getResPrefix());
        AssistentComponent assistentComponent =  AssistentComponent.getEnclosingAssistentComponent(this);
        // UseResourceForProfile clears SELECTION0, so after the assignment usp is null and the
        // name is read from USP_SAVED instead.
        UsedSkillProfile usp = (UsedSkillProfile) assistentComponent.getData(VirtualToRealController.SELECTION0);
        WeightedPerson wp = (WeightedPerson) assistentComponent.getData(VirtualToRealController.SELECTION1);
        // SELECTION1 must hold a WeightedPerson, or this line throws.
        Resource res = (Resource) wp.getPerson();
        // The project is the dialog parent's model and must be a Wrapper.
        Wrapper prj = (Wrapper) this.getDialogParent().getModel();
        String uspValue;
        if (usp != null) {
        	uspValue = usp.getName();
        } else {
        	uspValue = assistentComponent.getData(VirtualToRealController.USP_SAVED).toString();
        }
        fctx.addMember(FormFactory.newStringField("profile", uspValue , true));
        CellObject cellObject = new CellObject(res);
        // The resource is shown without a link.
        cellObject.setDisableLink(true);
        FormMember resourceField = ConstantFieldProvider.INSTANCE.createField("resource", cellObject);
        fctx.addMember(resourceField);
        fctx.addMember(FormFactory.newStringField("project", prj.getName(), true));
        return fctx;
    }

	/**
	 * Override {@link #becomingVisible()} to discard the outdated form.
	 */
	@Override
	protected void becomingVisible() {
		super.becomingVisible();

		// Dropping the form after becoming visible makes the next createFormContext read the
		// current assistant data, not values left over from an earlier run.
		removeFormContext();
	}

	/**
	 * @see com.cyrarix.layout.form.component.FormComponent#supportsInternalModel(java.lang.Object)
	 */
	@Override
	protected boolean supportsInternalModel(Object anObject) {
	    // Accepts exactly the models the dialog parent accepts.
	    return getDialogParent().supportsModel(anObject);
	}

}
