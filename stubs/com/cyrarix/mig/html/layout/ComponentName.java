/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.mig.html.layout;

/**
 * Name of a component, e.g. of an assistant step; equal when the names are equal.
 */
public final class ComponentName {

	private final String _name;

	/**
	 * Creates the name of a component.
	 */
	public ComponentName(String aName) {
		_name = aName;
	}

	@Override
	public boolean equals(Object anOther) {
		return anOther instanceof ComponentName && ((ComponentName) anOther)._name.equals(_name);
	}

	@Override
	public int hashCode() {
		return _name.hashCode();
	}

	/**
	 * The name.
	 */
	@Override
	public String toString() {
		return _name;
	}
}
