package com.cyrarix.resources.model.impl;

import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.wrap.WrapperFactory;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.model.TLClass;
import com.cyrarix.resources.model.intf.VirtualSkillProfileConstants;

/**
 * Utils for {@link VirtualSkillProfile}.
 */
public class VirtualSkillUtils {

	/**
	 * Create a new {@link VirtualSkillProfile}.
	 */
	public static VirtualSkillProfile createNewVirtualSkillProfile(ResourceFactory factory, String aName,
			FastListElement mainSkill) {
        // A null name fails before anything is created, so no nameless profile is left behind.
        if (aName == null) {
            throw new NullPointerException("name must not be null!");
        }
		// The cast relies on the factory producing a VirtualSkillProfile for this type name.
		VirtualSkillProfile theResource = (VirtualSkillProfile) factory.createNewWrapper(VirtualSkillProfileConstants.VIRTUAL_SKILL_PROFILE_TYPE);
		theResource.setValue(VirtualSkillProfileConstants.NAME_ATTR, aName);
		theResource.setMainSkill(mainSkill);

		return theResource;
	}

	/**
	 * The meta element for {@link VirtualSkillProfile}.
	 * 
	 * @return The meta element for {@link VirtualSkillProfile}.
	 */
	public static TLClass getVirtualSkillProfileMeta(ResourceFactory factory) {
	  return factory.getVirtualSkillProfileType();
	}

	/**
	 * Creates an instance of {@link UsedSkillProfile}, that is based on the given
	 * {@link VirtualSkillProfile}.
	 * 
	 * @param from
	 *        The {@link VirtualSkillProfile} to base the {@link UsedSkillProfile} on.
	 * @return The created {@link UsedSkillProfile}.
	 */
	public static UsedSkillProfile useVirtualSkillProfile(VirtualSkillProfile from) {
		// This check runs only when assertions are enabled; otherwise any wrapper is accepted.
		assert VirtualSkillProfileConstants.VIRTUAL_SKILL_PROFILE_TYPE.equals(from.tTable().getName());

		KnowledgeObject theKo = from.getKnowledgeBase().createKnowledgeObject("UsedSkillProfile");
		theKo.setAttributeValue(VirtualSkillProfileConstants.NAME_ATTR, from.getName());
		// The new object refers to its source by handle, and its name is set only here, at
		// creation.
		theKo.setAttributeValue("basedOn", from.tHandle());

		return (UsedSkillProfile) WrapperFactory.getWrapper(theKo);
	}
}
