/*
 * Holds the resource keys for this package; COMMIT_FAILED reuses an existing commit-error key.
 */
package com.cyrarix.resources.layout.element;

import com.cyrarix.basic.util.ResKey;
import com.cyrarix.layout.I18NConstantsBase;

/**
 * Collection of {@link ResKey}s of this app.
 *
 */
@SuppressWarnings("javadoc")
public class I18NConstants extends I18NConstantsBase{
	
	public static ResKey COMMIT_FAILED = com.cyrarix.element.workItem.layout.commandHandler.I18NConstants.ERROR_COMMIT_FAILED;
	
	static {
		// This runs once at class load, after COMMIT_FAILED is assigned.
		initConstants(I18NConstants.class);
	}
}
