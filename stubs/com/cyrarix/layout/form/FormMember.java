/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.form;

import com.cyrarix.layout.form.model.FormContext;

/**
 * A named part of a form: a {@link FormField} or a {@link FormContainer} of further members.
 */
public abstract class FormMember {

	private final String _name;

	private FormContainer _parent;

	private boolean _immutable;

	/**
	 * Creates a member of the given name.
	 */
	protected FormMember(String aName) {
		_name = aName;
	}

	/**
	 * The name of the member, unique within its container.
	 */
	public String getName() {
		return _name;
	}

	/**
	 * Makes the member read-only for the user (or editable again).
	 */
	public void setImmutable(boolean anImmutable) {
		_immutable = anImmutable;
	}

	/**
	 * Whether the member is read-only for the user (host-side).
	 */
	public boolean isImmutable() {
		return _immutable;
	}

	/**
	 * Sets the container of the member; called by {@link FormContainer#addMember(FormMember)}.
	 */
	void setParent(FormContainer aParent) {
		_parent = aParent;
	}

	/**
	 * The form context this member belongs to (the outermost container), null if it is in none.
	 */
	public FormContext getFormContext() {
		FormMember theMember = this;
		while (theMember != null && !(theMember instanceof FormContext)) {
			theMember = theMember._parent;
		}
		return (FormContext) theMember;
	}
}
