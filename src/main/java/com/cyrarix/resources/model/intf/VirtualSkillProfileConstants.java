package com.cyrarix.resources.model.intf;

/**
 * Constants for interface {@link VirtualSkillProfile} that are defined explicitly.
 */
public interface VirtualSkillProfileConstants extends VirtualSkillProfileAllConstants {

	/** The name of the object type {@link VirtualSkillProfile}. */
	String VIRTUAL_SKILL_PROFILE_TYPE = "VirtualSkillProfile";

}
