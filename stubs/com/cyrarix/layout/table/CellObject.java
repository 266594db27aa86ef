/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.table;

/**
 * The content of a table cell: a value, shown with a link to it unless the link is disabled.
 */
public class CellObject {

	private final Object _value;

	private boolean _disableLink;

	/**
	 * Creates a cell showing the value.
	 */
	public CellObject(Object aValue) {
		_value = aValue;
	}

	/**
	 * Shows the value without (true) or with (false) a link.
	 */
	public void setDisableLink(boolean aDisable) {
		_disableLink = aDisable;
	}

	/**
	 * The shown value (host-side).
	 */
	public Object getValue() {
		return _value;
	}
}
