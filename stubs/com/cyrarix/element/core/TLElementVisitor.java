/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.element.core;

import com.cyrarix.element.structured.StructuredElement;

/**
 * Visitor of the elements of a structure (see {@link TraversalFactory}).
 */
public interface TLElementVisitor {

	/**
	 * Visits the element at the given depth (0 for the start element).
	 * 
	 * @return whether the element's sub-elements are to be visited.
	 */
	boolean onVisit(StructuredElement anElement, int aDepth);
}
