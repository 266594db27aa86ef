/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.form.component;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;

/**
 * Form component of a create dialog; its create command builds the new object from the form.
 */
public abstract class AbstractCreateComponent extends FormComponent {

	/**
	 * Configuration of a create component.
	 */
	public interface Config extends FormComponent.Config {

		/**
		 * The id of the command that creates the object.
		 */
		String getCreateHandler();
	}

	/**
	 * Creates a create component from its configuration.
	 */
	public AbstractCreateComponent(InstantiationContext aContext, Config aConfig) throws ConfigurationException {
		super(aContext, aConfig);
	}
}
