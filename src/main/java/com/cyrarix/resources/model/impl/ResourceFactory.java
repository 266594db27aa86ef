/*
 * Gives typed access to the application model's Resources module. Two getters look up the
 * VirtualSkillProfile.all and VirtualSkillProfile types by name. Three more read the mainSkill,
 * name and skills parts of the former, and one creates a new VirtualSkillProfile wrapper. Every
 * lookup goes through ModelService again on each call, since the factory keeps no state besides
 * its constants.
 */
package com.cyrarix.resources.model.impl;

import com.cyrarix.element.meta.kbbased.AbstractElementFactory;
import com.cyrarix.element.model.DynamicModelService;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLStructuredTypePart;
import com.cyrarix.util.model.ModelService;

/**
 * Factory to create Wrappers for {@link Resource} Objects.
 * 
 * 
 */
public class ResourceFactory extends AbstractElementFactory {
	
	/**
	 * {@link DynamicModelService} specific meme of the {@link ElementFactory} calss.
	 * 
	 * @see DynamicModelService#getFactoryFor(String)
	 */
	public static final String RESOURCES_STRUCTURE = "Resources";

	/**
	 * These are type names looked up in the Resources module; the plain node name and the
	 * knowledge object name are the same string.
	 */
	public static final String VIRTUAL_SKILL_PROFILE_ALL_NODE   = "VirtualSkillProfile.all";
	public static final String VIRTUAL_SKILL_PROFILE_NODE       = "VirtualSkillProfile";
	public static final String KO_NAME_VIRTUAL_SKILL_PROFILE    = "VirtualSkillProfile";
	

	/**
	 * @see com.cyrarix.util.model.ModelService#getApplicationModel()
	 */
	public TLClass getVirtualSkillProfileAllType() {
		// The cast to TLClass requires the type found under this name to be a class.
		return (TLClass) ModelService.getApplicationModel().getModule(RESOURCES_STRUCTURE).getType(VIRTUAL_SKILL_PROFILE_ALL_NODE);
	}
	
	/**
	 * Each part getter repeats the type lookup and asks for the part by a literal name, so these
	 * names must match the model's attribute names exactly.
	 */
	public TLStructuredTypePart getMainSkillVirtualSkillProfileAllAttr() {
		return getVirtualSkillProfileAllType().getPart("mainSkill");
	}
	
	public TLStructuredTypePart getNameVirtualSkillProfileAllAttr() {
		return getVirtualSkillProfileAllType().getPart("name");
	}
	
	public TLStructuredTypePart getSkillsVirtualSkillProfileAllAttr() {
		return getVirtualSkillProfileAllType().getPart("skills");
	}

	public TLClass getVirtualSkillProfileType() {
		return (TLClass) ModelService.getApplicationModel().getModule(RESOURCES_STRUCTURE).getType(VIRTUAL_SKILL_PROFILE_NODE);
	}
	
	public com.cyrarix.resources.model.intf.VirtualSkillProfile newVirtualSkillProfile() {
		return (com.cyrarix.resources.model.intf.VirtualSkillProfile) createNewWrapper(KO_NAME_VIRTUAL_SKILL_PROFILE);
	}

	/** 
	 * Returns the only instance.
	 * 
	 * @return Never null.
	 */
	public static ResourceFactory getInstance() {
		// A factory of another class fails with ClassCastException at runtime.
		return (ResourceFactory) DynamicModelService.getFactoryFor(RESOURCES_STRUCTURE);
	}
}
