package com.cyrarix.resources.model.impl;

import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.resources.model.Resource;

import java.util.Collection;
import java.util.List;

/**
 * Implementation of {@link Resource} based on {@link AttributedWrapper}.
 * 
 * @see AttributedWrapper
 * 
 */
public class VirtualSkillProfile extends AttributedWrapper implements Resource {

    /**
     * meme name of the {@link ElementFactory} of {@link Resource}
     */
    public static final String ME_TYPE = "VirtualSkillProfile.all";
    
    /**
     * attribute name of the {@link Resource#getMainSkill()} Property.
     * 
     * @see Resource
     */
    public static final String ATT_MAIN_SKILL = "mainSkill";
    
    /**
     * attribute name of the {@link Resource#getSkills()} Property.
     * 
     * @see Resource
     */
    public static final String ATT_SKILLS = "skills";
    
    
    /**
     * @see AttributedWrapper#AttributedWrapper(com.cyrarix.knowledge.objects.KnowledgeObject)
     */
    public VirtualSkillProfile(KnowledgeObject ko) {
        super(ko);
    }
    
    /**
     * this is an abstract one.
     */
    @Override
	public boolean isVirtual() {
        // Always reports virtual, like UsedSkillProfile.
        return true;
    }
    
    @Override
	public FastListElement getMainSkill() {
        // These attribute names match the mainSkill and skills parts that ResourceFactory reads
        // from the model type.
        return (FastListElement) getValue(ATT_MAIN_SKILL);
    }
    
    @Override
	@SuppressWarnings("unchecked")
    public Collection<FastListElement> getSkills() {
        // Raw cast; the elements are not checked to be FastListElements.
        return (Collection) getValue(ATT_SKILLS);
    }
    
	public void setMainSkill(FastListElement aSkill) {
        setValue(ATT_MAIN_SKILL, aSkill);
    }
    
	public void setSkills(Collection<FastListElement> someSkills) {
        setValue(ATT_SKILLS, someSkills);
    }

	/**
     * Getter for all {@link Resource}s
     * 
     * 
     * @return a List(Resource)
     */
    public static List<Resource> getAllProfiles() {
        // Loads every knowledge object of type VirtualSkillProfile and returns it typed as
        // Resource.
        return getWrappersFromCollection(getDefaultKnowledgeBase().getAllKnowledgeObjects("VirtualSkillProfile"));
    }
}
