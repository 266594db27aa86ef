package com.cyrarix.resources.layout.report;

import com.cyrarix.basic.util.ResKey;
import com.cyrarix.layout.I18NConstantsBase;
import com.cyrarix.layout.ResPrefix;

/**
 * Internationalization constants for resource summaries.
 */
public class I18NConstants extends I18NConstantsBase {

	/**
	 * The default resource-prefix for performance evaluation
	 */
	public static ResPrefix DEFAULT = legacyPrefix("perf.default.");

	/** 
	 * Resource key for performance value actual 
	 */
	public static ResKey A = legacyKey("perf.default.a");
	
	/** 
	 * Resource key for performance value plan 
	 */
	public static ResKey P = legacyKey("perf.default.p");
	
	static {
        // Static blocks run in textual order, so this sees the keys above already assigned; keep
        // it after every constant.
        initConstants(I18NConstants.class);
    }

}
