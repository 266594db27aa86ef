/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.element.meta;

import com.cyrarix.dob.ex.NoSuchAttributeException;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLStructuredTypePart;

/**
 * Helpers on types.
 */
public class MetaElementUtil {

	/**
	 * The part of the type.
	 * 
	 * @throws NoSuchAttributeException
	 *         if there is no type or the type has no such part.
	 */
	public static TLStructuredTypePart getMetaAttribute(TLClass aType, String aName) throws NoSuchAttributeException {
		TLStructuredTypePart thePart = aType == null ? null : aType.getPart(aName);
		if (thePart == null) {
			throw new NoSuchAttributeException("No attribute " + aName + " in type " + aType);
		}
		return thePart;
	}
}
