/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.wrap;

import com.cyrarix.basic.TLID;
import com.cyrarix.knowledge.service.KBUtils;

import java.util.Collection;

/**
 * Base of the {@link Wrapper} implementations.
 */
public abstract class AbstractWrapper implements Wrapper {

	/**
	 * The ids of the objects of the given wrappers.
	 */
	public static TLID[] idArray(Collection<? extends Wrapper> someWrappers) {
		TLID[] theResult = new TLID[someWrappers.size()];
		int i = 0;
		for (Wrapper theWrapper : someWrappers) {
			theResult[i++] = KBUtils.getWrappedObjectName(theWrapper);
		}
		return theResult;
	}
}
