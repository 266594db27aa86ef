/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.basic;

/**
 * Identifier of a persistent object: a value given by its external form.
 */
public final class TLID {

	private final String _externalForm;

	/**
	 * Creates the identifier with the given external form.
	 */
	public TLID(String anExternalForm) {
		_externalForm = anExternalForm;
	}

	@Override
	public boolean equals(Object anOther) {
		return anOther instanceof TLID && ((TLID) anOther)._externalForm.equals(_externalForm);
	}

	@Override
	public int hashCode() {
		return _externalForm.hashCode();
	}

	/**
	 * The external form, as stored in the storage's id columns.
	 */
	@Override
	public String toString() {
		return _externalForm;
	}
}
