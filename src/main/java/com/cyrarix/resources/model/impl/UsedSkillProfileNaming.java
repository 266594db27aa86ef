/*
 * Names a UsedSkillProfile by a map holding its name under the key NAME. Matching such a map back
 * to a profile is left to matchesDefault.
 */
package com.cyrarix.resources.model.impl;

import com.cyrarix.layout.scripting.recorder.ref.ValueNamingScheme;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link ModelNamingScheme} that uses a {@link UsedSkillProfile}'s name to generate a
 * {@link ModelResolver}.
 * 
 */
public class UsedSkillProfileNaming extends ValueNamingScheme<UsedSkillProfile> {

	private static final String NAME_KEY = "NAME";

	@Override
	public Class<UsedSkillProfile> getModelClass() {
		return UsedSkillProfile.class;
	}

	@Override
	public Map<String, Object> getName(UsedSkillProfile model) {
		// A fresh map is built on each call, so two profiles with equal names yield equal maps.
		Map<String, Object> name = new HashMap<>();
		name.put(NAME_KEY, model.getName());
		return name;
	}

	@Override
	public boolean matches(Map<String, Object> name, UsedSkillProfile model) {
		return matchesDefault(name, model);
	}
}
