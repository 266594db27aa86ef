/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.mig.html;

import com.cyrarix.mig.html.layout.LayoutComponent;

/**
 * Supplies the rows of a table component from the component's business model.
 */
public interface ListModelBuilder {

	/**
	 * The rows (a collection) for the business model of the component.
	 */
	Object getModel(Object aBusinessModel, LayoutComponent aComponent);

	/**
	 * Whether the builder accepts the business model.
	 */
	boolean supportsModel(Object aModel, LayoutComponent aComponent);

	/**
	 * Whether the object is a row this builder makes.
	 */
	boolean supportsListElement(LayoutComponent aComponent, Object anElement);

	/**
	 * The business model that shows the given row, null if none.
	 */
	Object retrieveModelFromListElement(LayoutComponent aComponent, Object anElement);
}
