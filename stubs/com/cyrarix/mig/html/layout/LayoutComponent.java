/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.mig.html.layout;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.ConfigurationItem;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.layout.ResPrefix;

/**
 * Base of the components: holds the model, the i18n prefix, the dialog parent and the
 * configuration. Nothing is rendered.
 */
public class LayoutComponent {

	/**
	 * Configuration of a component.
	 */
	public interface Config extends ConfigurationItem {
		// No properties used.
	}

	private final Config _config;

	private Object _model;

	private ResPrefix _resPrefix;

	private LayoutComponent _dialogParent;

	private boolean _visible;

	private boolean _buttonsInvalid;

	/**
	 * Creates a component from its configuration.
	 */
	public LayoutComponent(InstantiationContext aContext, Config aConfig) throws ConfigurationException {
		_config = aConfig;
	}

	/**
	 * The configuration the component was created with (host-side).
	 */
	public Config getConfig() {
		return _config;
	}

	/**
	 * The model of the component, null if none.
	 */
	public Object getModel() {
		return _model;
	}

	/**
	 * Sets the model; a model the component does not support makes the model null.
	 */
	public void setModel(Object aModel) {
		_model = (aModel == null || supportsModel(aModel)) ? aModel : null;
	}

	/**
	 * Whether the component accepts the model.
	 */
	public boolean supportsModel(Object aModel) {
		return supportsInternalModel(aModel);
	}

	/**
	 * Whether the component accepts the model; any by default.
	 */
	protected boolean supportsInternalModel(Object aModel) {
		return true;
	}

	/**
	 * The i18n prefix of the component; by default the qualified class name and a dot.
	 */
	public ResPrefix getResPrefix() {
		if (_resPrefix == null) {
			_resPrefix = new ResPrefix(getClass().getName() + ".");
		}
		return _resPrefix;
	}

	/**
	 * The component that opened the dialog this component is shown in, null if none.
	 */
	public LayoutComponent getDialogParent() {
		return _dialogParent;
	}

	/**
	 * Sets the component that opened the dialog of this component (host-side).
	 */
	public void setDialogParent(LayoutComponent aParent) {
		_dialogParent = aParent;
	}

	/**
	 * Shows or hides the component, calling {@link #becomingVisible()} or
	 * {@link #becomingInvisible()} on a change (host-side).
	 */
	public void setVisible(boolean aVisible) {
		if (aVisible == _visible) {
			return;
		}
		_visible = aVisible;
		if (aVisible) {
			becomingVisible();
		} else {
			becomingInvisible();
		}
	}

	/**
	 * Called when the component is about to be shown; its buttons are then displayed anew.
	 */
	protected void becomingVisible() {
		_buttonsInvalid = false;
	}

	/**
	 * Called when the component is hidden.
	 */
	protected void becomingInvisible() {
		// Nothing to drop here; subclasses drop what they keep while visible.
	}

	/**
	 * Marks the command buttons of the component to be displayed anew.
	 */
	public void invalidateButtons() {
		_buttonsInvalid = true;
	}
}
