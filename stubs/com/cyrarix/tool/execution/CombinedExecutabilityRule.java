/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.tool.execution;

import com.cyrarix.mig.html.layout.LayoutComponent;

import java.util.Map;

/**
 * Rule under which a command can run only if both of two rules allow it.
 */
public final class CombinedExecutabilityRule implements ExecutabilityRule {

	private final ExecutabilityRule _first;

	private final ExecutabilityRule _second;

	private CombinedExecutabilityRule(ExecutabilityRule aFirst, ExecutabilityRule aSecond) {
		_first = aFirst;
		_second = aSecond;
	}

	/**
	 * A rule giving the state of the first rule unless it is executable, else that of the second.
	 */
	public static ExecutabilityRule combine(ExecutabilityRule aFirst, ExecutabilityRule aSecond) {
		return new CombinedExecutabilityRule(aFirst, aSecond);
	}

	@Override
	public ExecutableState isExecutable(LayoutComponent aComponent, Object aModel, Map<String, Object> someValues) {
		ExecutableState theState = _first.isExecutable(aComponent, aModel, someValues);
		if (!theState.isExecutable()) {
			return theState;
		}
		return _second.isExecutable(aComponent, aModel, someValues);
	}
}
