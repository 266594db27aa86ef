/*
 * Steps an assistant through the configured step list, which it uses by fixed position. At step 0
 * the user selects a used skill profile, at step 1 a weighted person, the move on from step 2
 * assigns the person, and step 3 shows the result. Going forward from steps 0 and 1 runs
 * StoreSelectedHandler, which puts the table selection into the assistant's data under SELECTION0
 * or SELECTION1. Going forward from step 2 runs UseResourceForProfile, which reads both entries,
 * saves the profile name under USP_SAVED and clears SELECTION0. VirtualToRealResult then reads
 * these entries to build the summary. Forward stays disabled on the first two steps until a row is
 * selected, and the last step hides back and cancel.
 */
package com.cyrarix.resources.layout.assistent;

import com.cyrarix.basic.ArrayUtil;
import com.cyrarix.basic.Logger;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.annotation.ListBinding;
import com.cyrarix.basic.config.annotation.Mandatory;
import com.cyrarix.basic.config.annotation.Name;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.layout.DisplayContext;
import com.cyrarix.layout.component.Selectable;
import com.cyrarix.layout.form.component.AbstractApplyCommandHandler;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.mig.html.layout.ComponentName;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.resources.model.Resource;
import com.cyrarix.resources.model.ResourceResolver;
import com.cyrarix.resources.model.impl.UsedSkillProfile;
import com.cyrarix.tool.boundsec.AbstractCommandHandler;
import com.cyrarix.tool.boundsec.CommandHandler;
import com.cyrarix.tool.boundsec.HandlerResult;
import com.cyrarix.tool.boundsec.assistent.AbstractAssistentController;
import com.cyrarix.tool.boundsec.assistent.AssistentComponent;
import com.cyrarix.tool.boundsec.assistent.CommandHolder;
import com.cyrarix.tool.execution.AlwaysExecutable;
import com.cyrarix.tool.execution.ExecutabilityRule;

import java.util.List;
import java.util.Map;

/**
 * Assistant controller assigning a real resource to a virtual skill profile.
 */
public class VirtualToRealController extends AbstractAssistentController {

	/**
	 * The attribute name getMemberName prefers when more than one project member attribute is
	 * configured.
	 */
	private static final String ATTR_STAFF = "staff";

	/**
	 * Keys into the assistant's data: the chosen profile, the chosen WeightedPerson, and the saved
	 * profile name that is still available after SELECTION0 is cleared.
	 */
	public static final String SELECTION0 = "Selection0";
    public static final String SELECTION1 = "Selection1";
    public static final String USP_SAVED = "uspSaved";

    /**
     * The steps in configured order. Indexes 0 to 3 are used directly, so the configuration needs
     * at least four steps.
     */
    private final ComponentName[] _steps;

	/**
	 * Configuration options for {@link VirtualToRealController}.
	 */
	public interface Config extends AbstractAssistentController.Config {

		/**
		 * Reference to the ordered sequence of steps.
		 */
		@ListBinding(tag = "step", attribute = "name")
		@Mandatory
		List<ComponentName> getSteps();

	}
    
	/**
	 * Create a {@link VirtualToRealController} from configuration.
	 */
	public VirtualToRealController(InstantiationContext context, Config config) {
		super(context, config);
		_steps = config.getSteps().toArray(new ComponentName[config.getSteps().size()]);
	}

    /**
     * @see com.cyrarix.tool.boundsec.assistent.AbstractAssistentController#getNameOfNextStep(com.cyrarix.mig.html.layout.ComponentName)
     */
    @Override
    public ComponentName getNameOfNextStep(ComponentName aCurrentStepName) {
        // Returns the entry after the current one. Example: for steps [a, b, c, d] and current b,
        // the index is 1, so the result is c. The step after the last one has no entry, so callers
        // must not ask for it.
        return _steps[1 + ArrayUtil.indexOf(aCurrentStepName, _steps)];
    }

    @Override
    protected boolean isCloseInfoStep(ComponentName aCurrentStepName) {
        // No step of this assistant is a close-info step.
        return false;
    }

    @Override
    protected boolean isFinishStep(ComponentName aCurrentStepName) {
        // Finishing is offered only on the last configured step.
        return isLastStep(aCurrentStepName);
    }

    @Override
    protected boolean isFirstStep(ComponentName aCurrentStepName) {
        return _steps[0].equals(
            aCurrentStepName);
    }

    @Override
    public boolean isLastStep(ComponentName aCurrentStepName) {
        return _steps[_steps.length - 1].equals(
            aCurrentStepName);
    }

    @Override
    public CommandHolder getAdditionaleCommandForNext(ComponentName aCurrentStepName) {
        // Steps 0 and 1 each get a new StoreSelectedHandler for their own key, run against the
        // assistant. Step 2 runs the shared apply handler against the current step component,
        // whose form the apply works on.
        if (_steps[0].equals(aCurrentStepName)) {
            CommandHandler theHandler = VirtualToRealController.StoreSelectedHandler.newInstance(SELECTION0);
                                    
            return new CommandHolder(theHandler, assistent);
        } else if (_steps[1].equals(aCurrentStepName)) {
        	CommandHandler theHandler = VirtualToRealController.StoreSelectedHandler.newInstance(SELECTION1);

            return new CommandHolder(theHandler, assistent);
        } else if (_steps[2].equals(aCurrentStepName)) {
            CommandHandler theHandler = UseResourceForProfile.INSTANCE;

            return new CommandHolder(theHandler, assistent.getCurrentStep());
        }
        return super.getAdditionaleCommandForNext(aCurrentStepName);
    }
    
    @Override
    public boolean disableForwardButton(ComponentName aCurrentStepName) {
        // On steps 0 and 1, forward stays disabled until a row is selected. The current step there
        // must be a Selectable, or the cast throws.
        if (_steps[0].equals(aCurrentStepName)) {
            Selectable table = (Selectable) assistent.getCurrentStep();
            Object selected = table.getSelected();
            
            return (null == selected);
        } else if (_steps[1].equals(aCurrentStepName)) {
            Selectable table = (Selectable) assistent.getCurrentStep();
            Object selected = table.getSelected();
            
            return (null == selected);
        }
        return super.disableForwardButton(aCurrentStepName);
        
    }

    @Override
    public boolean showBackwardButton(ComponentName currentStepName) {
        // After the assignment at step 3, the back button is hidden, and cancel is hidden below,
        // so the user cannot return to the finished steps.
        if (_steps[3].equals(currentStepName)) {
            return false;
        }
        return super.showBackwardButton(currentStepName);
    }

    /**
     * @see com.cyrarix.tool.boundsec.assistent.AbstractAssistentController#showCancelButton(com.cyrarix.mig.html.layout.ComponentName)
     */
    @Override
    public boolean showCancelButton(ComponentName currentStepName) {
        if (_steps[3].equals(currentStepName)) {
            return false;
        }
        return super.showCancelButton(currentStepName);
    }

    /**
	 * Returns the attribute for the project to resource relation.
	 * 
	 * @return Name of the relation.
	 */
	public static String getMemberName() {
		// With more than one attribute it returns "staff" if that is among them. Otherwise it
		// warns and returns the first one. Example: ["lead", "staff"] gives "staff", and ["lead"]
		// warns and gives "lead". A single "staff" also takes the warning path. An empty array
		// throws at attrs[0], so at least one attribute is required.
		String[] attrs =
			ResourceResolver.getInstance().getProjectMemberAttr();

		if (attrs.length > 1) {
			for (String attribute : attrs) {
				if (ATTR_STAFF.equals(attribute)) {
					return attribute;
				}
			}
		}

		Logger.warn("No staff attribute configured. Using first attribute " +
			"as default: (" + attrs[0] + ")",
			UseResourceForProfile.class);

		return attrs[0];
	}

    /**
     * Copies the current step's table selection into the assistant's data under the key taken from
     * its configuration.
     */
    public static class StoreSelectedHandler extends AbstractCommandHandler {

		protected String selectionKey;

    	public StoreSelectedHandler(InstantiationContext context, Config config) {
			super(context, config);
			selectionKey = config.getSelectionKey();
		}

        @Override
		public HandlerResult handleCommand(DisplayContext context, LayoutComponent aComponent, Object model, Map<String, Object> someArguments) {

            AssistentComponent assistentComponent = (AssistentComponent) aComponent;
            Selectable table = (Selectable) assistentComponent.getCurrentStep();
            // The component passed in must be the AssistentComponent, and its current step must be
            // a Selectable. A null selection is stored as it is.
            assistentComponent.setData(selectionKey, table.getSelected());

            return HandlerResult.DEFAULT_RESULT;
        }

        public interface Config extends AbstractCommandHandler.Config {

        	String SELECTION_KEY_PROPERTY = "selection-key";

			@Name(SELECTION_KEY_PROPERTY)
			String getSelectionKey();

        }

		/**
		 * Builds a config with command ID "storeSelected" plus the key, for example
		 * "storeSelectedSelection0", sets the selection key and instantiates it. Each call returns
		 * a new handler.
		 */
		public static StoreSelectedHandler newInstance(String selectionKey) {
			return (StoreSelectedHandler) newInstance(updateSelectionKey(
				(Config) AbstractCommandHandler.createConfig(StoreSelectedHandler.class, "storeSelected"
					+ selectionKey), selectionKey));
		}

		public static <C extends Config> C updateSelectionKey(C config, String value) {
			// Writes the value into the selection-key property and returns the config cast back to
			// the caller's type.
			return (C) update(config, Config.SELECTION_KEY_PROPERTY, value);
		}
		
    }

    public static class UseResourceForProfile extends AbstractApplyCommandHandler {

        public static final String COMMAND_ID = "useResourceForProfile";

		/**
		 * One shared instance, created when the class is loaded and returned for step 2.
		 */
		public static final CommandHandler INSTANCE = newInstance(UseResourceForProfile.class, COMMAND_ID);

		/**
		 * Create a new {@link UseResourceForProfile} from configuration.
		 */
		public UseResourceForProfile(InstantiationContext context, AbstractApplyCommandHandler.Config config) {
			super(context, config);
		}

        /**
         * Assigns the selected person to the selected skill profile.
         */
        @Override
        protected boolean storeChanges(LayoutComponent aComponent, FormContext aContext, Object aModel) {
             AssistentComponent assistentComponent = AssistentComponent.getEnclosingAssistentComponent(aComponent);
             // SELECTION0 must hold a UsedSkillProfile and SELECTION1 a WeightedPerson, as stored
             // by the two StoreSelectedHandler steps. A missing or different value throws here.
             UsedSkillProfile usedSkillProfile = (UsedSkillProfile) assistentComponent.getData(SELECTION0);
             WeightedPerson weightedPerson = (WeightedPerson) assistentComponent.getData(SELECTION1);
             Resource person = (Resource) weightedPerson.getPerson();

             // The profile name is saved before SELECTION0 is cleared, so the result step can
             // still show it through USP_SAVED.
             assistentComponent.setData(USP_SAVED, usedSkillProfile.getName());
             assistentComponent.setData(SELECTION0, null);

             // Only a PersonContact is assigned. Any other resource leaves the profile unchanged,
             // yet the method still returns true.
             if (person instanceof PersonContact) {
                 usedSkillProfile.setPersonContact((PersonContact) person);
             }
            return true;
        }

		/**
		 * @deprecated This command is always executable.
		 */
		@Override
		@Deprecated
		public ExecutabilityRule createExecutabilityRule() {
			// Executable in every state.
			return AlwaysExecutable.INSTANCE;
		}

    }
}
