/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.basic.config.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a list property to entries of the given tag, each value in the given attribute.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ListBinding {

	/**
	 * Tag name of the list entries.
	 */
	String tag();

	/**
	 * Attribute holding an entry's value.
	 */
	String attribute();
}
