/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.wrap;

import com.cyrarix.basic.TLID;
import com.cyrarix.element.meta.MetaElementFactory;
import com.cyrarix.element.meta.kbbased.AttributedWrapper;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.service.PersistencyLayer;
import com.cyrarix.model.TLClass;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Gives the one {@link Wrapper} of each {@link KnowledgeObject}, of the class that the model
 * names for its type (or that {@link #setWrapperClass} set).
 */
public class WrapperFactory {

	private static final Map<String, Class<?>> WRAPPER_CLASSES = new HashMap<>();

	private static final Map<KnowledgeObject, Object> WRAPPERS = new HashMap<>();

	/**
	 * Makes the given class (with a (KnowledgeObject) constructor) the wrapper class of the
	 * type's objects wrapped from now on.
	 */
	public static synchronized void setWrapperClass(String aType, Class<?> aWrapperClass) {
		WRAPPER_CLASSES.put(aType, aWrapperClass);
	}

	/**
	 * The wrapper of the object, <code>null</code> for <code>null</code>.
	 */
	public static synchronized Object getWrapper(KnowledgeObject anObject) {
		if (anObject == null) {
			return null;
		}
		Object theWrapper = WRAPPERS.get(anObject);
		if (theWrapper == null) {
			try {
				theWrapper = wrapperClass(anObject.getTypeName()).getConstructor(KnowledgeObject.class).newInstance(anObject);
			} catch (ReflectiveOperationException ex) {
				throw new IllegalStateException("Cannot wrap " + anObject, ex);
			}
			WRAPPERS.put(anObject, theWrapper);
		}
		return theWrapper;
	}

	/**
	 * The wrapper of the object (of the default knowledge base) with the id if it has one of
	 * the given types, else <code>null</code>.
	 */
	public static Object getWrapper(TLID anId, String[] someTypes) {
		KnowledgeObject theObject = PersistencyLayer.getKnowledgeBase().getKnowledgeObject(anId);
		if (theObject == null || !Arrays.asList(someTypes).contains(theObject.getTypeName())) {
			return null;
		}
		return getWrapper(theObject);
	}

	private static Class<?> wrapperClass(String aType) throws ClassNotFoundException {
		Class<?> theClass = WRAPPER_CLASSES.get(aType);
		if (theClass != null) {
			return theClass;
		}
		TLClass theType = MetaElementFactory.getInstance().getGlobalMetaElement(aType);
		String theName = theType == null ? null : theType.getWrapperClassName();
		return theName == null ? AttributedWrapper.class : Class.forName(theName);
	}
}
