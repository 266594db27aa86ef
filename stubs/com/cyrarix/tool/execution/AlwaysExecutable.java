/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.tool.execution;

import com.cyrarix.mig.html.layout.LayoutComponent;

import java.util.Map;

/**
 * Rule under which a command can always run.
 */
public final class AlwaysExecutable implements ExecutabilityRule {

	/** The only instance. */
	public static final ExecutabilityRule INSTANCE = new AlwaysExecutable();

	private AlwaysExecutable() {
		// Singleton.
	}

	@Override
	public ExecutableState isExecutable(LayoutComponent aComponent, Object aModel, Map<String, Object> someValues) {
		return ExecutableState.EXECUTABLE;
	}
}
