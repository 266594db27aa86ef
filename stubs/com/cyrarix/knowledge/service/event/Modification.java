/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.service.event;

import com.cyrarix.dob.DataObjectException;

/**
 * Deferred work that a {@link ModificationListener} hands to the knowledge base to execute.
 */
public interface Modification {

	/**
	 * The modification that does nothing.
	 */
	Modification NONE = () -> {
		// Nothing to do.
	};

	/**
	 * Performs the work.
	 */
	void execute() throws DataObjectException;
}
