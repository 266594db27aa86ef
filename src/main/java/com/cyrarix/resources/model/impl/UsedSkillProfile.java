package com.cyrarix.resources.model.impl;

import com.cyrarix.basic.ConfigurationError;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.dob.ex.UnknownTypeException;
import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.resources.model.Resource;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Implementation of {@link Resource} based on {@link AttributedWrapper}.
 * 
 * @see AttributedWrapper
 * 
 */
public class UsedSkillProfile extends AttributedWrapper implements Resource {
    /**
     * name of the DB object representing this wrapper type
     */
    public static final String OBJECT_NAME = "UsedSkillProfile";

    /**
     * attribute name of the attaribute linking to an {@link VirtualSkillProfile}
     */
    public static final String ATT_BASED_ON = "basedOn";

    /**
     * attribute name of the attaribute linking to an {@link PersonContact}
     */
    public static final String ATT_PERSON_CONTACT = "personContact";

    /**
     * @see AttributedWrapper#AttributedWrapper(com.cyrarix.knowledge.objects.KnowledgeObject)
     */
    public UsedSkillProfile(KnowledgeObject ko) {
        super(ko);
    }

    /**
     * Spezialized operation for meta attributes which are not accessible by
     * FastListElement.
     */
    public void setName(String aNewName) {
        // Writes the name with tSetData, not through setValue like setPersonContact.
        tSetData("name", aNewName);
    }

    public VirtualSkillProfile getBaseProfile() {
        return (VirtualSkillProfile) tGetDataReference(VirtualSkillProfile.class, ATT_BASED_ON);
    }
    
    /**
     * this is an abstract one.
     */
    @Override
	public boolean isVirtual() {
        return true;
    }

    /**
	 * Getter for {@link #ATT_PERSON_CONTACT}
	 */
	public PersonContact getPersonContact() {
		return (PersonContact) getValue(ATT_PERSON_CONTACT);
	}

	/**
	 * Setter for {@link #ATT_PERSON_CONTACT}
	 */
	public void setPersonContact(PersonContact contact) {
		setValue(ATT_PERSON_CONTACT, contact);
	}

    @Override
	public FastListElement getMainSkill() {
        // Main skill and skills come from the base profile. Without a base profile, the main skill
        // is null and the skills are an empty list.
        VirtualSkillProfile theProfile = getBaseProfile();

        return theProfile == null ? null : theProfile.getMainSkill();
    }
    
    @Override
	@SuppressWarnings("unchecked")
    public Collection<FastListElement> getSkills() {
        VirtualSkillProfile theProfile = getBaseProfile();

        return theProfile == null ? Collections.emptyList() : theProfile.getSkills();
    }

	public void setMainSkill(FastListElement aSkill) {
        // The skills belong to the base profile, so direct changes are rejected here.
        throw new UnsupportedOperationException("This Object is read only");
    }

	public void setSkills(Collection someSkills) {
        throw new UnsupportedOperationException("This Object is read only");
    }

    /**
     * Getter for all {@link UsedSkillProfile}s based on the given
     * {@link VirtualSkillProfile}
     * 
     * 
     * @param basedOn
     * @return a List of {@link UsedSkillProfile}s
     */
    @SuppressWarnings("unchecked")
    public static List getAllProfiles(VirtualSkillProfile basedOn) {

        try {
            // basedOn must not be null, because its handle is read. A missing object type is
            // reported as a ConfigurationError.
            return getWrappersFromIterator(getDefaultKnowledgeBase().getObjectsByAttribute(OBJECT_NAME,
                ATT_BASED_ON, basedOn.tHandle()));
        }
        catch (UnknownTypeException ex) {
            throw new ConfigurationError("Your Configuration does not include ResourceMeta.xml",
                    ex);
        }
    }

    /**
     * Modifies the names of the given {@link UsedSkillProfile}s if they are
     * already present in a given Collection
     * 
     * 
     * @param aCurrent
     *        Current (old) set of {@link UsedSkillProfile}s
     * @param aNew
     *        Modified {@link UsedSkillProfile}s which only have to be checked
     *        for Duplicates
     */
    @SuppressWarnings("unchecked")
	public static void resolveDuplicateNames(Collection aCurrent, List aNew) {
		renameSkillProfiles(aCurrent, aNew);
	}

	/**
	 * Appends a running number to each new profile whose name is already taken.
	 * 
	 * @param aCurrent
	 * @param aNew
	 */
	@SuppressWarnings("unchecked")
	private static void renameSkillProfiles(Collection aCurrent, List aNew) {
		// Profiles in aNew are renamed in place, and each one is added to the map, so duplicates
		// within aNew are resolved as well. For example, with "Dev" and "Dev 1" taken, a new "Dev"
		// becomes "Dev 2", and a second new "Dev" becomes "Dev 3".
		Map named = mapWrappersByName(aCurrent);
		
		for (int i = 0, n = aNew.size(); i < n; i++) {
			UsedSkillProfile aNewProfile = (UsedSkillProfile) aNew.get(i);
			String aBaseName = aNewProfile.getName();
			
			if (named.containsKey(aBaseName)) {
				// Numbering restarts at 1 for each profile, with a space between the name and the
				// number.
				int renameCount = 1;
				String aNewName;
				
				do {
					aNewName = aBaseName + ' ' + renameCount ++; 
				} while (named.containsKey(aNewName));
				
				aNewProfile.setName(aNewName);
			}
			
			named.put(aNewProfile.getName(), aNewProfile);
		}
	}
		
	/**
	 * Delete the given {@link UsedSkillProfile}
	 * 
	 * @param profile
	 *        identifies the object to delete.
	 * @return true is the deletion was successfull.
	 */
	public static boolean deleteUsedSkillProfile(UsedSkillProfile  profile) {
		// Returns true whenever tDelete returns normally.
		profile.tDelete();

		return true;
	}
}
