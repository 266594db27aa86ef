/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.tool.execution;

import com.cyrarix.basic.util.ResKey;

/**
 * Whether a command can run: executable, disabled with a reason, or hidden.
 */
public final class ExecutableState {

	/** The command can run. */
	public static final ExecutableState EXECUTABLE = new ExecutableState(true, false, null);

	/** The command cannot run because the model is not supported; it is hidden. */
	public static final ExecutableState NO_EXEC_NOT_SUPPORTED = new ExecutableState(false, true, null);

	/** The command cannot run and is hidden. */
	public static final ExecutableState NOT_EXEC_HIDDEN = new ExecutableState(false, true, null);

	private final boolean _executable;

	private final boolean _hidden;

	private final ResKey _reason;

	private ExecutableState(boolean anExecutable, boolean aHidden, ResKey aReason) {
		_executable = anExecutable;
		_hidden = aHidden;
		_reason = aReason;
	}

	/**
	 * A state in which the command is shown but cannot run, for the given reason.
	 */
	public static ExecutableState createDisabledState(ResKey aReason) {
		return new ExecutableState(false, false, aReason);
	}

	/**
	 * Whether the command can run (host-side).
	 */
	public boolean isExecutable() {
		return _executable;
	}

	/**
	 * Whether the command is not shown (host-side).
	 */
	public boolean isHidden() {
		return _hidden;
	}

	/**
	 * Why the command cannot run, null if no reason is given (host-side).
	 */
	public ResKey getReason() {
		return _reason;
	}
}
