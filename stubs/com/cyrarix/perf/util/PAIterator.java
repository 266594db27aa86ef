/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.perf.util;

/**
 * Plan/actual coordinates of the storages.
 */
public class PAIterator {

	/** The plan ("p") and actual ("a") coordinate. */
	public static final String[] PAKOORDS = {"p", "a"};
}
