package com.cyrarix.resources.model.intf;

/**
 * Common super interface of {@link VirtualSkillProfile}.
 */
public interface VirtualSkillProfileAll extends VirtualSkillProfileAllBase {
}
