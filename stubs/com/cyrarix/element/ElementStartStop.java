/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.element;

import javax.servlet.ServletContext;

/**
 * Start and stop hook of an application part; the servlet container's start calls
 * {@link #startUp(ServletContext)}.
 */
public class ElementStartStop {

	/**
	 * Creates the hook.
	 */
	public ElementStartStop() {
		super();
	}

	/**
	 * What the servlet container's start does: runs {@link #initSubClassHook(ServletContext)}.
	 */
	public void startUp(ServletContext aContext) throws Exception {
		initSubClassHook(aContext);
	}

	/**
	 * Set-up of the subclass on start; nothing here.
	 */
	protected void initSubClassHook(ServletContext aContext) throws Exception {
		// Subclasses do their set-up.
	}
}
