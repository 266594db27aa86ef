/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.element.workItem.layout.commandHandler;

import com.cyrarix.basic.util.ResKey;
import com.cyrarix.layout.I18NConstantsBase;

/**
 * Text keys of the host's work item commands.
 */
public class I18NConstants extends I18NConstantsBase {

	/** Error: the changes could not be committed. */
	public static ResKey ERROR_COMMIT_FAILED = legacyKey("element.workItem.commitFailed");

	static {
		initConstants(I18NConstants.class);
	}
}
