/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.model;

import java.util.List;

/**
 * A type of the model with named attributes (parts).
 */
public interface TLStructuredType {

	/**
	 * The name of the type.
	 */
	String getName();

	/**
	 * The part of the given name, <code>null</code> if the type has none.
	 */
	TLStructuredTypePart getPart(String aName);

	/**
	 * All parts, inherited ones first, in declared order.
	 */
	List<TLStructuredTypePart> getParts();
}
