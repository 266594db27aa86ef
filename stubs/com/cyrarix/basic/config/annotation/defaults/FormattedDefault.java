/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.basic.config.annotation.defaults;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Default of a configuration property in textual form, parsed into the getter's type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface FormattedDefault {

	/**
	 * The default value.
	 */
	String value();
}
