package com.cyrarix.resources.model.intf;

import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.model.TLClassifier;

import java.util.Set;

/** 
 * Attribute accessors of {@link VirtualSkillProfileAll}. 
 */
public interface VirtualSkillProfileAllBase extends VirtualSkillProfileAllConstants, Wrapper {
	/**
	 * Getter for attribute {@link #getMainSkill()}.
	 * 
	 * @return Value of attribute {@link #getMainSkill()}, may be <code>null</code>.
	 */
	TLClassifier getMainSkill();

	/**
	 * Setter for attribute attribute {@link #getMainSkill()}.
	 */
	void setMainSkill(TLClassifier mainSkill);

	/** 
	 * Getter for attribute {@link #NAME_ATTR}.
	 *  
	 * @return The Value of attribute {@link #getName()}.
	 */
	@Override
	String getName();

	/**
	 * Setter for attribute attribute {@link #getName()}.
	 *
	 * @param name
	 *        The Value of attribute {@link #getName()} to set.
	 */
	void setName(String name);

	/**
	 * Getter for attribute {@link #getSkills()}.
	 * 
	 * @return Value of attribute {@link #getSkills()}.
	 */
	Set<TLClassifier> getSkills();

	/**
	 * Setter for attribute attribute {@link #getSkills()}.
	 */
	void setSkills(Set<TLClassifier> skills);

}
