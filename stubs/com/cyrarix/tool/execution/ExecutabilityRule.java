/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.tool.execution;

import com.cyrarix.mig.html.layout.LayoutComponent;

import java.util.Map;

/**
 * Decides whether a command can run on a component for a model.
 */
public interface ExecutabilityRule {

	/**
	 * The state of the command for the given component, model and arguments.
	 */
	ExecutableState isExecutable(LayoutComponent aComponent, Object aModel, Map<String, Object> someValues);
}
