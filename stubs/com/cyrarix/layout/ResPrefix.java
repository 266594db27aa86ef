/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout;

import com.cyrarix.basic.util.ResKey;

/**
 * Prefix of a group of text keys, e.g. those of one component.
 */
public final class ResPrefix {

	private final String _prefix;

	/**
	 * Creates the prefix of the given string (e.g. "resources.report.").
	 */
	public ResPrefix(String aPrefix) {
		_prefix = aPrefix == null ? "" : aPrefix;
	}

	/**
	 * The key of the prefix followed by the given suffix.
	 */
	public ResKey key(String aSuffix) {
		return ResKey.legacy(_prefix + aSuffix);
	}

	/**
	 * The longer prefix of this prefix followed by the given suffix.
	 */
	public ResPrefix append(String aSuffix) {
		return new ResPrefix(_prefix + aSuffix);
	}
}
