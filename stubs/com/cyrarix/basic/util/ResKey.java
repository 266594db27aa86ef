/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.basic.util;

/**
 * Key of an internationalized text.
 */
public final class ResKey {

	private final String _key;

	private ResKey(String aKey) {
		if (aKey == null) {
			throw new IllegalArgumentException("No key given.");
		}
		_key = aKey;
	}

	/**
	 * The key for the given literal key string.
	 */
	public static ResKey legacy(String aKey) {
		return new ResKey(aKey);
	}

	/**
	 * The key string.
	 */
	public String getKey() {
		return _key;
	}
}
