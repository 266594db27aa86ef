/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.model;

import com.cyrarix.basic.TLID;
import com.cyrarix.dob.identifier.ObjectKey;
import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.service.PersistencyLayer;
import com.cyrarix.knowledge.wrap.WrapperFactory;
import com.cyrarix.knowledge.wrap.currency.Currency;
import com.cyrarix.knowledge.wrap.list.FastList;

import java.util.ArrayList;
import java.util.List;

/**
 * An attribute definition of a {@link TLStructuredType}.
 */
public class TLStructuredTypePart {

	private final TLStructuredType _owner;

	private final String _name;

	private final String _valueType;

	private final boolean _multiple;

	private final boolean _mandatory;

	private final String[] _targets;

	TLStructuredTypePart(TLStructuredType anOwner, String aName, String aValueType, boolean aMultiple,
			boolean aMandatory, String[] someTargets) {
		_owner = anOwner;
		_name = aName;
		_valueType = aValueType;
		_multiple = aMultiple;
		_mandatory = aMandatory;
		_targets = someTargets;
	}

	/**
	 * The attribute name.
	 */
	public String getName() {
		return _name;
	}

	/**
	 * The type declaring this part.
	 */
	public TLStructuredType getOwner() {
		return _owner;
	}

	/**
	 * Whether the attribute holds a collection of values.
	 */
	public boolean isMultiple() {
		return _multiple;
	}

	/**
	 * Whether the attribute must have a value.
	 */
	public boolean isMandatory() {
		return _mandatory;
	}

	/**
	 * One of "string", "date", "double", "int", "boolean", "reference", "classifier",
	 * "currency".
	 */
	public String getValueType() {
		return _valueType;
	}

	/**
	 * The possible values: for a reference the wrappers of the target types' objects (default
	 * knowledge base), for a classifier the list's elements, for a currency the currencies;
	 * else empty.
	 */
	public List getOptions() {
		List<Object> theResult = new ArrayList<>();
		switch (_valueType) {
			case "reference":
				for (String theTarget : _targets) {
					for (Object theObject : PersistencyLayer.getKnowledgeBase().getAllKnowledgeObjects(theTarget)) {
						theResult.add(WrapperFactory.getWrapper((KnowledgeObject) theObject));
					}
				}
				break;
			case "classifier":
				FastList theList = FastList.getFastList(_targets[0]);
				if (theList != null) {
					theResult.addAll(theList.elements());
				}
				break;
			case "currency":
				theResult.addAll(Currency.getAvailableCurrencies());
				break;
			default:
				break;
		}
		return theResult;
	}

	/**
	 * The persistent handle of this definition (the part itself).
	 */
	public TLStructuredTypePart tHandle() {
		return this;
	}

	/**
	 * The identity key of this definition.
	 */
	public ObjectKey tId() {
		return new ObjectKey("TLStructuredTypePart", new TLID(_owner.getName() + "#" + _name));
	}
}
