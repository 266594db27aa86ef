/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.element.core;

import com.cyrarix.element.structured.StructuredElement;

/**
 * Walks a structure depth-first, parents before their sub-elements.
 */
public class TraversalFactory {

	/**
	 * Visits the root and all its sub-elements.
	 * 
	 * @param aMode
	 *        The traversal mode; this stand-in knows only depth-first, parents first.
	 * @return The visitor.
	 */
	public static Object traverse(StructuredElement aRoot, TLElementVisitor aVisitor, int aMode) {
		return traverse(aRoot, aVisitor, aMode, true, 0);
	}

	/**
	 * Visits the sub-elements of the root, and the root itself if so asked.
	 * 
	 * @param aMode
	 *        The traversal mode; this stand-in knows only depth-first, parents first.
	 * @param aWithRoot
	 *        Whether the root is visited too.
	 * @param aKind
	 *        The kind of sub-elements followed; this stand-in knows only the children.
	 * @return The visitor.
	 */
	public static Object traverse(StructuredElement aRoot, TLElementVisitor aVisitor, int aMode, boolean aWithRoot, int aKind) {
		if (!aWithRoot || aVisitor.onVisit(aRoot, 0)) {
			visitChildren(aRoot, aVisitor, 1);
		}
		return aVisitor;
	}

	private static void visitChildren(StructuredElement anElement, TLElementVisitor aVisitor, int aDepth) {
		for (Object theChild : anElement.getChildren()) {
			if (aVisitor.onVisit((StructuredElement) theChild, aDepth)) {
				visitChildren((StructuredElement) theChild, aVisitor, aDepth + 1);
			}
		}
	}
}
