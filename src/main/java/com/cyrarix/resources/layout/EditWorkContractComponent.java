/*
 * Lets a user edit work contracts in a form that the attributed-edit base class builds. After the
 * base class has built the form, postModify changes it for an existing contract. It locks the
 * employer and employee fields, then adds two OverlappingContractConstraint instances, one on the
 * start date field and one on the end date field. Each constraint reads the employee field and the
 * other date field, so all three must already be members of the form context. Errors while finding
 * the fields are logged and not thrown, so the form is still shown, just without the lock or the
 * date checks.
 */
package com.cyrarix.resources.layout;

import com.cyrarix.basic.Logger;
import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.annotation.defaults.BooleanDefault;
import com.cyrarix.basic.config.annotation.defaults.StringDefault;
import com.cyrarix.element.meta.form.AttributeFormContext;
import com.cyrarix.element.meta.form.component.EditAttributedComponent;
import com.cyrarix.element.meta.gui.MetaAttributeGUIHelper;
import com.cyrarix.layout.form.FormContainer;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.model.ComplexField;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLObject;
import com.cyrarix.resources.model.WorkContract;

/**
 * Component for creating and editing {@link com.cyrarix.resources.model.WorkContract}s.
 */
public class EditWorkContractComponent extends EditAttributedComponent {

	/**
	 * Configuration of {@link EditWorkContractComponent}
	 */
	public interface Config extends EditAttributedComponent.Config {
		/**
		 * The default delete command is the ID of WorkContractDeleteHandler, so this component
		 * deletes through that handler unless the configuration names another one.
		 */
		@StringDefault(WorkContractDeleteHandler.COMMAND)
		String getDeleteCommand();

		/**
		 * Defaults to true when the configuration does not set it.
		 */
		@BooleanDefault(true)
		boolean getShowNoModel();
	}

    /**
     * Standard Constructor required by {@link com.cyrarix.basic.config.PolymorphicConfiguration}.
     */
    public EditWorkContractComponent(InstantiationContext context, Config aSomeAttrs)
	        throws ConfigurationException {
	    super(context, aSomeAttrs);
	}

    /**
     * Name of the meta element edited by this component.
     */
    @Override
	protected String getMetaElementName() {
    	// The base class uses this fixed type name to find the attributes it builds form fields
    	// for.
    	return "WorkContract.all";
    }

    @Override
    protected boolean supportsInternalModelNonNull(Object anObject) {
        // Only WorkContract instances are accepted as a non-null model, so any other selected
        // object is rejected.
        return anObject instanceof WorkContract;
    }

    @Override
    public void postModify(LayoutComponent component, TLClass type, TLObject anAttributed, AttributeFormContext aContext, FormContainer currentGroup) {
        // The base call has to come first, because the field lookups below need the form members
        // it creates.
        super.postModify(component, type, anAttributed, aContext, currentGroup);
        // Without an object there is no attribute ID to compute, so the form stays as the base
        // class built it.
        if (anAttributed!=null) {
           setFieldsImmutable(aContext, anAttributed);
           addConstraints(aContext, anAttributed);
        }
    }

	/**
	 * Method adds {@link com.cyrarix.resources.layout.OverlappingContractConstraint} to contract
	 * form
	 * 
	 * @param aContext
	 *        container containing form fields.
	 * @param anAttributed
	 *        contract under edit
	 */
    private void addConstraints(AttributeFormContext aContext, TLObject anAttributed) {
        try {
            // The member name is derived from the attribute name and the edited object, and the
            // result is then used as the key into the form context.
            String personContactFieldName = MetaAttributeGUIHelper.getAttributeID("employee", anAttributed);
            // Any exception in this block, such as a ClassCastException from these casts, ends the
            // block early. Constraints added before that step stay on the form, and later ones are
            // skipped.
            FormField personContactField = (FormField) aContext.getMember(personContactFieldName);

            String startDateFieldName = MetaAttributeGUIHelper.getAttributeID("startDate", anAttributed);
            ComplexField startDateField = (ComplexField) aContext.getMember(startDateFieldName);

            String endDateFieldName = MetaAttributeGUIHelper.getAttributeID("endDate", anAttributed);
            ComplexField endDateField = (ComplexField) aContext.getMember(endDateFieldName);

            // The start constraint uses true and compares against the end field, and the end
            // constraint below mirrors it with false. Each date is therefore checked against its
            // partner.
            startDateField.addConstraint(new OverlappingContractConstraint(anAttributed, personContactField, true /* startdate*/,
                endDateField));
            
            endDateField.addConstraint(new OverlappingContractConstraint(anAttributed, personContactField, false /* enddate*/,
                startDateField));
        }
        catch (Exception ex) {
        	// The error is logged and the edit continues without date checks, instead of the form
        	// failing to open.
        	Logger.error("Unable to get FormMember-ID for attribute", ex, EditWorkContractComponent.class);
        }
    }

    /**
     * Makes employer and employee read-only for an existing contract. The hasMember checks skip
     * any of these attributes that is not in the form.
     */
    private void setFieldsImmutable(AttributeFormContext aContext, TLObject anAttributed) {
        try {
            String employerFieldName = MetaAttributeGUIHelper.getAttributeID("employer", anAttributed);
            if (aContext.hasMember(employerFieldName)) {
                aContext.getMember(employerFieldName).setImmutable(true);
            }
            
            String employeeFieldName = MetaAttributeGUIHelper.getAttributeID("employee", anAttributed);
            if (aContext.hasMember(employeeFieldName)) {
                aContext.getMember(employeeFieldName).setImmutable(true);
            }
        }
        catch (Exception ex) {
        	Logger.error("Unable to get FormMember-ID for attribute", ex, EditWorkContractComponent.class);
        }
    }
}
