/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.tool.boundsec;

/**
 * Reference to a command group by name, e.g. "Create".
 */
public final class CommandGroupReference {

	private final String _name;

	private CommandGroupReference(String aName) {
		_name = aName;
	}

	/**
	 * The reference to the group of the given name, as parsed from a configuration text.
	 */
	public static CommandGroupReference valueOf(String aName) {
		return new CommandGroupReference(aName);
	}
}
