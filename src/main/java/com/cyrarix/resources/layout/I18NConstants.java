package com.cyrarix.resources.layout;

import com.cyrarix.basic.util.ResKey;
import com.cyrarix.layout.I18NConstantsBase;

/**
 * I18N constants of the top-logic-resources package.
 */
public class I18NConstants extends I18NConstantsBase {

	/**
	 * Constraint message: Time span is used by another contract
	 */
	public static ResKey IN_OTHER_INTERVAL = legacyKey("resources.contractDate.inOtherInterval");

	/**
	 * Constraint message: Contract start and end mismatch.
	 */
	public static ResKey MISMATCH = legacyKey("resources.startendorder.mismatch");

	/**
	 * Constraint message: Time span is used by another contract
	 */
	public static ResKey OVERLAPS_OTHER_CONTRACT = legacyKey("resources.contractDate.overlapsOtherContract");

	static {
		// Static initialisation runs in source order, so the ResKey fields above are set before
		// this block processes the class.
		initConstants(I18NConstants.class);
	}

}
