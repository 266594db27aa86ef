/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.wrap;

import com.cyrarix.dob.identifier.ObjectKey;
import com.cyrarix.knowledge.service.KnowledgeBase;
import com.cyrarix.knowledge.service.PersistencyLayer;
import com.cyrarix.knowledge.wrap.list.FastListElement;

/**
 * Read-only {@link Wrapper} of a list element; subclasses give its name and type.
 */
public abstract class ItemWrapperAdapter extends AbstractWrapper {

	private final FastListElement _item;

	/**
	 * Adapts the given item.
	 */
	public ItemWrapperAdapter(FastListElement anItem) {
		_item = anItem;
	}

	/**
	 * The adapted item.
	 */
	public Object tImpl() {
		return _item;
	}

	/**
	 * The name for "name", no other attributes.
	 */
	@Override
	public Object getValue(String anAttribute) {
		return "name".equals(anAttribute) ? getName() : null;
	}

	/**
	 * Not supported: the item is read-only.
	 */
	@Override
	public void setValue(String anAttribute, Object aValue) {
		throw new UnsupportedOperationException("Read-only: " + _item);
	}

	/**
	 * Not supported: the item is read-only.
	 */
	@Override
	public void tDelete() {
		throw new UnsupportedOperationException("Read-only: " + _item);
	}

	@Override
	public KnowledgeBase getKnowledgeBase() {
		return PersistencyLayer.getKnowledgeBase();
	}

	@Override
	public Object tHandle() {
		return _item;
	}

	/**
	 * The key of the item (same id as the item's).
	 */
	@Override
	public ObjectKey tId() {
		return new ObjectKey("FastListElement", _item.getId());
	}
}
