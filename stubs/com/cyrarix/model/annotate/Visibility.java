/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.model.annotate;

/**
 * How an attribute is shown in a form.
 */
public enum Visibility {

	/** Not shown. */
	HIDDEN,

	/** Shown and editable. */
	EDITABLE;
}
