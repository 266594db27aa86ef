package com.cyrarix.resources.layout.element;

import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.Logger;
import com.cyrarix.basic.config.ApplicationConfig;
import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.annotation.defaults.FormattedDefault;
import com.cyrarix.basic.config.annotation.defaults.StringDefault;
import com.cyrarix.element.meta.AttributeOperations;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.layout.form.Constraint;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.ValueListener;
import com.cyrarix.layout.form.component.AbstractCreateComponent;
import com.cyrarix.layout.form.component.FormComponent;
import com.cyrarix.layout.form.constraints.IntRangeConstraint;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.FormFactory;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLStructuredType;
import com.cyrarix.resources.model.ResourceResolver;
import com.cyrarix.resources.model.impl.ResourceFactory;
import com.cyrarix.resources.model.impl.UsedSkillProfile;
import com.cyrarix.resources.model.impl.VirtualSkillProfile;
import com.cyrarix.resources.model.impl.VirtualSkillUtils;
import com.cyrarix.tool.boundsec.AbstractCommandHandler;
import com.cyrarix.tool.boundsec.CommandGroupReference;
import com.cyrarix.tool.boundsec.HandlerResult;
import com.cyrarix.tool.execution.ExecutabilityRule;
import com.cyrarix.tool.execution.ExecutableState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Component for assigning virtual resources to a {@link Wrapper} model.
 */
public class AddVirtualResourceComponent extends AbstractCreateComponent implements ValueListener {

    public static final String CONFIG_SECTION_VIRTUAL_RESOURCES = "AddVirtualResourceComponent";
    public static final String PARAMETER_MAX_RESOURCES_NUMBER   = AddVirtualResourceComponentConfig.MAX_RESOURCE_NUMBER;
    
    /**
     * The maximum allowed number of resources to assign at once. Retrieved from the
     * {@link AddVirtualResourceComponentConfig}.
     */
    private static final int MAX_RESOURCE = ApplicationConfig.getInstance().getConfig(AddVirtualResourceComponentConfig.class).getMaxResourceNumber();
    
    /** Number of presented pairs of fields, <code>countN</code> and <code>addN</code> */
    public static final int MAX_MEMBERSIZE = 10;
    
    /**
     * Tells if the component is executable for the current model or not.
     * The component is not executable if the model is no {@link Wrapper} or
     * if the type of the model has no attribute for virtual resources.
     */
    private static final ExecutabilityRule EXEC = new ExecutabilityRule() {
        public ExecutableState isExecutable(LayoutComponent aComponent, Object model, Map<String, Object> someValues) {
            if (!(model instanceof Wrapper)) {
                return ExecutableState.NO_EXEC_NOT_SUPPORTED;
            }
            TLStructuredType theType = ((Wrapper) model).tType();
            if (theType.getPart(getUsedAttributeName()) == null) {
                return ExecutableState.NO_EXEC_NOT_SUPPORTED;
            }
            return ExecutableState.EXECUTABLE;
        }
    };
    
    /**
     * Current number of presented pairs of fields, <code>countN</code> and <code>addN</code>
     */
    protected int membersize = 1;
    
    /**
     * Creates a {@link AddVirtualResourceComponent} based on the given configuration.
     */
    public AddVirtualResourceComponent(InstantiationContext context, Config someAttrs) throws ConfigurationException {
        super(context, someAttrs);
    }
    
    /**
     * This component support only Wrapper as internal model.
     */
    @Override
    protected boolean supportsInternalModel(Object anObject) {
        return (anObject instanceof Wrapper);
    }
    
    /**
     * Creates a {@link FormContext} suitable to assign resources
     * 
     *  @see #membersize
     *  
     *  @return A {@link FormContext} as described.
     */
    @Override
    public FormContext createFormContext() {
        // The list ends up with 2 * MAX_MEMBERSIZE fields, because the loop always creates every
        // pair. membersize only sets the initial capacity.
        List members = new ArrayList<>(membersize << 1);
        List allProfiles = VirtualSkillProfile.getAllProfiles();
        
        // All pairs are created up front and the ones past membersize are hidden. Lookups by
        // "countN"/"addN" therefore never miss, and valueChanged only has to toggle visibility.
        for (int i = 0; i < MAX_MEMBERSIZE; i++) {
            boolean visible = (i < membersize);
            // The count starts at 1 and is bounded by 0 and MAX_RESOURCE.
            Constraint constraint = new IntRangeConstraint(0, MAX_RESOURCE);
            FormField count = FormFactory.newIntField("count" + i, 1, false, false, constraint);
            FormField add = FormFactory.newSelectField("add" + i, allProfiles, false, null, false);

            count.setVisible(visible);
            add.setVisible(visible);
            
            // Picking a profile in any pair reveals the next pair.
            add.addValueListener(this);

            members.add(count);
            members.add(add);
        }
        
        return new FormContext("form", getResPrefix(), members);
    }

    /**
     * Implements {@link ValueListener} for dynamically showing the next "assign resources" line
     */
    @Override
    public void valueChanged(FormField aField, Object aOldValue, Object aNewValue) {
        // Selecting a profile in addN shows pair N+1: add3 reveals count4 and add4. Add9 reveals
        // nothing. Clearing a selection never hides a pair again.
        if (aNewValue != null) {
            String fieldName = aField.getName();
            assert (fieldName.startsWith("add"));
            // The index is parsed from the field name after the "add" prefix, so the names built
            // in createFormContext must keep that form.
            int nextNum = 1 + Integer.parseInt(fieldName.substring(3));
            if (nextNum < MAX_MEMBERSIZE) {
                FormContext fContext = aField.getFormContext();
                fContext.getField("count" + nextNum).setVisible(true);
                fContext.getField("add" + nextNum).setVisible(true);
            }
        }
    }

    /**
     * The name of the attribute where virtual resources are stored to model resources
     * 
     * @see VirtualSkillProfile#getAllProfiles()
     */
    public static String getUsedAttributeName() {
         // Only the first configured attribute is used, and extra entries merely log a warning. An
         // empty configuration throws ArrayIndexOutOfBoundsException.
         String[] attrs = ResourceResolver.getInstance().getProjectResourceAttr();
         if (attrs.length > 1) {
             Logger.warn("More than one ProjectResourceAttr configured", AddVirtualResourceComponent.class);
         }
        return attrs[0];
    }

    public interface Config extends AbstractCreateComponent.Config {

        /**
         * Default create handler of this component.
         */
        @Override
        @StringDefault("addVirtualResource")
        String getCreateHandler();
    
    }
    
    /**
     * Command assigning virtual resources to the model.
     * @see AddVirtualResourceComponent#getUsedAttributeName()
     */
    public static class AddVirtualResourceCommand extends AbstractCommandHandler {

        /**
         * Configuration for extending {@link AddVirtualResourceCommand} with command group.
         */
        public interface Config extends AbstractCommandHandler.Config {
            
            @Override
            @FormattedDefault("Create")
            CommandGroupReference getGroup();
            
        }
        
        /**
         * Identifier for {@link AddVirtualResourceCommand}.
         */
        public static final String ID = "addVirtualResource";
        
        /**
         * Creates a new command that creates resource(s), based on the given configuration.
         */
        public AddVirtualResourceCommand(InstantiationContext context, Config config) {
            super(context, config);
        }
        
        /**
         * Called from command execution: Check the fields and assign the new resources to the
         * model.
         */
        @Override
        public HandlerResult handleCommand(
                DisplayContext context, LayoutComponent aComponent, Object model, Map<String, Object> someArguments) {
            FormContext theForm = ((FormComponent) aComponent).getFormContext();
            
            // If any check fails, the error of every failing field is collected and nothing is
            // written to the model.
            if (!theForm.checkAll()) {
                HandlerResult result = new HandlerResult();
                Iterator<FormField> theIt = theForm.getFields();
                while (theIt.hasNext()) {
                    FormField theField = theIt.next();
                    if (theField.hasError()) {
                        result.addErrorText(theField.getError());
                    }
                }
           
                return result;
            }
            
            aComponent.invalidateButtons();
            
            Wrapper theAttr = (Wrapper) model;
            
            // Add the additional resources
            String attrName = getUsedAttributeName();
            
            List toAdd = resolveUsedProfiles(theForm);
            Collection current = (Collection) theAttr.getValue(attrName);
            // The new profiles are matched against the names already stored before any of them is
            // added.
            UsedSkillProfile.resolveDuplicateNames(current, toAdd);
            int n = toAdd.size();
            for (int i = 0; i < n; i++) {
                AttributeOperations.addValue(theAttr, attrName, toAdd.get(i));
            }
            
            // Prepare result
            HandlerResult result = new HandlerResult();
            // The dialog closes even when the commit fails. The failure is reported as an error
            // message on the result.
            result.setCloseDialog(true);
            if (!theAttr.getKnowledgeBase().commit()) {
                result.addErrorMessage(I18NConstants.COMMIT_FAILED);
            }
            return result;
        }
    
        /**
         * Resolve the {@link VirtualSkillProfile}s based on {@link FormField}s and create the
         * respective {@link UsedSkillProfile}s.
         * 
         * @param aForm
         *        the active {@link FormContext}
         * @return the new {@link UsedSkillProfile}s
         */
        protected List resolveUsedProfiles(FormContext aForm) {
            List toAdd = new ArrayList();
            ResourceFactory.getInstance();
            // Only visible pairs are read, so values left in hidden pairs are ignored. A pair with
            // no profile or no count adds nothing. Each unit of a count creates its own
            // UsedSkillProfile, so a count of 3 adds three.
            for (int i = 0; i < MAX_MEMBERSIZE; i++) {
                FormField count = aForm.getField("count" + i);
                if (count.isVisible()) {
                    SelectField add = (SelectField) aForm.getField("add" + i);
                    VirtualSkillProfile vsp = (VirtualSkillProfile) CollectionUtil.getFirst(add.getSelection());
                    if (vsp != null) {
                        Number num = (Number) count.getValue();
                        if (num != null) {
                            int iCount = num.intValue();
                            for (int j = 0; j < iCount; j++) {
                                toAdd.add(VirtualSkillUtils.useVirtualSkillProfile(vsp));
                            }
                        }
                    }
                }
            }
            return toAdd;
        }

        /**
         * The name of the attribute where virtual resources are stored to model resources
         * 
         * @see VirtualSkillProfile#getAllProfiles()
         */
        protected String getUsedAttributeName() {
            return AddVirtualResourceComponent.getUsedAttributeName();
        }
    
        /**
         * @see AddVirtualResourceComponent#EXEC
         */
        @Override
        protected ExecutabilityRule intrinsicExecutability() { return EXEC; }
    }

}
