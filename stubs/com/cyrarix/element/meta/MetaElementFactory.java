/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.element.meta;

import com.cyrarix.model.TLClass;
import com.cyrarix.util.model.ModelService;

/**
 * Looks up the types (meta elements) of the application model.
 */
public class MetaElementFactory {

	private static final MetaElementFactory INSTANCE = new MetaElementFactory();

	/**
	 * The instance.
	 */
	public static MetaElementFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * The type of the name in the module (structure), <code>null</code> if there is none.
	 */
	public TLClass lookupGlobalMetaElement(String aStructure, String aName) {
		ModelService.Module theModule = ModelService.getApplicationModel().getModule(aStructure);
		return theModule == null ? null : theModule.getType(aName);
	}

	/**
	 * The type of the name in any module, <code>null</code> if there is none.
	 */
	public TLClass getGlobalMetaElement(String aName) {
		for (ModelService.Module theModule : ModelService.getApplicationModel().getModules()) {
			TLClass theType = theModule.getType(aName);
			if (theType != null) {
				return theType;
			}
		}
		return null;
	}
}
