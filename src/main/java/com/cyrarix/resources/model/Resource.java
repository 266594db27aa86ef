/*
 * Describes a wrapped resource by its virtual flag, main skill and skill collection, which
 * SkillDistance compares.
 */
package com.cyrarix.resources.model;

import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.list.FastListElement;

import java.util.Collection;

public interface Resource extends Wrapper {
    public boolean isVirtual();

    public FastListElement getMainSkill();

    public Collection getSkills();

}
