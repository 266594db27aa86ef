/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.layout.scripting.recorder.ref;

import com.cyrarix.basic.Configuration;
import com.cyrarix.basic.ConfigurationError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Names values of one model class in recorded scripts: {@link #getName(Object)} gives the name (a
 * map of name parts) of a value, {@link #find(Map, Collection)} finds the value again among
 * candidates. The schemes are configured in the settings ValueNamingScheme.properties (a name =
 * the scheme's class).
 *
 * @param <T> The model class.
 */
public abstract class ValueNamingScheme<T> {

	/** The configured schemes, made on first use. */
	private static List<ValueNamingScheme<?>> _schemes;

	/**
	 * Creates a scheme.
	 */
	protected ValueNamingScheme() {
		super();
	}

	/**
	 * The class of the values this scheme names.
	 */
	public abstract Class<T> getModelClass();

	/**
	 * The name of the value: name parts by key.
	 */
	public abstract Map<String, Object> getName(T aModel);

	/**
	 * Whether the name denotes the value.
	 */
	public abstract boolean matches(Map<String, Object> aName, T aModel);

	/**
	 * Default matching: the name equals the name this scheme gives the value.
	 */
	protected boolean matchesDefault(Map<String, Object> aName, T aModel) {
		return aName != null && aName.equals(getName(aModel));
	}

	/**
	 * The first candidate of the model class that the name denotes, null if none (host-side).
	 */
	public T find(Map<String, Object> aName, Collection<?> someCandidates) {
		Class<T> theClass = getModelClass();
		for (Object theCandidate : someCandidates) {
			if (theClass.isInstance(theCandidate) && matches(aName, theClass.cast(theCandidate))) {
				return theClass.cast(theCandidate);
			}
		}
		return null;
	}

	private static synchronized List<ValueNamingScheme<?>> schemes() {
		if (_schemes == null) {
			_schemes = new ArrayList<>();
			for (Object theClass : Configuration.getConfiguration(ValueNamingScheme.class).getProperties().values()) {
				try {
					_schemes.add((ValueNamingScheme<?>) Class.forName(((String) theClass).trim()).getConstructor().newInstance());
				} catch (ReflectiveOperationException ex) {
					throw new ConfigurationError("Cannot create the naming scheme " + theClass + ".", ex);
				}
			}
		}
		return _schemes;
	}

	/**
	 * The configured scheme naming values of the given class: the one of the class itself, else
	 * of its nearest superclass or interface; null if none (host-side).
	 */
	@SuppressWarnings("unchecked")
	public static <T> ValueNamingScheme<? super T> getScheme(Class<T> aClass) {
		ValueNamingScheme<?> theBest = null;
		for (ValueNamingScheme<?> theScheme : schemes()) {
			Class<?> theModelClass = theScheme.getModelClass();
			if (theModelClass.isAssignableFrom(aClass)
				&& (theBest == null || theBest.getModelClass().isAssignableFrom(theModelClass)
					&& theBest.getModelClass() != theModelClass)) {
				theBest = theScheme;
			}
		}
		return (ValueNamingScheme<? super T>) theBest;
	}
}
