package com.cyrarix.resources.layout.element;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.element.layout.structured.AdminElementComponent;
import com.cyrarix.element.layout.structured.StructuredElementApplyHandler;
import com.cyrarix.element.meta.form.AttributeFormContext;
import com.cyrarix.knowledge.service.CommitHandler;
import com.cyrarix.knowledge.service.KBUtils;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.WrapperNameComparator;
import com.cyrarix.layout.form.component.AbstractApplyCommandHandler;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.FormFactory;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLStructuredType;
import com.cyrarix.model.TLStructuredTypePart;
import com.cyrarix.model.annotate.Visibility;
import com.cyrarix.perf.DimUtil;
import com.cyrarix.perf.DimensionalException;
import com.cyrarix.resources.model.ResourceResolver;
import com.cyrarix.resources.model.impl.UsedSkillProfile;
import com.cyrarix.resources.storage.ResourceStorage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Extension to {@link AdminElementComponent} that handles assigned virtual resources.
 * <p>
 * Virtual resources deselected on apply are deleted together with their stored values.
 * </p>
 * <p>
 * Addition of resources is done at the {@link AddVirtualResourceComponent}.
 * </p>
 */
public class VirtualResourceElementComponent extends AdminElementComponent {
    
    /**
     * Configured attribute names, read once at construction. They drive which fields are added and
     * which attributes are hidden.
     */
    String[] virtResNames;
    
    /**
     * Default Constructor
     *  
     * @throws ConfigurationException
     * 
     * @see AdminElementComponent#AdminElementComponent(InstantiationContext, AdminElementComponent.Config)
     */
    public VirtualResourceElementComponent(InstantiationContext context, AdminElementComponent.Config attr) throws ConfigurationException {
        super(context, attr);
        virtResNames = ResourceResolver.getInstance().getProjectResourceAttr();
    }

    /**
     * Default ApplyHandler to propagate configuration
     */
    public static class VirtualResourceElementApplyHandler extends StructuredElementApplyHandler {

        /**
         * Default Constructor
         */
        public VirtualResourceElementApplyHandler(InstantiationContext context, AbstractApplyCommandHandler.Config config) {
            super(context, config);
        }

        /**
         * Deletes not used {@link UsedSkillProfile}s.
         */
        @Override
        protected boolean storeChanges(LayoutComponent component, FormContext aContext, Object aModel) {
            // Deselected virtual resources are cleaned up only after the superclass stored the
            // changes successfully.
            boolean ok = super.storeChanges(component, aContext, aModel);
            if (ok) {
                Wrapper attModel = (Wrapper) aModel;
                
                String[] virtResNames = ResourceResolver.getInstance().getProjectResourceAttr();
                for (int i = 0; i < virtResNames.length; i++) {
                    String resName = virtResNames[i];

                    // A configured name that the model's type lacks has no select field.
                    SelectField addRes = (SelectField) aContext.getMember(resName);
                    if (addRes != null && addRes.isChanged()) {
                        List newValues = addRes.getSelection();
                        Collection oldValues = (Collection) attModel.getValue(resName);
                        // Removing the still selected values leaves exactly the deselected ones,
                        // which are deleted below.
                        oldValues.removeAll(newValues);
                        if (!oldValues.isEmpty()) {
                            try {
							cleanupOldValues(oldValues);
						} catch (DimensionalException ex) {
							throw reportProblem(ex);
						}
                        }
                    }
                }
            }
            return ok;
        }
        
        /**
         * Remove the values not used any longer.
         */
        static void cleanupOldValues(Collection someOldValues) throws DimensionalException {
            // The commit handler comes from the first profile, so the storage transaction is begun
            // only once and only if there is something to delete.
            CommitHandler ch = null;
            ResourceStorage resStor = ResourceStorage.getInstance();
            // Only the first of the four dimensions is set, to each profile's name in turn. The
            // others keep what newAllVector filled in.
            Object[] vector = DimUtil.newAllVector(4);
            Iterator iter = someOldValues.iterator();
            while (iter.hasNext()) {
                UsedSkillProfile usp = (UsedSkillProfile) iter.next(); 
                // The name is taken before tDelete so the stored values can still be addressed by
                // it afterwards.
                vector[0]  = KBUtils.getWrappedObjectName(usp);
                if (ch == null) {
                	ch = usp.getKnowledgeBase();
                    resStor.begin(ch);
                }
                // Delete the current UsedSkillProfile (virtual resource)
                usp.tDelete();
                // Cleanup its assignments
                resStor.clearValues(vector);
            }
        }
    }

    /**
     * In contrast to plain {@link AdminElementComponent} on creation and editing the virtual
     * resources are shown as assignable.
     */
    @Override
    protected void addMoreAttributes(Object aModel, AttributeFormContext aContext, boolean aCreate) {
        super.addMoreAttributes(aModel, aContext, aCreate);
        Wrapper attModel = (Wrapper) aModel;
        TLStructuredType modelType = attModel.tType();
        for (int i = 0; i < virtResNames.length; i++) {
            String resName = virtResNames[i];
            if (modelType.getPart(resName) != null) {
                // A sorted copy of the currently assigned resources serves as both the options and
                // the selection. The field can only deselect, while additions go through
                // AddVirtualResourceComponent.
                List used = new ArrayList((Collection) attModel.getValue(resName));
				Collections.sort(used, WrapperNameComparator.getInstance());
				SelectField addRes = FormFactory.newSelectField(resName, used, true, used, false);
				aContext.addMember(addRes);
			}
		}
	}

	/**
	 * Visibility is hidden if attribute is about virtual resource.
	 */
	@Override
	protected Visibility getAttributeVisibility(TLStructuredTypePart attribute) {
		// Virtual resource attributes are hidden from the generic attribute display because
		// addMoreAttributes shows them as select fields.
		if (isVirtResName(attribute.getName())) {
			return Visibility.HIDDEN;
		} else {
			return super.getAttributeVisibility(attribute);
		}
	}
	
	/**
	 * Checks whether the given attribute name refers to an virtual resource attribute.
	 * 
	 * <p>
	 * This is done by comparing the given argument with the {@link ResourceResolver Resource
	 * Resolvers} project resource attribute configuration.
	 * </p>
	 * 
	 * @param aName
	 *        name to check
	 * @return <code>true</code> if and only if the given name is not <code>null</code> and is equal
	 *         with one of configured names of the project resource attributes for the
	 *         {@link ResourceResolver#getInstance() Resource Resolver instance}.
	 */
	protected boolean isVirtResName(String aName) {
		// Exact match against the configured names. A null name is never among them.
		return Arrays.asList(virtResNames).contains(aName);
	}

}
