/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.dob.identifier;

import com.cyrarix.basic.TLID;

/**
 * Identity key of a persistent object: its type name and its id.
 */
public final class ObjectKey {

	private final String _typeName;

	private final TLID _objectName;

	/**
	 * Creates the key of the object with the given type name and id.
	 */
	public ObjectKey(String aTypeName, TLID anObjectName) {
		_typeName = aTypeName;
		_objectName = anObjectName;
	}

	/**
	 * The id of the object.
	 */
	public TLID getObjectName() {
		return _objectName;
	}

	@Override
	public boolean equals(Object anOther) {
		if (!(anOther instanceof ObjectKey)) {
			return false;
		}
		ObjectKey theOther = (ObjectKey) anOther;
		return theOther._typeName.equals(_typeName) && theOther._objectName.equals(_objectName);
	}

	@Override
	public int hashCode() {
		return 31 * _typeName.hashCode() + _objectName.hashCode();
	}

	@Override
	public String toString() {
		return _typeName + ":" + _objectName;
	}
}
