package com.cyrarix.resources.model.intf;

/**
 * Virtual skill profile consisting of a main skill and a set of further skills.
 */
public interface VirtualSkillProfile extends VirtualSkillProfileBase, VirtualSkillProfileAll {

}
