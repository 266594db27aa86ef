/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.knowledge.search;

import com.cyrarix.knowledge.objects.KnowledgeObject;
import com.cyrarix.knowledge.wrap.Wrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Builds search expressions and queries. References compare by the {@link com.cyrarix.dob.identifier.ObjectKey}
 * of the referenced object.
 */
public class ExpressionFactory {

	/**
	 * All objects of the type.
	 */
	@SuppressWarnings("unchecked")
	public static SetExpression allOf(String aType) {
		return theKB -> new ArrayList<>(theKB.getAllKnowledgeObjects(aType));
	}

	/**
	 * The objects of the set for which the condition is true.
	 */
	public static SetExpression filter(SetExpression aSet, Expression aCondition) {
		return theKB -> {
			List<KnowledgeObject> theResult = new ArrayList<>();
			for (KnowledgeObject theObject : aSet.evaluate(theKB)) {
				if (Boolean.TRUE.equals(aCondition.evaluate(theObject))) {
					theResult.add(theObject);
				}
			}
			return theResult;
		};
	}

	/**
	 * True when both sides have equal values.
	 */
	public static Expression eqBinary(Expression aLeft, Expression aRight) {
		return theObject -> Objects.equals(aLeft.evaluate(theObject), aRight.evaluate(theObject));
	}

	/**
	 * A constant; an object or wrapper stands for its identity key.
	 */
	public static Expression literal(Object aValue) {
		Object theValue = keyOf(aValue);
		return theObject -> theValue;
	}

	/**
	 * The type name of the object under test.
	 */
	public static Expression typeName() {
		return KnowledgeObject::getTypeName;
	}

	/**
	 * The identity key of the object referenced by the attribute of an object of the type
	 * (<code>null</code> for objects of other types).
	 */
	public static Expression reference(String aType, String anAttribute) {
		return theObject -> aType.equals(theObject.getTypeName()) ? keyOf(theObject.getAttributeValue(anAttribute)) : null;
	}

	/**
	 * Query giving the knowledge objects of the set.
	 */
	public static RevisionQuery queryUnresolved(SetExpression aSet) {
		return new RevisionQuery<>(aSet, null);
	}

	/**
	 * Query giving the wrappers (of the result type) of the objects of the set.
	 */
	public static <T> RevisionQuery<T> queryResolved(SetExpression aSet, Class<T> aResultType) {
		return new RevisionQuery<>(aSet, aResultType);
	}

	private static Object keyOf(Object aValue) {
		if (aValue instanceof KnowledgeObject) {
			return ((KnowledgeObject) aValue).tId();
		}
		if (aValue instanceof Wrapper) {
			return ((Wrapper) aValue).tId();
		}
		return aValue;
	}
}
