package com.cyrarix.resources.model;

import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.knowledge.wrap.list.FastList;

import java.util.List;

/**
 * The skill resolver for the demo implementation.
 * 
 */
public class SkillResolver {
    
    public static final String DEFAULT_ID = "resources.skills";

    public static final String TYPE = "Skill";

    /** The given project isn't used */
    public List getSkillsFor(StructuredElement aProject) {
        // Every project gets the same global list.
        return getGlobalSkills().elements();
    }

    /**
     * The default list of skills
     */
    public FastList getGlobalSkills() {
        return FastList.getFastList(DEFAULT_ID);
     }

    /** @see #getSkillResolver() */
    protected static SkillResolver instance;

    /**
     * Returns the skill resolver, creating it on first access.
     */
    public static synchronized SkillResolver getSkillResolver() {
        // Only creates an instance if none is stored, so a subclass may assign instance
        // beforehand.
        if (instance == null) {
            instance = new SkillResolver();
        }
        return instance;
    }
}
