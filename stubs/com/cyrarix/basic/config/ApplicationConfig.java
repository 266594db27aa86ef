/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.basic.config;

import com.cyrarix.basic.config.annotation.Name;
import com.cyrarix.basic.config.annotation.defaults.BooleanDefault;
import com.cyrarix.basic.config.annotation.defaults.FormattedDefault;
import com.cyrarix.basic.config.annotation.defaults.IntDefault;
import com.cyrarix.basic.config.annotation.defaults.StringDefault;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The application configuration: typed configuration items made from their interfaces.
 * 
 * <p>
 * An item is a proxy of its interface. A getter returns the value set for its property, else the
 * value of its default annotation, else the empty value of its type (null, 0, false, an empty
 * collection).
 * </p>
 */
public class ApplicationConfig {

	private static final ApplicationConfig INSTANCE = new ApplicationConfig();

	private final Map<Class<?>, Object> _configs = new ConcurrentHashMap<>();

	/**
	 * The application configuration.
	 */
	public static ApplicationConfig getInstance() {
		return INSTANCE;
	}

	/**
	 * The configuration item of the given interface; the same instance on each call.
	 */
	public <T> T getConfig(Class<T> aConfigInterface) {
		return aConfigInterface.cast(_configs.computeIfAbsent(aConfigInterface, theKey -> newConfig(theKey)));
	}

	/**
	 * A new configuration item of the given interface with no values set.
	 */
	public static <T> T newConfig(Class<T> aConfigInterface) {
		Object theProxy = Proxy.newProxyInstance(aConfigInterface.getClassLoader(),
			new Class<?>[] { aConfigInterface }, new ConfigHandler(aConfigInterface));
		return aConfigInterface.cast(theProxy);
	}

	/**
	 * Sets a property of a configuration item made by {@link #newConfig(Class)}.
	 */
	public static void setValue(Object aConfig, String aProperty, Object aValue) {
		handler(aConfig)._values.put(aProperty, aValue);
	}

	private static ConfigHandler handler(Object aConfig) {
		if (aConfig == null || !Proxy.isProxyClass(aConfig.getClass())
			|| !(Proxy.getInvocationHandler(aConfig) instanceof ConfigHandler)) {
			throw new IllegalArgumentException("Not a configuration item: " + aConfig);
		}
		return (ConfigHandler) Proxy.getInvocationHandler(aConfig);
	}

	/**
	 * Property name of a getter: its {@link Name}, else the name without get/is, lower-case first.
	 */
	static String propertyName(Method aGetter) {
		Name theName = aGetter.getAnnotation(Name.class);
		if (theName != null) {
			return theName.value();
		}
		String theResult = aGetter.getName();
		if (theResult.startsWith("get") && theResult.length() > 3) {
			theResult = theResult.substring(3);
		} else if (theResult.startsWith("is") && theResult.length() > 2) {
			theResult = theResult.substring(2);
		}
		return Character.toLowerCase(theResult.charAt(0)) + theResult.substring(1);
	}

	/**
	 * Value of a getter whose property is not set.
	 */
	static Object defaultValue(Method aGetter) {
		Class<?> theType = aGetter.getReturnType();
		StringDefault theString = aGetter.getAnnotation(StringDefault.class);
		if (theString != null) {
			return theString.value();
		}
		IntDefault theInt = aGetter.getAnnotation(IntDefault.class);
		if (theInt != null) {
			return theInt.value();
		}
		BooleanDefault theBoolean = aGetter.getAnnotation(BooleanDefault.class);
		if (theBoolean != null) {
			return theBoolean.value();
		}
		FormattedDefault theFormatted = aGetter.getAnnotation(FormattedDefault.class);
		if (theFormatted != null) {
			return parse(theType, theFormatted.value());
		}
		return emptyValue(theType);
	}

	private static Object emptyValue(Class<?> aType) {
		if (aType == boolean.class) {
			return Boolean.FALSE;
		}
		if (aType == char.class) {
			return Character.valueOf((char) 0);
		}
		if (aType.isPrimitive() && aType != void.class) {
			return parse(aType, "0");
		}
		if (aType.isAssignableFrom(ArrayList.class)) {
			return new ArrayList<>();
		}
		if (aType.isAssignableFrom(HashSet.class)) {
			return new HashSet<>();
		}
		if (aType.isAssignableFrom(HashMap.class)) {
			return new HashMap<>();
		}
		return null;
	}

	/**
	 * Parses a text into the given type: through its public static valueOf(String), else its
	 * public (String) constructor.
	 */
	private static Object parse(Class<?> aType, String aText) {
		Class<?> theType = boxed(aType);
		if (theType == String.class) {
			return aText;
		}
		try {
			try {
				Method theValueOf = theType.getMethod("valueOf", String.class);
				if (Modifier.isStatic(theValueOf.getModifiers())) {
					return theValueOf.invoke(null, aText);
				}
			} catch (NoSuchMethodException ex) {
				// Try the constructor.
			}
			Constructor<?> theCtor = theType.getConstructor(String.class);
			return theCtor.newInstance(aText);
		} catch (ReflectiveOperationException ex) {
			throw new IllegalArgumentException("Cannot parse '" + aText + "' as " + aType.getName(), ex);
		}
	}

	private static Class<?> boxed(Class<?> aType) {
		if (!aType.isPrimitive()) {
			return aType;
		}
		if (aType == int.class) {
			return Integer.class;
		}
		if (aType == long.class) {
			return Long.class;
		}
		if (aType == double.class) {
			return Double.class;
		}
		if (aType == float.class) {
			return Float.class;
		}
		if (aType == short.class) {
			return Short.class;
		}
		if (aType == byte.class) {
			return Byte.class;
		}
		return Boolean.class;
	}

	/**
	 * Handler behind a configuration item: the values set, by property name.
	 */
	private static class ConfigHandler implements InvocationHandler {

		private final Class<?> _interface;

		final Map<String, Object> _values = Collections.synchronizedMap(new LinkedHashMap<>());

		ConfigHandler(Class<?> anInterface) {
			_interface = anInterface;
		}

		@Override
		public Object invoke(Object aProxy, Method aMethod, Object[] someArgs) throws Throwable {
			int theCount = aMethod.getParameterCount();
			String theMethodName = aMethod.getName();
			if (theCount == 1 && theMethodName.equals("equals")) {
				Object theOther = someArgs[0];
				return theOther != null && Proxy.isProxyClass(theOther.getClass())
					&& Proxy.getInvocationHandler(theOther) instanceof ConfigHandler
					&& ((ConfigHandler) Proxy.getInvocationHandler(theOther))._interface == _interface
					&& ((ConfigHandler) Proxy.getInvocationHandler(theOther))._values.equals(_values);
			}
			if (theCount == 0 && theMethodName.equals("hashCode")) {
				return _interface.hashCode() ^ _values.hashCode();
			}
			if (theCount == 0 && theMethodName.equals("toString")) {
				return _interface.getSimpleName() + _values;
			}
			if (aMethod.isDefault()) {
				return InvocationHandler.invokeDefault(aProxy, aMethod, someArgs);
			}
			if (theCount != 0 || aMethod.getReturnType() == void.class) {
				throw new UnsupportedOperationException("Not a getter: " + aMethod);
			}
			Object theValue = _values.get(propertyName(aMethod));
			return theValue != null ? theValue : defaultValue(aMethod);
		}
	}
}
