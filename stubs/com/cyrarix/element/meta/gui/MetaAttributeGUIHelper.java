/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.element.meta.gui;

import com.cyrarix.knowledge.service.KBUtils;
import com.cyrarix.model.TLObject;
import com.cyrarix.model.TLStructuredTypePart;

/**
 * Names the form fields of attributes: in a create form by type and attribute, in an edit form by
 * object and attribute.
 */
public class MetaAttributeGUIHelper {

	private static final String PREFIX = "ma_";

	/**
	 * The name of the field of the attribute in a form creating an object of the attribute's type,
	 * e.g. "ma_new_WorkContract.all_employee".
	 */
	public static String getAttributeIDCreate(TLStructuredTypePart anAttribute) {
		return PREFIX + "new_" + anAttribute.getOwner().getName() + "_" + anAttribute.getName();
	}

	/**
	 * The name of the field of the named attribute of an existing object, e.g. "ma_id17_employee".
	 */
	public static String getAttributeID(String anAttribute, TLObject anObject) {
		return PREFIX + KBUtils.getWrappedObjectName(anObject) + "_" + anAttribute;
	}
}
