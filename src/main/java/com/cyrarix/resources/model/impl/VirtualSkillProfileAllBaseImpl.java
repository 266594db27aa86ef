/*
 * Abstract attributed wrapper that keeps a profile's name, main skill and skill set as attributes.
 * setMainSkill wraps the classifier into an empty or one-element list before storing it.
 * getMainSkill takes the first element back out, returning null when the stored value is null or
 * empty.
 */
package com.cyrarix.resources.model.impl;

import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.model.TLClassifier;
import com.cyrarix.resources.model.intf.VirtualSkillProfileAllBase;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
	Implementation of the data modell interface {@link VirtualSkillProfileAllBase}.
 */
public abstract class VirtualSkillProfileAllBaseImpl extends AttributedWrapper implements VirtualSkillProfileAllBase {

	/**
	Creates a {@link VirtualSkillProfileAllBaseImpl} instance.
	 */
	public VirtualSkillProfileAllBaseImpl(KnowledgeObject ko) {
		super(ko);
	}

	/*
	 * The main skill is stored as a collection holding at most one element.
	 */
	@Override
	public TLClassifier		getMainSkill() {
		return (TLClassifier) _unwrap(getValue(VirtualSkillProfile.ATT_MAIN_SKILL));
	}

	@Override
	public void		setMainSkill(TLClassifier newValue) {
		setValue(VirtualSkillProfile.ATT_MAIN_SKILL, _wrap(newValue));
	}

	@Override
	public String		getName() {
		return (String) getValue("name");
	}

	@Override
	public void		setName(String newValue) {
		setValue("name", newValue);
	}

	@Override
	public Set<TLClassifier>		getSkills() {
		// The raw value is cast to Set unchecked, and its elements are assumed to be classifiers.
		return (Set) getValue(VirtualSkillProfile.ATT_SKILLS);
	}

	@Override
	public void		setSkills(Set<TLClassifier> newValue) {
		setValue(VirtualSkillProfile.ATT_SKILLS, newValue);
	}

	private Object _unwrap(Object val) {
		if (val == null) {
			return null;
		}
		Collection col = (Collection) val;
		if (col.isEmpty()) {
			return null;
		}
		else {
			// Only the first element is returned, so with a collection holding two classifiers the
			// result depends on that collection's iteration order.
			return col.iterator().next();
		}
	}

	private List<TLClassifier> _wrap(TLClassifier elem) {
		if (elem == null) {
			return Collections.emptyList();
		}
		else {
			return Collections.singletonList(elem);
		}
	}
}
