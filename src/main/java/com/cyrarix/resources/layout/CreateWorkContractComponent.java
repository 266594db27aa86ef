/*
 * Provides the create dialog for work contracts. The handler reads employer, employee, start and
 * end date, hours per day, hourly salary and currency from the form and has WorkContractFactory
 * create the contract. It then sets the salary, and for an OrgUnit employer it adds the employee
 * as a member unless they are its boss or already a member. createFormContext attaches an
 * OverlappingContractConstraint to both date fields, each linked to the employee field and the
 * other date. New forms get the system currency, and the end date is always editable.
 */
package com.cyrarix.resources.layout;

import com.cyrarix.basic.Logger;
import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.annotation.defaults.StringDefault;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.contact.orgunit.OrgUnit;
import com.cyrarix.dob.ex.NoSuchAttributeException;
import com.cyrarix.element.meta.AttributeOperations;
import com.cyrarix.element.meta.AttributeUpdate;
import com.cyrarix.element.meta.MetaElementFactory;
import com.cyrarix.element.meta.MetaElementUtil;
import com.cyrarix.element.meta.form.AttributeFormContext;
import com.cyrarix.element.meta.gui.CreateAttributedComponent;
import com.cyrarix.element.meta.gui.MetaAttributeGUIHelper;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.currency.Currency;
import com.cyrarix.layout.form.FormContainer;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.component.AbstractCreateCommandHandler;
import com.cyrarix.layout.form.model.ComplexField;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLStructuredTypePart;
import com.cyrarix.model.annotate.Visibility;
import com.cyrarix.resources.model.WorkContract;
import com.cyrarix.resources.model.impl.WorkContractFactory;
import com.cyrarix.resources.model.impl.WorkContractWrapper;

import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * Create a {@link WorkContract} using a {@link CreateAttributedComponent}.
 *
 */
public class CreateWorkContractComponent extends CreateAttributedComponent {


	/** Typesafe configuration interface for this component. */
	public interface Config extends CreateAttributedComponent.Config {
        /**
         * Unless configured otherwise, the component creates through WorkContractCreateHandler.
         */
        @StringDefault(WorkContractCreateHandler.COMMAND)
		String getCreateHandler();
	}

	/**
	 * {@link AbstractCreateCommandHandler} that creates a {@link WorkContract}.
	 */
	public static class WorkContractCreateHandler extends AbstractCreateCommandHandler {

		/** The identifier for the new WorkContract */
		public static final String COMMAND = "createWorkContract";

		/**
		 * Create a {@link WorkContractCreateHandler}.
		 * 
		 * @param context
		 *            The context in which this handler should live.
		 * @param config
		 *            The configuration to instantiate this handler with.
		 */
		public WorkContractCreateHandler(InstantiationContext context, AbstractCreateCommandHandler.Config config) {
			super(context, config);
		}

		/** Create a WorkContract with the given values and set the salary. */
		public Object createObject(LayoutComponent component, Object createContext, FormContainer formContainer,
				Map<String, Object> arguments) {
			AttributeFormContext afx = (AttributeFormContext) formContainer;
			WorkContractFactory wf = WorkContractFactory.getInstance();
			TLClass theMeta = wf.getWorkContractMeta();
			Wrapper employer = (Wrapper) getMetaFieldValue(afx, theMeta, "employer");
			PersonContact employee = (PersonContact) getMetaFieldValue(afx, theMeta, "employee");
			Date theStart = (Date) getMetaFieldValue(afx, theMeta, "startDate");
			Date theEnd = (Date) getMetaFieldValue(afx, theMeta, "endDate");
			// hoursPerDay must hold a value, because doubleValue() is called on it when the
			// contract is created.
			Number theHPD = (Number) getMetaFieldValue(afx, theMeta, "hoursPerDay");
			Number hourSal = (Number) getMetaFieldValue(afx, theMeta, "hourSalary");
			Currency theCur = (Currency) getMetaFieldValue(afx, theMeta, "currency");

			// createWorkContract takes no salary. The hourly salary is set afterwards on the
			// result, which is cast to WorkContractWrapper.
			WorkContract theContract = wf.createWorkContract(employer, employee, theStart, theEnd, theHPD.doubleValue(),
					theCur);
			((WorkContractWrapper) theContract).setValue("hourSalary", hourSal);

			if (employer instanceof OrgUnit) {
				/*
				 * Check if the employee is either the boss or a member of the OrgUnit. If not,
				 * add the employee to the members.
				 */
				OrgUnit theUnit = (OrgUnit) employer;
				Object theBoss = theUnit.getBoss();
				// This is an identity comparison: only the exact same object as the boss skips the
				// membership step.
				if (theBoss != employee) {
					Collection<PersonContact> theMembers = theUnit.getMember();
					// The contains check prevents adding the same person to the member list twice.
					if (!theMembers.contains(employee)) {
						AttributeOperations.addValue(theUnit, "member", employee);
					}
				}
			}

			return theContract;
		}

	}

	/**
	 * Create a {@link CreateWorkContractComponent} from XML.
	 */
	public CreateWorkContractComponent(InstantiationContext context, Config aSomeAttr) throws ConfigurationException {
		super(context, aSomeAttr);
	}

	@Override
	public FormContext createFormContext() {
		AttributeFormContext context = (AttributeFormContext) super.createFormContext();
		// The type is looked up by its global name "WorkContract.all" to resolve the attributes
		// whose form fields get constraints.
		TLClass workContractMetaElement = MetaElementFactory.getInstance().getGlobalMetaElement("WorkContract.all");
		try {
			// Each attribute is mapped to the name of its field in the create form, and the field
			// is then fetched from the context by that name.
			TLStructuredTypePart employeeAttribute =
				MetaElementUtil.getMetaAttribute(workContractMetaElement, "employee");
			String employeeFieldName =
				MetaAttributeGUIHelper.getAttributeIDCreate(employeeAttribute);
			FormField employeeField =
				(FormField) context.getMember(employeeFieldName);

			TLStructuredTypePart startAttribute =
				MetaElementUtil.getMetaAttribute(workContractMetaElement, "startDate");
			String startFieldName =
				MetaAttributeGUIHelper.getAttributeIDCreate(startAttribute);
			ComplexField startDateField =
				(ComplexField) context.getMember(startFieldName);

			TLStructuredTypePart endAttribute =
				MetaElementUtil.getMetaAttribute(workContractMetaElement, "endDate");
			String endFieldName =
				MetaAttributeGUIHelper.getAttributeIDCreate(endAttribute);
			ComplexField endDateField =
				(ComplexField) context.getMember(endFieldName);

			// Both date fields are constrained, each with the employee and the other date. The
			// flag is true on the start field and false on the end field, so editing either date
			// checks the other.
			startDateField.addConstraint(new OverlappingContractConstraint(null, employeeField, true,
					endDateField));
			endDateField.addConstraint(new OverlappingContractConstraint(null, employeeField, false,
					startDateField));

		} catch (NoSuchAttributeException ex) {
			// If any of the three attributes is missing, the constraints are added only after all
			// lookups succeed, so none are attached. The context is still returned.
			Logger.error("There is no such attribute!", ex, CreateWorkContractComponent.class);
		}
		return context;
	}

	/** @see com.cyrarix.element.meta.gui.CreateAttributedComponent#getMetaElement() */
	public TLClass getMetaElement() {
		return WorkContractFactory.getInstance().getWorkContractMeta();
	}

	/**
	 * Use the system currency as default currency.
	 */
	protected AttributeUpdate modifyUpdateForAdd(String aName, TLStructuredTypePart aMa, AttributeUpdate anUpdate) {
		if ("currency".equals(aName)) {
			// Only the currency attribute is changed; every other update is returned untouched.
			anUpdate.setValue(Currency.getSystemCurrency());
		}
		return anUpdate;
	}

	@Override
	protected Visibility getAttributeVisibility(TLStructuredTypePart attribute) {
		/* The end-date is always editable in the create view. */
		if ("endDate".equals(attribute.getName())) {
			// This overrides whatever visibility the superclass would give the end date.
			return Visibility.EDITABLE;
		}
		return super.getAttributeVisibility(attribute);
	}
	
}
