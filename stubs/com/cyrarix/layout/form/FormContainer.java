/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.form;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A group of form members (e.g. the fields of one table row), looked up by name.
 */
public class FormContainer extends FormMember {

	private final Map<String, FormMember> _members = new LinkedHashMap<>();

	/**
	 * Creates an empty group of the given name (host-side).
	 */
	public FormContainer(String aName) {
		super(aName);
	}

	/**
	 * Adds the member; a member of the same name is replaced.
	 */
	public void addMember(FormMember aMember) {
		FormMember theOld = _members.put(aMember.getName(), aMember);
		if (theOld != null && theOld != aMember) {
			theOld.setParent(null);
		}
		aMember.setParent(this);
	}

	/**
	 * The direct member of the given name, null if none.
	 */
	public FormMember getMember(String aName) {
		return _members.get(aName);
	}

	/**
	 * Whether there is a direct member of the given name.
	 */
	public boolean hasMember(String aName) {
		return _members.containsKey(aName);
	}

	/**
	 * The direct field of the given name, null if there is none.
	 */
	public FormField getField(String aName) {
		FormMember theMember = _members.get(aName);
		return theMember instanceof FormField ? (FormField) theMember : null;
	}

	/**
	 * All direct members, in the order they were added.
	 */
	public Iterator<? extends FormMember> getMembers() {
		return new ArrayList<>(_members.values()).iterator();
	}

	/**
	 * The direct members that are fields, in the order they were added.
	 */
	public Iterator<FormField> getFields() {
		List<FormField> theResult = new ArrayList<>();
		for (FormMember theMember : _members.values()) {
			if (theMember instanceof FormField) {
				theResult.add((FormField) theMember);
			}
		}
		return theResult.iterator();
	}

	/**
	 * All fields of this container and of the containers within it (host-side).
	 */
	public List<FormField> getDescendantFields() {
		List<FormField> theResult = new ArrayList<>();
		for (FormMember theMember : _members.values()) {
			if (theMember instanceof FormField) {
				theResult.add((FormField) theMember);
			} else if (theMember instanceof FormContainer) {
				theResult.addAll(((FormContainer) theMember).getDescendantFields());
			}
		}
		return theResult;
	}
}
