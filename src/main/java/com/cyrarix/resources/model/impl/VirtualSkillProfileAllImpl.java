package com.cyrarix.resources.model.impl;

import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.resources.model.intf.VirtualSkillProfileAll;

/**
	Implementation of the data modell interface {@link VirtualSkillProfileAll}.
 */
public class VirtualSkillProfileAllImpl extends VirtualSkillProfileAllBaseImpl implements VirtualSkillProfileAll {

	/**
	Creates a {@link VirtualSkillProfileAllImpl} instance.
	 */
	public VirtualSkillProfileAllImpl(KnowledgeObject ko) {
		// Concrete type; all behaviour comes from VirtualSkillProfileAllBaseImpl.
		super(ko);
	}

}
