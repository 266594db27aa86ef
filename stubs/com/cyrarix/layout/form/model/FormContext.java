/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.form.model;

import com.cyrarix.layout.ResPrefix;
import com.cyrarix.layout.form.FormContainer;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.FormMember;

import java.util.Collection;

/**
 * The root container of a form, with the i18n prefix of its labels.
 */
public class FormContext extends FormContainer {

	private final ResPrefix _resPrefix;

	/**
	 * Creates an empty form.
	 */
	public FormContext(String aName, ResPrefix aResPrefix) {
		super(aName);
		_resPrefix = aResPrefix;
	}

	/**
	 * Creates a form holding the given members.
	 */
	public FormContext(String aName, ResPrefix aResPrefix, Collection<? extends FormMember> someMembers) {
		this(aName, aResPrefix);
		for (FormMember theMember : someMembers) {
			addMember(theMember);
		}
	}

	/**
	 * Checks every visible field of the form (and of its groups), so each failing field shows its
	 * error.
	 *
	 * @return Whether all visible fields accept their values.
	 */
	public boolean checkAll() {
		boolean theResult = true;
		for (FormField theField : getDescendantFields()) {
			if (theField.isVisible()) {
				theResult &= theField.check();
			}
		}
		return theResult;
	}

	/**
	 * Checks every field of the form (and of its groups), visible or not.
	 *
	 * @return Whether the values of all fields are accepted.
	 */
	public boolean checkAllConstraints() {
		boolean theResult = true;
		for (FormField theField : getDescendantFields()) {
			theResult &= theField.check();
		}
		return theResult;
	}
}
