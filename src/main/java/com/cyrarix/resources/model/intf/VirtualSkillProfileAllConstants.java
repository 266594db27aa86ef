package com.cyrarix.resources.model.intf;

/**
 * Constants for interface {@link VirtualSkillProfileAll}.
 */
public interface VirtualSkillProfileAllConstants {

	/** The name of the object type {@link VirtualSkillProfileAll}. */
	String VIRTUAL_SKILL_PROFILE_ALL_TYPE = "VirtualSkillProfile.all";

	/** The attribute type name for the main skille classifier. */
	String MAIN_SKILL_ATTR = "mainSkill";

	/** The name attribute. */
	String NAME_ATTR = "name";

	/** the set of skill classifier. */
	String SKILLS_ATTR = "skills";
}
