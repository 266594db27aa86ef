/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.perf.db;

/**
 * Base of the value tuples of the storages.
 */
public abstract class AbstractStorageTuple implements StorageTuple {

	/**
	 * Creates a tuple.
	 */
	public AbstractStorageTuple() {
		super();
	}
}
