/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.tool.boundsec.assistent;

import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.tool.boundsec.CommandHandler;
import com.cyrarix.tool.boundsec.HandlerResult;
import com.cyrarix.tool.execution.ExecutableState;

import java.util.HashMap;
import java.util.Map;

/**
 * A command together with the component it runs on.
 */
public class CommandHolder {

	private final CommandHandler _handler;

	private final LayoutComponent _component;

	/**
	 * Pairs the command with the component it runs on.
	 */
	public CommandHolder(CommandHandler aHandler, LayoutComponent aComponent) {
		_handler = aHandler;
		_component = aComponent;
	}

	/**
	 * Runs the command on the component for its model, as the host does when its button is
	 * pressed: if it is not executable, the result carries the reason and nothing runs
	 * (host-side).
	 */
	public HandlerResult execute() {
		Object theModel = _component.getModel();
		Map<String, Object> theArguments = new HashMap<>();
		ExecutableState theState = _handler.isExecutable(_component, theModel, theArguments);
		if (!theState.isExecutable()) {
			HandlerResult theResult = new HandlerResult();
			if (theState.getReason() != null) {
				theResult.addErrorMessage(theState.getReason());
			} else {
				theResult.addErrorText("The command cannot be executed.");
			}
			return theResult;
		}
		return _handler.handleCommand(null, _component, theModel, theArguments);
	}
}
