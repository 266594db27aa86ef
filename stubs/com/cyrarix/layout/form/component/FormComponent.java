/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.form.component;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.mig.html.layout.LayoutComponent;

/**
 * Component showing a form; the form is built by {@link #createFormContext()} on first use and
 * built anew after the model changed.
 */
public abstract class FormComponent extends LayoutComponent {

	/**
	 * Configuration of a form component.
	 */
	public interface Config extends LayoutComponent.Config {
		// No properties used.
	}

	private FormContext _formContext;

	/**
	 * Creates a form component from its configuration.
	 */
	public FormComponent(InstantiationContext aContext, Config aConfig) throws ConfigurationException {
		super(aContext, aConfig);
	}

	/**
	 * The form, built by {@link #createFormContext()} if it does not exist yet.
	 */
	public FormContext getFormContext() {
		if (_formContext == null) {
			_formContext = createFormContext();
		}
		return _formContext;
	}

	/**
	 * Whether the form exists.
	 */
	public boolean hasFormContext() {
		return _formContext != null;
	}

	/**
	 * Drops the form so that it is built anew on next use.
	 */
	public void removeFormContext() {
		_formContext = null;
	}

	/**
	 * Builds the form of the component.
	 */
	public abstract FormContext createFormContext();

	/**
	 * Sets the model; the form of another model is dropped.
	 */
	@Override
	public void setModel(Object aModel) {
		Object theOld = getModel();
		super.setModel(aModel);
		if (theOld != getModel()) {
			removeFormContext();
		}
	}
}
