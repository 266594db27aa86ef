/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.tool.boundsec;

/**
 * Reference to a command group by name, e.g. "Create"; equal when the names are equal.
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

	@Override
	public boolean equals(Object anOther) {
		return anOther instanceof CommandGroupReference && ((CommandGroupReference) anOther)._name.equals(_name);
	}

	@Override
	public int hashCode() {
		return _name.hashCode();
	}

	/**
	 * The name of the group.
	 */
	@Override
	public String toString() {
		return _name;
	}
}
