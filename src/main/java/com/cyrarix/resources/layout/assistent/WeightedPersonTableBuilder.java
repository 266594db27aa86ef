package com.cyrarix.resources.layout.assistent;

import com.cyrarix.base.time.DayRange;
import com.cyrarix.basic.col.rank.WeightedDistance;
import com.cyrarix.contact.business.ContactFactory;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.element.structured.wrap.AttributedStructuredElementWrapper;
import com.cyrarix.mig.html.ListModelBuilder;
import com.cyrarix.mig.html.layout.LayoutComponent;
import com.cyrarix.resources.model.Resource;
import com.cyrarix.resources.model.ResourceResolver;
import com.cyrarix.resources.model.WorkContractHelper;
import com.cyrarix.resources.model.impl.UsedSkillProfile;
import com.cyrarix.resources.storage.CapacityDistance;
import com.cyrarix.tool.boundsec.assistent.AssistentComponent;
import com.cyrarix.util.TLContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * {@link ListModelBuilder} creating the {@link WeightedPerson}s of the assistent table.
 */
public class WeightedPersonTableBuilder implements ListModelBuilder {

	public static final WeightedPersonTableBuilder INSTANCE = new WeightedPersonTableBuilder();

	private WeightedPersonTableBuilder() {
		// Singleton constructor
	}

	/**
	 * Erzeugt die Datenuebersicht, anhand derer die Tabelle dargestellt werden kann.
	 * 
	 * @see com.cyrarix.mig.html.ListModelBuilder#getModel(java.lang.Object,
	 *      com.cyrarix.mig.html.layout.LayoutComponent)
	 */
	public Object getModel(Object businessModel, LayoutComponent aComponent) {
		// Builds one WeightedPerson per selectable person. With no persons the result is an empty
		// list and the range and rating are never read.
		List<Resource> thePersons = getSelectablePersons(aComponent);
		int theSize = thePersons.size();
		List<WeightedPerson> theResult = new ArrayList<>(theSize);
		if (theSize > 0) {
			Object theModel = aComponent.getDialogParent().getModel();
			// The first entry is the start and the second the end of the range. The dialog
			// parent's model must yield both.
			Date[] theDates = ResourceResolver.getInstance().getRange(theModel);
			DayRange theRange = new DayRange(TLContext.getLocale(), theDates[0], theDates[1]);
			WeightedDistance theRating = CapacityDistance.createCapacitySkillDistance(theRange);
			// The rating's base distance at index 1 is taken to be the capacity part, and its
			// hours are read per contact below.
			CapacityDistance theCapacity = (CapacityDistance) theRating.getBaseDistance(1);
			AssistentComponent theComp = AssistentComponent.getEnclosingAssistentComponent(aComponent);
			// The reference profile every person is compared against is the assistent's
			// "Selection0".
			UsedSkillProfile theZero = (UsedSkillProfile) theComp.getData(VirtualToRealController.SELECTION0);
			// Maxima for normalization. Distance and skill use the largest value found, hours the
			// range's capacity: 20 workdays give 160 hours.
			float theDMax = 0;
			// Hours type is measured in hours, not workdays
			float theHMax = (float) WorkContractHelper.getDefaultSumHoursForResource(theRange);
			float theSMax = 0;
			for (Resource theContact : thePersons) {
				float theDistance = theRating.distance(theZero, theContact);
				float theHours = theCapacity.hours(theContact);
				// Read after distance() for the same contact, so the base value belongs to that
				// contact's rating.
				float theSkill = theRating.getBaseValue(0);
				theDMax = Math.max(theDistance, theDMax);
				theSMax = Math.max(theSkill, theSMax);
				theResult.add(new WeightedPerson(theDistance, theSkill, theHours, (PersonContact) theContact));
			}
			// Sorted on the raw values, nearest first, then normalized in place by adaptDistance.
			Collections.sort(theResult, WeightedPersonComparator.INSTANCE);
			adaptDistance(theResult, theDMax, theHMax, theSMax);
		}
		return theResult;
	}

	/**
	 * Liefert alle auswahlbaren Personen (richtet sich nach dem Parameter
	 * dialogParent der TableComponent -> AssistentComponent)
	 */
	private List<Resource> getSelectablePersons(LayoutComponent aComponent) {
		// The dialog parent's model must be an AttributedStructuredElementWrapper, or the cast
		// fails.
		return ResourceResolver.getInstance()
				.getAllPersons((AttributedStructuredElementWrapper) aComponent.getDialogParent().getModel());

	}

	/**
	 * Diese Methode wird nicht implementiert!
	 * 
	 * @see com.cyrarix.mig.html.ListModelBuilder#supportsModel(Object
	 *      aModel, LayoutComponent aComponent)
	 */
	public boolean supportsModel(Object aModel, LayoutComponent aComponent) {
		// Always false, whatever model is given.
		return false;
	}

	/**
	 * Prueft, ob das uebergebene Objekt vom ListModelBuilder unterstuetzt wird
	 * 
	 * @see com.cyrarix.mig.html.ListModelBuilder#supportsListElement(LayoutComponent aComponent,
	 *      Object anObject)
	 */
	public boolean supportsListElement(LayoutComponent aComponent, Object anElement) {
		return anElement instanceof WeightedPerson;
	}

	/**
	 * Diese Methode wird nicht implementiert!
	 * 
	 * @see com.cyrarix.mig.html.ListModelBuilder#retrieveModelFromListElement(LayoutComponent aComponent,
	 *      Object anObject)
	 */
	public Object retrieveModelFromListElement(LayoutComponent aComponent, Object anObject) {
		return null;
	}

	/** Hole alle Kontakte vom Typ PersonContact */
	protected List<Resource> getPersonContacts() {
		return ContactFactory.getInstance().getAllContacts("PersonContact");
	}

	/** Addaptiert die Distanz */
	protected List<WeightedPerson> adaptDistance(List<WeightedPerson> somePersons, float aDMax, float aHMax, float aSMax) {
		for (WeightedPerson thePerson : somePersons) {
			thePerson.distance = normalize(thePerson.distance, aDMax);
			thePerson.hours = normalize(thePerson.hours, aHMax);
			thePerson.skillDistance = normalize(thePerson.skillDistance, aSMax);
		}
		return somePersons;
	}

	/** Liefert einen normalisierten Float-Wert */
	protected float normalize(float aValue, float aMax) {
		// Maps 0 to 1 and aMax to 0, clamped to [0, 1]: 30 of 120 gives 0.75. A zero value gives 1
		// also when aMax is zero.
		float theValue = aValue == 0 ? 1f : 1f - aValue / aMax;
		return Math.max(0f, Math.min(theValue, 1f));
	}

}
