package com.cyrarix.resources.model.impl;

import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.resources.model.intf.VirtualSkillProfileBase;

/**
	Implementation of the data modell interface {@link VirtualSkillProfileBase}.
 */
public abstract class VirtualSkillProfileBaseImpl extends VirtualSkillProfileAllBaseImpl implements VirtualSkillProfileBase {

	/**
	Creates a {@link VirtualSkillProfileBaseImpl} instance.
	 */
	public VirtualSkillProfileBaseImpl(KnowledgeObject ko) {
		// Stays abstract and adds no behaviour of its own to VirtualSkillProfileAllBaseImpl.
		super(ko);
	}

}
