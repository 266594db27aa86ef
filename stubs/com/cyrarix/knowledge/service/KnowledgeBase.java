/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.service;

import com.cyrarix.basic.TLID;
import com.cyrarix.dob.DataObjectException;
import com.cyrarix.dob.ex.UnknownTypeException;
import com.cyrarix.dob.identifier.ObjectKey;
import com.cyrarix.element.meta.MetaElementFactory;
import com.cyrarix.knowledge.objects.InvalidLinkException;
import com.cyrarix.knowledge.objects.KnowledgeAssociation;
import com.cyrarix.knowledge.objects.KnowledgeItem;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.search.RevisionQuery;
import com.cyrarix.knowledge.service.db2.AssociationSetQuery;
import com.cyrarix.knowledge.service.event.ModificationListener;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.model.TLClass;
import com.cyrarix.model.TLStructuredTypePart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * In-memory store of {@link KnowledgeObject}s: objects of the model's types with attribute
 * values. Every change belongs to the current transaction, which {@link #commit()} ends (telling
 * the {@link ModificationListener}s) and {@link #rollback()} undoes.
 */
public class KnowledgeBase implements CommitHandler {

	/** Association type of the references held in attributes. */
	private static final String REFERENCE_ASSOCIATION = "hasWrapperAttValue";

	/** Ids are unique across all knowledge bases of the JVM. */
	private static final AtomicLong NEXT_ID = new AtomicLong();

	private final Map<TLID, KBObject> _objects = new LinkedHashMap<>();

	private final List<ModificationListener> _listeners = new CopyOnWriteArrayList<>();

	private final Map<ObjectKey, KnowledgeItem> _created = new LinkedHashMap<>();

	private final Map<ObjectKey, KnowledgeItem> _updated = new LinkedHashMap<>();

	private final Map<ObjectKey, KnowledgeItem> _removed = new LinkedHashMap<>();

	/** Undoes the changes of the current transaction, in reverse order. */
	private final List<Runnable> _undo = new ArrayList<>();

	/** Results of incoming-association queries, valid until the next change. */
	private final Map<List<Object>, List<KnowledgeObject>> _linkCache = new HashMap<>();

	/**
	 * Creates a new, empty knowledge base.
	 */
	public KnowledgeBase() {
		super();
	}

	/**
	 * Opens a transaction.
	 */
	public void begin() {
		// Every change belongs to the transaction begun by the last commit or rollback, so there
		// is nothing to open here.
	}

	/**
	 * Ends the transaction: the listeners get the created, updated and removed objects and the
	 * modifications they return are executed.
	 * 
	 * @return false when a modification failed; the transaction's changes are then kept open.
	 */
	public synchronized boolean commit() {
		Map<ObjectKey, KnowledgeItem> theCreated = new LinkedHashMap<>(_created);
		Map<ObjectKey, KnowledgeItem> theUpdated = new LinkedHashMap<>(_updated);
		Map<ObjectKey, KnowledgeItem> theRemoved = new LinkedHashMap<>(_removed);
		try {
			for (ModificationListener theListener : _listeners) {
				theListener.createModification(this, theCreated, theUpdated, theRemoved).execute();
			}
		} catch (DataObjectException | RuntimeException ex) {
			return false;
		}
		endTransaction();
		return true;
	}

	/**
	 * Undoes all changes of the transaction.
	 */
	public synchronized void rollback() {
		for (int i = _undo.size() - 1; i >= 0; i--) {
			_undo.get(i).run();
		}
		endTransaction();
	}

	private void endTransaction() {
		_created.clear();
		_updated.clear();
		_removed.clear();
		_undo.clear();
		_linkCache.clear();
	}

	/**
	 * Creates a new object of the given type (a type of the model).
	 */
	public synchronized KnowledgeObject createKnowledgeObject(String aType) {
		if (MetaElementFactory.getInstance().getGlobalMetaElement(aType) == null) {
			throw new IllegalArgumentException("Unknown object type " + aType);
		}
		KBObject theObject = new KBObject(aType, new TLID("id" + NEXT_ID.incrementAndGet()));
		_objects.put(theObject._id, theObject);
		_created.put(theObject.tId(), theObject);
		_undo.add(() -> _objects.remove(theObject._id));
		_linkCache.clear();
		return theObject;
	}

	/**
	 * Deletes the object: each listener is told of the upcoming deletion (and its modification
	 * executed), then the object is removed, also from the reference attributes of all other
	 * objects.
	 */
	public synchronized void deleteKnowledgeObject(KnowledgeObject anObject) {
		KBObject theObject = _objects.get(anObject.getObjectName());
		if (theObject != anObject) {
			throw new IllegalArgumentException("Not in this knowledge base: " + anObject);
		}
		for (ModificationListener theListener : _listeners) {
			try {
				theListener.notifyUpcomingDeletion(this, theObject).execute();
			} catch (DataObjectException ex) {
				throw new IllegalStateException("Deletion of " + theObject + " failed.", ex);
			}
		}
		_objects.remove(theObject._id);
		_undo.add(() -> _objects.put(theObject._id, theObject));
		for (KBObject theOther : new ArrayList<>(_objects.values())) {
			theOther.removeReferencesTo(theObject);
		}
		_updated.remove(theObject.tId());
		if (_created.remove(theObject.tId()) == null) {
			_removed.put(theObject.tId(), theObject);
		}
		_linkCache.clear();
	}

	/**
	 * The object with the given id, <code>null</code> if there is none.
	 */
	public synchronized KnowledgeObject getKnowledgeObject(TLID anId) {
		return _objects.get(anId);
	}

	/**
	 * All objects of the given type, in the order of creation.
	 */
	public synchronized Collection getAllKnowledgeObjects(String aType) {
		return select(theObject -> theObject._type.equals(aType));
	}

	/**
	 * The objects of the given type whose attribute holds the given value (a wrapper counts as
	 * its knowledge object).
	 */
	public synchronized Iterator getObjectsByAttribute(String aType, String anAttribute, Object aValue)
			throws UnknownTypeException {
		if (MetaElementFactory.getInstance().getGlobalMetaElement(aType) == null) {
			throw new UnknownTypeException("Unknown object type " + aType);
		}
		Object theValue = normalize(aValue);
		return select(theObject -> theObject._type.equals(aType)
			&& holds(theObject.getAttributeValue(anAttribute), theValue)).iterator();
	}

	/**
	 * Runs the query.
	 */
	public synchronized List search(RevisionQuery aQuery) {
		return aQuery.run(this);
	}

	/**
	 * Computes the incoming-association query for each of the given objects in advance.
	 */
	public synchronized void fillCaches(Iterable<KnowledgeObject> someObjects,
			AssociationSetQuery<KnowledgeAssociation> aQuery) throws InvalidLinkException {
		for (KnowledgeObject theObject : someObjects) {
			if (theObject == null || _objects.get(theObject.getObjectName()) != theObject) {
				throw new InvalidLinkException("Not in this knowledge base: " + theObject);
			}
			resolveLinks(theObject, aQuery);
		}
	}

	/**
	 * The objects with an incoming association of the query to the given target: for
	 * "hasWrapperAttValue" with "metaAttribute" = id of an attribute definition, the objects
	 * whose attribute of that definition refers to the target.
	 */
	public synchronized List<KnowledgeObject> resolveLinks(KnowledgeObject aTarget, AssociationSetQuery<?> aQuery) {
		Object theDefinitionId = aQuery.getAttributeValues().get("metaAttribute");
		List<Object> theKey = Arrays.asList(aQuery.getAssociationType(), theDefinitionId, aTarget);
		List<KnowledgeObject> theResult = _linkCache.get(theKey);
		if (theResult == null) {
			theResult = REFERENCE_ASSOCIATION.equals(aQuery.getAssociationType())
				? referrers(thePart -> thePart.tId().equals(theDefinitionId), aTarget)
				: new ArrayList<>();
			_linkCache.put(theKey, theResult);
		}
		return new ArrayList<>(theResult);
	}

	/**
	 * The objects (of any type having the given attribute) whose attribute holds the given
	 * value.
	 */
	public synchronized List<KnowledgeObject> getReferrers(TLStructuredTypePart anAttribute, Object aValue) {
		return referrers(thePart -> thePart == anAttribute, normalize(aValue));
	}

	/**
	 * Registers a listener for commits and deletions.
	 */
	public void addModificationListener(ModificationListener aListener) {
		_listeners.add(aListener);
	}

	/**
	 * Unregisters the listener.
	 */
	public void removeModificationListener(ModificationListener aListener) {
		_listeners.remove(aListener);
	}

	private List<KnowledgeObject> select(Predicate<KBObject> aFilter) {
		List<KnowledgeObject> theResult = new ArrayList<>();
		for (KBObject theObject : _objects.values()) {
			if (aFilter.test(theObject)) {
				theResult.add(theObject);
			}
		}
		return theResult;
	}

	private List<KnowledgeObject> referrers(Predicate<TLStructuredTypePart> anAttributeFilter, Object aValue) {
		return select(theObject -> {
			TLClass theType = MetaElementFactory.getInstance().getGlobalMetaElement(theObject._type);
			for (TLStructuredTypePart thePart : theType.getParts()) {
				if (anAttributeFilter.test(thePart) && holds(theObject.getAttributeValue(thePart.getName()), aValue)) {
					return true;
				}
			}
			return false;
		});
	}

	/**
	 * Whether the stored value is the given value or a collection containing it.
	 */
	private static boolean holds(Object aStored, Object aValue) {
		return Objects.equals(aStored, aValue) || (aStored instanceof Collection && ((Collection<?>) aStored).contains(aValue));
	}

	/**
	 * The stored form of a value: wrappers become their knowledge objects, collections new
	 * collections (a set stays a set) of stored forms.
	 */
	private static Object normalize(Object aValue) {
		if (aValue instanceof Wrapper && ((Wrapper) aValue).tHandle() instanceof KnowledgeObject) {
			return ((Wrapper) aValue).tHandle();
		}
		if (aValue instanceof Collection) {
			Collection<Object> theResult = aValue instanceof Set ? new LinkedHashSet<>() : new ArrayList<>();
			for (Object theElement : (Collection<?>) aValue) {
				theResult.add(normalize(theElement));
			}
			return theResult;
		}
		return aValue;
	}

	/**
	 * The objects of this knowledge base.
	 */
	private final class KBObject implements KnowledgeObject {

		final String _type;

		final TLID _id;

		private final Map<String, Object> _values = new HashMap<>();

		KBObject(String aType, TLID anId) {
			_type = aType;
			_id = anId;
		}

		@Override
		public void setAttributeValue(String anAttribute, Object aValue) {
			synchronized (KnowledgeBase.this) {
				Object theOld = store(anAttribute, normalize(aValue));
				_undo.add(() -> store(anAttribute, theOld));
				if (!_created.containsKey(tId()) && _objects.get(_id) == this) {
					_updated.put(tId(), this);
				}
				_linkCache.clear();
			}
		}

		private Object store(String anAttribute, Object aValue) {
			return aValue == null ? _values.remove(anAttribute) : _values.put(anAttribute, aValue);
		}

		/**
		 * Removes the given object from all attributes of this object.
		 */
		void removeReferencesTo(KBObject anObject) {
			for (Map.Entry<String, Object> theEntry : new ArrayList<>(_values.entrySet())) {
				Object theValue = theEntry.getValue();
				if (theValue == anObject) {
					setAttributeValue(theEntry.getKey(), null);
				} else if (theValue instanceof Collection && ((Collection<?>) theValue).contains(anObject)) {
					Collection<?> theRest = (Collection<?>) normalize(theValue);
					theRest.remove(anObject);
					setAttributeValue(theEntry.getKey(), theRest);
				}
			}
		}

		@Override
		public Object getAttributeValue(String anAttribute) {
			synchronized (KnowledgeBase.this) {
				return _values.get(anAttribute);
			}
		}

		@Override
		public TLID getObjectName() {
			return _id;
		}

		@Override
		public String getTypeName() {
			return _type;
		}

		@Override
		public KnowledgeBase getKnowledgeBase() {
			return KnowledgeBase.this;
		}

		@Override
		public ObjectKey tId() {
			return new ObjectKey(_type, _id);
		}

		@Override
		public String toString() {
			return _type + ":" + _id;
		}
	}
}
