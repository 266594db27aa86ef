/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A class of the model: its parts (own and inherited) and the wrapper class of its objects.
 */
public class TLClass implements TLStructuredType {

	private final String _name;

	private final String _wrapperClassName;

	private final Map<String, TLStructuredTypePart> _parts = new LinkedHashMap<>();

	/**
	 * Creates the class; it inherits the parts and (without its own) the wrapper class of the
	 * given super class, if any.
	 */
	public TLClass(String aName, TLClass aSuperClass, String aWrapperClassName) {
		_name = aName;
		if (aSuperClass != null) {
			_parts.putAll(aSuperClass._parts);
		}
		_wrapperClassName = aWrapperClassName != null || aSuperClass == null ? aWrapperClassName : aSuperClass._wrapperClassName;
	}

	/**
	 * Adds a part to this class.
	 * 
	 * @param aValueType
	 *        See {@link TLStructuredTypePart#getValueType()}.
	 * @param someTargets
	 *        Target type names of a reference, the list id of a classifier.
	 */
	public TLStructuredTypePart addPart(String aName, String aValueType, boolean aMultiple, boolean aMandatory,
			String[] someTargets) {
		TLStructuredTypePart thePart = new TLStructuredTypePart(this, aName, aValueType, aMultiple, aMandatory, someTargets);
		_parts.put(aName, thePart);
		return thePart;
	}

	@Override
	public String getName() {
		return _name;
	}

	@Override
	public TLStructuredTypePart getPart(String aName) {
		return _parts.get(aName);
	}

	@Override
	public List<TLStructuredTypePart> getParts() {
		return new ArrayList<>(_parts.values());
	}

	/**
	 * The name of the wrapper class of this class's objects, <code>null</code> for the default.
	 */
	public String getWrapperClassName() {
		return _wrapperClassName;
	}

	@Override
	public String toString() {
		return _name;
	}
}
