/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.element.core.util;

import com.cyrarix.element.core.TLElementVisitor;
import com.cyrarix.element.structured.StructuredElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects all visited elements.
 */
public class AllElementVisitor implements TLElementVisitor {

	private final List<StructuredElement> _elements = new ArrayList<>();

	/**
	 * Creates an empty visitor.
	 */
	public AllElementVisitor() {
		super();
	}

	@Override
	public boolean onVisit(StructuredElement anElement, int aDepth) {
		_elements.add(anElement);
		return true;
	}

	/**
	 * The visited elements, in visiting order.
	 */
	public List getList() {
		return _elements;
	}
}
