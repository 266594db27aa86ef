/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.tool.boundsec;

import com.cyrarix.layout.DisplayContext;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.tool.execution.ExecutableState;

import java.util.Map;

/**
 * A command that runs on a component for its model.
 */
public interface CommandHandler {

	/**
	 * Runs the command.
	 */
	HandlerResult handleCommand(DisplayContext aContext, LayoutComponent aComponent, Object aModel,
			Map<String, Object> someArguments);

	/**
	 * Whether the command can run on the component for the model (host-side).
	 */
	ExecutableState isExecutable(LayoutComponent aComponent, Object aModel, Map<String, Object> someArguments);
}
