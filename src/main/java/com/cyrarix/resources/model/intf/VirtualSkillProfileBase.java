package com.cyrarix.resources.model.intf;

/** 
 * Base interface of {@link VirtualSkillProfile}. 
 */
public interface VirtualSkillProfileBase extends VirtualSkillProfileConstants, VirtualSkillProfileAllBase {
}
