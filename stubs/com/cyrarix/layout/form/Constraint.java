/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.form;

import java.util.Collection;

/**
 * A rule a {@link FormField}'s value must follow. It is checked when the field's value is set or
 * the field is checked, and again when one of the fields it depends on changes.
 */
public interface Constraint {

	/**
	 * Checks the value (never empty); throws {@link CheckException} with the error message if the
	 * value is not accepted.
	 */
	boolean check(Object aValue) throws CheckException;

	/**
	 * The other fields whose values this constraint reads; a change of one of them checks the
	 * constrained field again. Empty or null for none.
	 */
	Collection<FormField> reportDependencies();
}
