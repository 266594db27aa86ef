package com.cyrarix.resources;

import static org.junit.Assert.assertEquals;

import com.cyrarix.resources.model.impl.VirtualSkillProfile;

import org.junit.Test;

/**
 * J1: the start of the module.
 */
public class StartTest {

	/**
	 * A fresh start creates one profile per global skill, named by its German label.
	 */
	@Test
	public void startCreatesDemoProfiles() throws Exception {
		ModuleFixture.start();
		assertEquals(5, VirtualSkillProfile.getAllProfiles().size());
	}
}
