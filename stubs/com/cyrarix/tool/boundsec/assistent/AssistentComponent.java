/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.tool.boundsec.assistent;

import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.mig.html.layout.ComponentName;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.tool.boundsec.HandlerResult;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * An assistant: shows one step component after the other as its controller says, and keeps data
 * shared by the steps. Only the current step is visible.
 */
public class AssistentComponent extends LayoutComponent {

	/** The assistant of each step component. */
	private static final Map<LayoutComponent, AssistentComponent> ENCLOSING = new WeakHashMap<>();

	private final Map<ComponentName, LayoutComponent> _steps = new LinkedHashMap<>();

	private final Map<String, Object> _data = new HashMap<>();

	private final Deque<ComponentName> _previous = new ArrayDeque<>();

	private AbstractAssistentController _controller;

	private ComponentName _current;

	/**
	 * Creates an assistant from its configuration.
	 */
	public AssistentComponent(InstantiationContext aContext, Config aConfig) throws ConfigurationException {
		super(aContext, aConfig);
	}

	/**
	 * The assistant the component is a step of, or the component itself if it is an assistant.
	 */
	public static AssistentComponent getEnclosingAssistentComponent(LayoutComponent aComponent) {
		if (aComponent instanceof AssistentComponent) {
			return (AssistentComponent) aComponent;
		}
		synchronized (ENCLOSING) {
			return ENCLOSING.get(aComponent);
		}
	}

	/**
	 * The component of the current step.
	 */
	public LayoutComponent getCurrentStep() {
		return _steps.get(_current);
	}

	/**
	 * The data stored under the key, null if none.
	 */
	public Object getData(String aKey) {
		return _data.get(aKey);
	}

	/**
	 * Stores data under the key; null removes it.
	 */
	public void setData(String aKey, Object aValue) {
		if (aValue == null) {
			_data.remove(aKey);
		} else {
			_data.put(aKey, aValue);
		}
	}

	/**
	 * Sets the controller of the assistant (host-side).
	 */
	public void setController(AbstractAssistentController aController) {
		_controller = aController;
		aController.assistent = this;
	}

	/**
	 * Adds a step; the first step added is the current one and shown. The step gets the dialog
	 * parent of the assistant (host-side).
	 */
	public void addStep(ComponentName aName, LayoutComponent aStep) {
		_steps.put(aName, aStep);
		synchronized (ENCLOSING) {
			ENCLOSING.put(aStep, this);
		}
		aStep.setDialogParent(getDialogParent());
		if (_current == null) {
			_current = aName;
			aStep.setVisible(true);
		}
	}

	/**
	 * Sets the dialog parent of the assistant and of its steps.
	 */
	@Override
	public void setDialogParent(LayoutComponent aParent) {
		super.setDialogParent(aParent);
		for (LayoutComponent theStep : _steps.values()) {
			theStep.setDialogParent(aParent);
		}
	}

	/**
	 * The name of the current step (host-side).
	 */
	public ComponentName getCurrentStepName() {
		return _current;
	}

	/**
	 * Goes to the next step as the forward button does: not if the controller disables it;
	 * runs the controller's additional command first and stays if it reports errors. Returns
	 * the result of the command (host-side).
	 */
	public HandlerResult forward() {
		if (_controller.disableForwardButton(_current)) {
			HandlerResult theResult = new HandlerResult();
			theResult.addErrorText("Forward is disabled at step " + _current + ".");
			return theResult;
		}
		HandlerResult theResult = HandlerResult.DEFAULT_RESULT;
		CommandHolder theCommand = _controller.getAdditionaleCommandForNext(_current);
		if (theCommand != null) {
			theResult = theCommand.execute();
			if (!theResult.isSuccess()) {
				return theResult;
			}
		}
		_previous.push(_current);
		showStep(_controller.getNameOfNextStep(_current));
		return theResult;
	}

	/**
	 * Goes back to the step shown before, as the back button does; false if the controller does
	 * not offer it here (host-side).
	 */
	public boolean backward() {
		if (_previous.isEmpty() || !_controller.showBackwardButton(_current)) {
			return false;
		}
		showStep(_previous.pop());
		return true;
	}

	private void showStep(ComponentName aName) {
		getCurrentStep().setVisible(false);
		_current = aName;
		getCurrentStep().setVisible(true);
	}
}
