/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout;

import com.cyrarix.basic.util.ResKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Base of the classes holding the text keys of a package as static fields.
 */
public class I18NConstantsBase {

	/**
	 * For subclasses, which hold statics only.
	 */
	protected I18NConstantsBase() {
		super();
	}

	/**
	 * The key of a literal key string.
	 */
	protected static ResKey legacyKey(String aKey) {
		return ResKey.legacy(aKey);
	}

	/**
	 * The prefix of a literal prefix string.
	 */
	protected static ResPrefix legacyPrefix(String aPrefix) {
		return new ResPrefix(aPrefix);
	}

	/**
	 * Checks the static {@link ResKey} and {@link ResPrefix} fields of the given class: each must
	 * be assigned when this runs, i.e. before the static block calling it.
	 */
	protected static void initConstants(Class<?> aConstantsClass) {
		for (Field theField : aConstantsClass.getDeclaredFields()) {
			Class<?> theType = theField.getType();
			if (!Modifier.isStatic(theField.getModifiers()) || (theType != ResKey.class && theType != ResPrefix.class)) {
				continue;
			}
			try {
				theField.setAccessible(true);
				if (theField.get(null) == null) {
					throw new IllegalStateException("I18N constant not set: " + aConstantsClass.getName() + "."
						+ theField.getName());
				}
			} catch (IllegalAccessException ex) {
				throw new IllegalStateException("Cannot read " + theField, ex);
			}
		}
	}
}
