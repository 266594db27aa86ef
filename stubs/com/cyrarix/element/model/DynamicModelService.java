/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.element.model;

import com.cyrarix.util.model.ModelService;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the element factory of each structure (model module).
 */
public class DynamicModelService {

	private static final Map<String, Object> FACTORIES = new HashMap<>();

	/**
	 * The factory of the structure; without a registered one, the factory class that the model
	 * settings name for the module is instantiated (once).
	 */
	public static synchronized Object getFactoryFor(String aStructure) {
		Object theFactory = FACTORIES.get(aStructure);
		if (theFactory == null) {
			ModelService.Module theModule = ModelService.getApplicationModel().getModule(aStructure);
			if (theModule == null || theModule.getFactoryClassName() == null) {
				throw new IllegalArgumentException("No factory for the structure " + aStructure);
			}
			try {
				theFactory = Class.forName(theModule.getFactoryClassName()).getConstructor().newInstance();
			} catch (ReflectiveOperationException ex) {
				throw new IllegalStateException("Cannot create the factory of " + aStructure, ex);
			}
			FACTORIES.put(aStructure, theFactory);
		}
		return theFactory;
	}

	/**
	 * Registers the factory of the structure.
	 */
	public static synchronized void registerFactory(String aStructure, Object aFactory) {
		FACTORIES.put(aStructure, aFactory);
	}
}
