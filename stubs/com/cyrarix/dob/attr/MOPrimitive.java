/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.dob.attr;

/**
 * Descriptor of a primitive attribute type.
 */
public class MOPrimitive {

	/** Byte values. */
	public static final MOPrimitive BYTE = new MOPrimitive("byte");

	/** String values. */
	public static final MOPrimitive STRING = new MOPrimitive("string");

	private final String _name;

	private MOPrimitive(String aName) {
		_name = aName;
	}
}
