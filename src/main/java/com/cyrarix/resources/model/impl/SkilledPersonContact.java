/*
 * Extends a person contact into a non-virtual Resource whose main skill and skill collection are
 * stored as the contact's mainSkill and skills attributes. Getters read them with getValue and
 * cast the result. Setters write them back with setValue under the same attribute names.
 */
package com.cyrarix.resources.model.impl;

import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.resources.model.Resource;

import java.util.Collection;

/**
 * Implementation of {@link Resource} based on {@link PersonContact} and {@link KnowledgeObject}.
 * 
 * 
 */
public class SkilledPersonContact extends PersonContact implements Resource {

    /**
     * Attribute for {@link SkilledPersonContact#getMainSkill()} and
     * {@link SkilledPersonContact#setMainSkill(FastListElement)}
     */
    public static final String ATT_MAIN_SKILL = "mainSkill";

    /**
     * Attribute for {@link SkilledPersonContact#getSkills()} and
     * {@link SkilledPersonContact#setSkills(Collection)}
     */
    public static final String ATT_SKILLS = "skills";
    
    /**
     * @see com.cyrarix.contact.business.PersonContact#PersonContact(KnowledgeObject)
     */
    public SkilledPersonContact(KnowledgeObject ko) {
        super(ko);
    }
    
    @Override
	public boolean isVirtual() {
        return false;
    }
    
    @Override
	public FastListElement getMainSkill() {
        // The cast fails at runtime if the value stored under mainSkill is not a FastListElement.
        return (FastListElement) getValue(ATT_MAIN_SKILL);
    }
    
    @Override
	public Collection getSkills() {
        // The collection is cast from the raw attribute value; its element type is not checked
        // here.
        return (Collection) getValue(ATT_SKILLS);
    }
    
    public void setMainSkill(FastListElement aSkill) {
        setValue(ATT_MAIN_SKILL, aSkill);
    }
    
    public void setSkills(Collection someSkills) {
        setValue(ATT_SKILLS, someSkills);
    }
}
