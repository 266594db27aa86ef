/*
 * Provides the create dialog for virtual skill profiles. The component takes its form fields from
 * the VirtualSkillProfile type supplied by ResourceFactory, and its configuration defaults the
 * create command to VirtualSkillCreateHandler. That handler reads the name, main skill and skills
 * from the filled form and builds the new profile.
 */
package com.cyrarix.resources.layout;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.annotation.defaults.StringDefault;
import com.cyrarix.element.meta.form.AttributeFormContext;
import com.cyrarix.element.meta.gui.CreateAttributedComponent;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.layout.form.FormContainer;
import com.cyrarix.layout.form.component.AbstractCreateCommandHandler;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.model.TLClass;
import com.cyrarix.resources.model.impl.ResourceFactory;
import com.cyrarix.resources.model.impl.VirtualSkillProfile;
import com.cyrarix.resources.model.impl.VirtualSkillUtils;

import java.util.Collection;
import java.util.Map;

public class CreateVirtualSkillComponent extends CreateAttributedComponent {

	public interface Config extends CreateAttributedComponent.Config {

        /**
         * Unless the layout configuration names another handler, this component creates objects
         * through VirtualSkillCreateHandler via its command name.
         */
        @StringDefault(VirtualSkillCreateHandler.COMMAND)
        String getCreateHandler();

    }

	public static class VirtualSkillCreateHandler extends AbstractCreateCommandHandler {

		public static final String COMMAND = "createVirtualSkill";

		/**
		 * Create a {@link VirtualSkillCreateHandler}.
		 * 
		 * @param context
		 *            The context in which this handler should live.
		 * @param config
		 *            The configuration to instantiate this handler with.
		 */
		public VirtualSkillCreateHandler(InstantiationContext context, AbstractCreateCommandHandler.Config config) {
			super(context, config);
		}

		public Object createObject(LayoutComponent component, Object createContext, FormContainer formContainer,
				Map<String, Object> arguments) {
			// This assumes the form container is the attribute form context built by
			// CreateAttributedComponent for this type.
			AttributeFormContext afx = (AttributeFormContext) formContainer;
			ResourceFactory rf = ResourceFactory.getInstance();
			TLClass theMeta = VirtualSkillUtils.getVirtualSkillProfileMeta(rf);
			// Name and main skill are read through the type's meta fields, the same type that
			// getMetaElement returns, so the lookups match the generated form.
			String name = (String) getMetaFieldValue(afx, theMeta, "name");
			FastListElement mainSkill = (FastListElement) getMetaFieldValue(afx, theMeta, "mainSkill");
			// Skills are read directly from the field named "skills" and passed on as a raw
			// collection.
			Collection skills = (Collection) afx.getField("skills", theMeta).getValue();
			// The profile is created from name and main skill first. The skills list is set only
			// after the object exists.
			VirtualSkillProfile profile = VirtualSkillUtils.createNewVirtualSkillProfile(rf, name, mainSkill);
			profile.setValue("skills", skills);
			return profile;
		}

	}

	/** Setup. */
	public CreateVirtualSkillComponent(InstantiationContext context, Config aSomeAttr) throws ConfigurationException {
		super(context, aSomeAttr);
	}

	/** @see com.cyrarix.element.meta.gui.CreateAttributedComponent#getMetaElement() */
	public TLClass getMetaElement() {
		// This is the same type the handler uses, keeping the form fields and the handler's field
		// lookups consistent.
		return VirtualSkillUtils.getVirtualSkillProfileMeta(ResourceFactory.getInstance());
	}

}
