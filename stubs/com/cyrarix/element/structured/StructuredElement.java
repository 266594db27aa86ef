/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.element.structured;

import com.cyrarix.knowledge.wrap.Wrapper;

import java.util.List;

/**
 * An element of a structure (e.g. a project with its sub-projects).
 */
public interface StructuredElement extends Wrapper {

	/**
	 * The direct sub-elements, in order.
	 */
	List getChildren();
}
