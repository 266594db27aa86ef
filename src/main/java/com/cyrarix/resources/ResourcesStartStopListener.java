/*
 * Sets up the resources module at server start: initSubClassHook runs five static steps in a fixed
 * order. The steps register SkilledPersonContact as the wrapper for "PersonContact", obtain the
 * ResourceStorage singleton, seed virtual skill profiles from the global skill list, register the
 * work contract factory and preload the contracts of all person contacts, and then obtain the
 * ResourceResolver singleton. Each step is public and static, so it can also be called on its own.
 * The two singleton steps throw instead of returning null, so a failed lookup stops the startup
 * hook.
 */
package com.cyrarix.resources;

import com.cyrarix.basic.Logger;
import com.cyrarix.contact.business.ContactFactory;
import com.cyrarix.element.ElementStartStop;
import com.cyrarix.element.model.DynamicModelService;
import com.cyrarix.knowledge.gui.layout.list.FastListElementLabelProvider;
import com.cyrarix.knowledge.objects.InvalidLinkException;
import com.cyrarix.knowledge.service.KnowledgeBase;
import com.cyrarix.knowledge.wrap.WrapperFactory;
import com.cyrarix.knowledge.wrap.list.FastList;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.resources.model.ResourceResolver;
import com.cyrarix.resources.model.SkillResolver;
import com.cyrarix.resources.model.impl.ResourceFactory;
import com.cyrarix.resources.model.impl.SkilledPersonContact;
import com.cyrarix.resources.model.impl.VirtualSkillProfile;
import com.cyrarix.resources.model.impl.VirtualSkillUtils;
import com.cyrarix.resources.model.impl.WorkContractFactory;
import com.cyrarix.resources.model.impl.WorkContractWrapper;
import com.cyrarix.resources.storage.ResourceStorage;
import com.cyrarix.util.Resources;

import java.util.List;
import java.util.Locale;

import javax.servlet.ServletContext;

/**
 * Setup necessary classes on system startup.
 * 
 */
public class ResourcesStartStopListener extends ElementStartStop {

	/**
	 * Invoke all necessary setup classes on server startup.
	 */
	protected void initSubClassHook(ServletContext aContext) throws Exception {
		// The wrapper class is registered first, before setupElementFactories loads the person
		// contacts whose contracts are preloaded.
		initPersons();
		initResourceStorage();
		setupDemoVirtualSkills();
		setupElementFactories();
		initResourceResolver();
	}

	/**
	 * Make the persons {@link com.cyrarix.resources.model.Resource}s: they are wrapped as
	 * {@link SkilledPersonContact}s.
	 */
	public static void initPersons() {
		// From now on, WrapperFactory wraps objects of type "PersonContact" as
		// SkilledPersonContact.
		WrapperFactory.setWrapperClass("PersonContact", SkilledPersonContact.class);
	}

	/**
	 * Register the factory of the work contracts and pre-load the contracts of all persons.
	 */
	public static void setupElementFactories() throws InvalidLinkException {
		DynamicModelService.registerFactory(WorkContractFactory.STRUCTURE_NAME, new WorkContractFactory());
		// This depends on the factory registered on the line before. It fetches every contact of
		// type "PersonContact" and loads their work contracts up front.
		WorkContractWrapper.loadContractsFor(ContactFactory.getInstance().getAllContacts("PersonContact"));
	}

	/**
	 * Create all dummy VirtualSkillProfiles, only
	 * if there is no VirtualSkillProfile yet in the system.
	 */
	public static void setupDemoVirtualSkills() {
		KnowledgeBase kb = VirtualSkillProfile.getDefaultKnowledgeBase();
		// The transaction is opened unconditionally and committed below. This happens even when
		// profiles already exist or the global skills are missing, so the commit may carry no
		// changes.
		kb.begin();
		// Seeding runs only on an empty system. Repeated startups therefore do not create
		// duplicate profiles.
		if (VirtualSkillProfile.getAllProfiles().isEmpty()) {
			FastList globalSkills = SkillResolver.getSkillResolver().getGlobalSkills();
			if (globalSkills != null) {
				List elements = globalSkills.elements();
				int size = elements.size();
				ResourceFactory rf = ResourceFactory.getInstance();
				// Profile names come from the German resource bundle, so each demo profile is
				// named after the German label of its skill.
				Resources res = Resources.getInstance(Locale.GERMAN);
				// One profile is created per global skill element. For example, 4 skills give 4
				// profiles, each with that skill as its main skill.
				for (int i = 0; i < size; i++) {
					FastListElement elt = (FastListElement) elements.get(i);
					VirtualSkillUtils.createNewVirtualSkillProfile(rf,
						res.getString(FastListElementLabelProvider.labelKey(elt)), elt);
				}
			} else {
				Logger.warn("Failed to setupDemoVirtualSkills, no globalSkills", ResourcesStartStopListener.class);
			}
		}
		// A failed commit aborts startup with a RuntimeException instead of leaving partly created
		// profiles unnoticed.
		if (!kb.commit()) {
			throw new RuntimeException("Failed to commit() VirtualSkillProfiles");
		}
	}

	/**
	 * Create the ResourceStorage singleton if necessary.
	 */
	public static ResourceStorage initResourceStorage() {
		ResourceStorage result = ResourceStorage.getInstance();
		if (result == null) {
			// A missing singleton becomes an exception, so initSubClassHook fails instead of
			// continuing without storage.
			throw new NullPointerException("Failed to initResourceStorage");
		}
		return result;
	}

	/**
	 * Create the ResourceResolver singleton if necessary.
	 */
	public static ResourceResolver initResourceResolver() {
		ResourceResolver result = ResourceResolver.getInstance();
		if (result == null) {
			// Same rule as for the storage: a null resolver aborts startup.
			throw new NullPointerException("Failed to initResourceResolver");
		}
		return result;
	}

}
