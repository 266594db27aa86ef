/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.wrap;

/**
 * Reads the attributes of {@link Wrapper}s (e.g. for table columns).
 */
public class WrapperAccessor {

	/**
	 * The shared instance.
	 */
	public static final WrapperAccessor INSTANCE = new WrapperAccessor();

	/**
	 * The value of the wrapper's attribute, <code>null</code> for no attribute name.
	 */
	public Object getValue(Object aWrapper, String aProperty) {
		return aProperty == null ? null : ((Wrapper) aWrapper).getValue(aProperty);
	}
}
