/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.basic.module;

import com.cyrarix.basic.config.ApplicationConfig;
import com.cyrarix.basic.config.InstantiationContext;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Module that starts and stops one service of the given type.
 * 
 * <p>
 * {@link #startUp()} first starts the modules named by {@link ServiceDependencies} (on the module
 * class or on the service class), then creates the service and calls its startUp().
 * </p>
 *
 * @param <T> the service class
 */
public abstract class TypedRuntimeModule<T> {

	private T _implementation;

	/**
	 * Creates a module that is not active.
	 */
	protected TypedRuntimeModule() {
		super();
	}

	/**
	 * The class of the service this module starts.
	 */
	public abstract Class<T> getImplementation();

	/**
	 * Whether the service runs.
	 */
	public synchronized boolean isActive() {
		return _implementation != null;
	}

	/**
	 * The running service, null while not active.
	 */
	public synchronized T getImplementationInstance() {
		return _implementation;
	}

	/**
	 * Starts the dependencies, then the service; nothing if already active.
	 */
	public synchronized void startUp() {
		if (isActive()) {
			return;
		}
		startDependencies(getClass().getAnnotation(ServiceDependencies.class));
		startDependencies(getImplementation().getAnnotation(ServiceDependencies.class));
		try {
			T theImplementation = newImplementation();
			invoke(theImplementation, "startUp");
			_implementation = theImplementation;
		} catch (Exception ex) {
			throw new IllegalStateException("Failed to start " + getImplementation().getName(), unwrap(ex));
		}
	}

	/**
	 * Stops the service (its shutDown()); nothing if not active.
	 */
	public synchronized void shutDown() {
		if (!isActive()) {
			return;
		}
		T theImplementation = _implementation;
		_implementation = null;
		try {
			invoke(theImplementation, "shutDown");
		} catch (Exception ex) {
			throw new IllegalStateException("Failed to stop " + getImplementation().getName(), unwrap(ex));
		}
	}

	/**
	 * Creates the service: through its (InstantiationContext, config interface) constructor with a
	 * new configuration, else through its no-argument constructor.
	 */
	protected T newImplementation() throws Exception {
		Class<T> theClass = getImplementation();
		for (Constructor<?> theCtor : theClass.getDeclaredConstructors()) {
			Class<?>[] theTypes = theCtor.getParameterTypes();
			if (theTypes.length == 2 && theTypes[0] == InstantiationContext.class && theTypes[1].isInterface()) {
				theCtor.setAccessible(true);
				return theClass.cast(theCtor.newInstance(null, ApplicationConfig.newConfig(theTypes[1])));
			}
		}
		Constructor<T> theDefault = theClass.getDeclaredConstructor();
		theDefault.setAccessible(true);
		return theDefault.newInstance();
	}

	private static void startDependencies(ServiceDependencies aDependencies) {
		if (aDependencies == null) {
			return;
		}
		for (Class<?> theModuleClass : aDependencies.value()) {
			try {
				((TypedRuntimeModule<?>) theModuleClass.getField("INSTANCE").get(null)).startUp();
			} catch (ReflectiveOperationException ex) {
				throw new IllegalStateException("No module INSTANCE in " + theModuleClass.getName(), ex);
			}
		}
	}

	/**
	 * Calls the no-argument method of the given name, also a protected one of a superclass.
	 */
	private static void invoke(Object anObject, String aName) throws Exception {
		for (Class<?> theClass = anObject.getClass(); theClass != null; theClass = theClass.getSuperclass()) {
			try {
				Method theMethod = theClass.getDeclaredMethod(aName);
				theMethod.setAccessible(true);
				theMethod.invoke(anObject);
				return;
			} catch (NoSuchMethodException ex) {
				// Look in the superclass.
			}
		}
	}

	private static Throwable unwrap(Exception anException) {
		if (anException instanceof InvocationTargetException) {
			return ((InvocationTargetException) anException).getCause();
		}
		return anException;
	}
}
