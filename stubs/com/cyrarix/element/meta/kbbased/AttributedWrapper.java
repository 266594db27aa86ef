/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.element.meta.kbbased;

import com.cyrarix.dob.identifier.ObjectKey;
import com.cyrarix.element.meta.MetaElementFactory;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.service.KnowledgeBase;
import com.cyrarix.knowledge.service.PersistencyLayer;
import com.cyrarix.knowledge.service.db2.AssociationSetQuery;
import com.cyrarix.knowledge.wrap.AbstractWrapper;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.WrapperFactory;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLStructuredTypePart;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * {@link Wrapper} of a {@link KnowledgeObject}: attribute values are kept in the object,
 * references as knowledge objects, and are given out as wrappers.
 */
public class AttributedWrapper extends AbstractWrapper {

	private final KnowledgeObject _object;

	/**
	 * Wraps the knowledge object.
	 */
	public AttributedWrapper(KnowledgeObject anObject) {
		_object = anObject;
	}

	@Override
	public Object getValue(String anAttribute) {
		Object theValue = _object.getAttributeValue(anAttribute);
		if (theValue instanceof Collection) {
			Collection<Object> theResult = theValue instanceof Set ? new LinkedHashSet<>() : new ArrayList<>();
			for (Object theElement : (Collection<?>) theValue) {
				theResult.add(wrap(theElement));
			}
			return theResult;
		}
		if (theValue == null) {
			TLStructuredTypePart thePart = tType().getPart(anAttribute);
			return thePart != null && thePart.isMultiple() ? new ArrayList<>() : null;
		}
		return wrap(theValue);
	}

	private static Object wrap(Object aValue) {
		return aValue instanceof KnowledgeObject ? WrapperFactory.getWrapper((KnowledgeObject) aValue) : aValue;
	}

	@Override
	public void setValue(String anAttribute, Object aValue) {
		_object.setAttributeValue(anAttribute, aValue);
	}

	/**
	 * The "name" attribute.
	 */
	@Override
	public String getName() {
		return (String) getValue("name");
	}

	@Override
	public TLClass tType() {
		return MetaElementFactory.getInstance().getGlobalMetaElement(_object.getTypeName());
	}

	@Override
	public void tDelete() {
		getKnowledgeBase().deleteKnowledgeObject(_object);
	}

	@Override
	public KnowledgeBase getKnowledgeBase() {
		return _object.getKnowledgeBase();
	}

	/**
	 * The wrapped knowledge object.
	 */
	@Override
	public KnowledgeObject tHandle() {
		return _object;
	}

	@Override
	public ObjectKey tId() {
		return _object.tId();
	}

	/**
	 * The type of the wrapped object.
	 */
	public TLClass tTable() {
		return tType();
	}

	/**
	 * The date value of the attribute, <code>null</code> when unset.
	 */
	public Date tGetDataDate(String anAttribute) {
		return (Date) _object.getAttributeValue(anAttribute);
	}

	/**
	 * The wrapper referenced by the attribute (an instance of the given class),
	 * <code>null</code> when unset.
	 */
	public Object tGetDataReference(Class aType, String anAttribute) {
		return aType.cast(wrap(_object.getAttributeValue(anAttribute)));
	}

	/**
	 * Writes the attribute's data directly to the object.
	 */
	public void tSetData(String anAttribute, Object aValue) {
		_object.setAttributeValue(anAttribute, aValue);
	}

	/**
	 * The default knowledge base.
	 */
	public static KnowledgeBase getDefaultKnowledgeBase() {
		return PersistencyLayer.getKnowledgeBase();
	}

	/**
	 * The wrappers of the given knowledge objects.
	 */
	public static List getWrappersFromCollection(Collection someObjects) {
		return getWrappersFromIterator(someObjects.iterator());
	}

	/**
	 * The wrappers of the knowledge objects the iterator gives.
	 */
	public static List getWrappersFromIterator(Iterator someObjects) {
		List<Object> theResult = new ArrayList<>();
		while (someObjects.hasNext()) {
			theResult.add(WrapperFactory.getWrapper((KnowledgeObject) someObjects.next()));
		}
		return theResult;
	}

	/**
	 * A new mutable map from the names of the given wrappers to the wrappers.
	 */
	public static Map mapWrappersByName(Collection someWrappers) {
		Map<String, Object> theResult = new HashMap<>();
		for (Object theWrapper : someWrappers) {
			theResult.put(((Wrapper) theWrapper).getName(), theWrapper);
		}
		return theResult;
	}

	/**
	 * The wrappers of the objects reaching the given wrapper's object by the association query.
	 */
	public static Collection resolveWrappers(Object aSource, AssociationSetQuery aQuery) {
		KnowledgeObject theTarget = (KnowledgeObject) ((Wrapper) aSource).tHandle();
		return getWrappersFromCollection(theTarget.getKnowledgeBase().resolveLinks(theTarget, aQuery));
	}
}
