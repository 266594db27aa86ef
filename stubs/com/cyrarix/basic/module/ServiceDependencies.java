/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.basic.module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the modules (classes with a static INSTANCE) that must run before the annotated service
 * starts.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceDependencies {

	/**
	 * The module classes depended on.
	 */
	Class<?>[] value();
}
