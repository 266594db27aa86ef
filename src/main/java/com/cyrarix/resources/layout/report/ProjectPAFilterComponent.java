/*
 * Filter form for the plan/actual charts: it builds date, plan/actual, year and range-type fields,
 * keeps them consistent, and copies their values into the ChartContext for the chart producers.
 * fill(FormContext) creates the fields and wires listeners. The shared updater moves an edited
 * date to the start of its day, clears the year selection and calls update(), which stores the
 * field data in fieldHelper. Picking a year sets both dates to that year's bounds while listening
 * is suspended. fill(ChartContext) always sets the resource prefix but sets the other values only
 * once a form context exists, so producers then see a null plan/actual value.
 */
package com.cyrarix.resources.layout.report;

import com.cyrarix.base.chart.configurator.RangeAxisChartConfigurator;
import com.cyrarix.basic.CollectionUtil;
import com.cyrarix.basic.DateUtil;
import com.cyrarix.basic.config.ConfigurationException;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.config.annotation.Name;
import com.cyrarix.element.structured.wrap.AttributedStructuredElementWrapper;
import com.cyrarix.layout.form.FormField;
import com.cyrarix.layout.form.ValueListener;
import com.cyrarix.layout.form.constraints.ComparisonDependency;
import com.cyrarix.layout.form.model.ComplexField;
import com.cyrarix.layout.form.model.FormContext;
import com.cyrarix.layout.form.model.SelectField;
import com.cyrarix.mig.html.I18NResourceProvider;
import com.cyrarix.mig.html.PartialI18NResourceProvider;
import com.cyrarix.model.TLClass;
import com.cyrarix.perf.util.PAIterator;
import com.cyrarix.reporting.report.control.producer.ChartContext;
import com.cyrarix.reporting.report.view.component.DefaultProducerFilterComponent;
import com.cyrarix.util.FormFieldHelper;

import java.util.Date;
import java.util.List;

/**
 * Filter component for p/a charts
 *
 */
public class ProjectPAFilterComponent extends DefaultProducerFilterComponent {

    /**
     * Configuration that adds the allowBothPA flag, read once in the constructor.
     */
    public static interface Config extends DefaultProducerFilterComponent.Config {

        @Name(ATTRIBUTE_ALLOW_BOTH_PA)
        public boolean getAllowBothPA();
    }

    public static final String ATTRIBUTE_ALLOW_BOTH_PA = "allowBothPA";

	/**
	 * Keys shared by the form fields and by the ChartContext values that the chart producers read
	 * back.
	 */
	public static final String FIELD_PA = "field_pa";
	public static final String FIELD_YEARS = "field_years";
    public static final String FIELD_START_DATE = "field_start_date";
    public static final String FIELD_END_DATE = "field_end_date";
    public static final String FIELD_RANGE_TYPE = "field_range_type";
	public static final String RES_PREFIX = "resPrefix";
	
	public static final String PATH_RELOAD_IMG = "/misc/reload-small.png";
	public static final String PATH_RELOAD_IMG_DISABLED = "/misc/reload-small-disabled.png";
	
	/**
	 * The p/a selection for both plan and actual values.
	 */
	public static final String PA_BOTH = "b";
	/**
	 * Extra year option appended after the real years; it is the initial year selection.
	 */
	public static final String YEARS_ALL = "years_all";
	
    /**
     * Helper for field handling.
     */
    protected FormFieldHelper fieldHelper = new FormFieldHelper();
    
    /**
     * Listener for form values.
     */
    protected ValueListener updater = new ValueListener() {

        /**
         * @see ValueListener#valueChanged(FormField, Object, Object)
         */
        public void valueChanged(FormField aField, Object aOldValue, Object aNewValue) {
            // Acts only while listen is set and all form constraints hold; otherwise the change is
            // ignored and no update runs.
            if(listen && getFormContext().checkAllConstraints()) {
                FormField theStartField = fieldHelper.getField(FIELD_START_DATE);
                FormField theEndField = fieldHelper.getField(FIELD_END_DATE);
                // A manual date edit no longer matches a picked year, so after the date is moved
                // to its day start, the year field is cleared.
                if(aField == theStartField) {
                	// setValue would fire this listener again; listen is saved, cleared and
                	// restored around it so the day-start adjustment does not re-enter the
                	// listener.
                	boolean theListenFlag = listen;
                	listen = false;
                    theStartField.setValue(DateUtil.adjustToDayBegin((Date) aNewValue));
                    listen = theListenFlag;
                    ((SelectField) fieldHelper.getField(FIELD_YEARS)).setAsSingleSelection(null);
                } else if(aField == theEndField) {
                	boolean theListenFlag = listen;
                	listen = false;
                    theEndField.setValue(DateUtil.adjustToDayBegin((Date) aNewValue));
                    listen = theListenFlag;
                    ((SelectField) fieldHelper.getField(FIELD_YEARS)).setAsSingleSelection(null);
                }
                // Every accepted change to a field using this listener, including plan/actual and
                // range type, refreshes the component.
                update();
            }
        }
    };
	
    /**
     * Listener flag.
     */
    protected boolean listen = true;

    /**
     * If PlanActual value "<both>" is allowed
     */
    protected boolean allowBothPA;

	/**
	 * Creates a new filter component from the given configuration.
	 */
    public ProjectPAFilterComponent(InstantiationContext context, ProjectPAFilterComponent.Config config)
            throws ConfigurationException {
        super(context, config);
        // fill uses this flag to decide whether PA_BOTH is offered and preselected.
        allowBothPA = config.getAllowBothPA();
    }

	@Override
	protected void fill(FormContext aContext) {
		super.fill(aContext);
        
    	// Fields are recreated on every fill, so the old fields and controls are dropped first.
    	fieldHelper.clearFieldsAndControls();
		
        Date[] theDates = getDates(getModel());
        ComplexField theStartField = fieldHelper.createComplexField(FIELD_START_DATE, theDates[0], null, aContext, false, true);
        ComplexField theEndField = fieldHelper.createComplexField(FIELD_END_DATE, theDates[1], null, aContext, false, true);
        // The start date must not lie after the end date.
        theStartField.addConstraint(new ComparisonDependency(1, theEndField));
        // The mirrored constraint on the end field means an edit to either date rechecks the pair.
        theEndField.addConstraint(new ComparisonDependency(3, theStartField));
        theStartField.addValueListener(updater);
        theEndField.addValueListener(updater);
        // The initial dates are checked against each other right away, before any user edit.
        theStartField.checkWithAllDependencies();
        theEndField.checkWithAllDependencies();
		
		List thePAList = CollectionUtil.toList(PAIterator.PAKOORDS);
		if(allowBothPA) thePAList.add(PA_BOTH);
		// Stored data for the field, if present, becomes the selection, so a refill keeps the
		// earlier choice. With none stored, the default is PA_BOTH when allowed, else the first
		// plan/actual coordinate.
		Object theValue = fieldHelper.getData(FIELD_PA);
		if(theValue == null) {
			theValue = CollectionUtil.intoList(allowBothPA ? PA_BOTH : CollectionUtil.getFirst(thePAList));
		}
		SelectField thePAField = fieldHelper.createSingleSelectField(FIELD_PA, thePAList, theValue, null, aContext);
		thePAField.setOptionLabelProvider(new I18NResourceProvider(I18NConstants.DEFAULT));
		thePAField.setMandatory(true); // always selected!
		thePAField.addValueListener(updater);
		
		// Years spanned by the proposed dates, plus YEARS_ALL; for example, dates spanning three
		// years give four options.
		List theYears = DateUtil.getYearsAsStrings(theDates[0], theDates[1]);
		theYears.add(YEARS_ALL);
		SelectField theYearField = fieldHelper.createSingleSelectField(FIELD_YEARS, theYears, YEARS_ALL, null, aContext);
		theYearField.setOptionLabelProvider(new PartialI18NResourceProvider(getResPrefix()));
		// The year field gets its own listener instead of updater, since choosing a year rewrites
		// both dates itself.
		theYearField.addValueListener(new ValueListener() {
			public void valueChanged(FormField aField, Object aOldValue, Object aNewValue) {
				yearSelected(aField);
			}
		});

		// "auto" and "clip" are the range types the producers pass to setRange; "auto" is the
		// default when nothing is stored.
		List theRangeTypes = CollectionUtil.toList(new String[] {"auto", "clip"});
		theValue = fieldHelper.getData(FIELD_RANGE_TYPE);
		if(theValue == null) {
			theValue = CollectionUtil.intoList("auto");
		}
		SelectField theRangeSelector = fieldHelper.createSingleSelectField(FIELD_RANGE_TYPE, theRangeTypes, theValue, null, aContext);
		theRangeSelector.setOptionLabelProvider(RangeAxisChartConfigurator.RANGE_TYPE_RESOURCE_PROVIDER);
		theRangeSelector.setMandatory(true);
		theRangeSelector.addValueListener(updater);
	}

    /**
     * Get the proposed start and end dates for the interval
     */
	protected Date[] getDates(Object aModel) {
		Date[] theDates = new Date[2];
		// Only a model whose type declares both "Startdatum" and "Endedatum" supplies dates, and
		// either value may still be null.
		if(aModel instanceof AttributedStructuredElementWrapper) {
			AttributedStructuredElementWrapper theModel = (AttributedStructuredElementWrapper) aModel;
			String startDateAttribute = "Startdatum";
			String endDateAttribute = "Endedatum";
			TLClass type = theModel.tType();
			if(type.getPart(startDateAttribute) == null || type.getPart(endDateAttribute) == null) {
				// no valid information
			} else {
				theDates[0] = (Date) theModel.getValue(startDateAttribute);
				theDates[1] = (Date) theModel.getValue(endDateAttribute);
			}
		}
		// Missing dates fall back to two years either side of now: with the current year Y, the
		// start is the beginning of Y-2 and the end is the end of Y+2.
		int halftime = 2;
		if(theDates[0] == null) theDates[0] = DateUtil.adjustDateToYearBegin(DateUtil.addYears(new Date(), -halftime));
		if(theDates[1] == null) theDates[1] = DateUtil.adjustDateToYearEnd(DateUtil.addYears(new Date(), halftime));
		return theDates;
	}

	/**
     * Action for selecting a year.
     */
    protected void yearSelected(FormField aField) {
    	String theYear = (String) FormFieldHelper.getSingleProperValue(aField);
    	// A null selection, as left after a manual date edit clears the year field, changes
    	// nothing.
    	if(theYear == null) return;
    	Date theDate = DateUtil.createYear(theYear);
    	Date[] theDates = new Date[2];
    	// When createYear returns null for the chosen option, the model's proposed dates are
    	// restored instead of a single year.
    	if(theDate == null) {
    		theDates = getDates(getModel());
    	} else {
    		theDates[0] = DateUtil.adjustDateToYearBegin(theDate); 
    		theDates[1] = DateUtil.adjustDateToYearEnd(theDate); 
    	}
		// Both dates are set with listening off, so the updater neither adjusts them nor clears
		// this year selection; a single update follows if the constraints hold.
		boolean theListenFlag = listen;
		listen = false;
		fieldHelper.getField(FIELD_START_DATE).setValue(theDates[0]);
		fieldHelper.getField(FIELD_END_DATE).setValue(theDates[1]);
    	listen = theListenFlag;
    	if(getFormContext().checkAllConstraints()) update();
    }
    
	@Override
	public void update() {
		super.update();
		// After the base update, the current field values are copied into fieldHelper's stored
		// data, where fill(FormContext) looks for them.
		fieldHelper.updateAllDataFromFields();
	}
	
	
	@Override
	protected void fill(ChartContext aChartContext) {
		super.fill(aChartContext);
		// The prefix is set even before the form exists, so producers can always look up their
		// labels.
		aChartContext.setValue(RES_PREFIX, getResPrefix());
		// Until the form exists, the plan/actual, date and range values stay unset, which makes
		// both producers return empty charts.
		if (getFormContext() == null) {
			// No form fields yet.
			return;
		}
		aChartContext.setValue(FIELD_PA, fieldHelper.getSingleProperValueFrom(FIELD_PA));
        aChartContext.setValue(FIELD_START_DATE, fieldHelper.getDateValueFrom(FIELD_START_DATE));
        aChartContext.setValue(FIELD_END_DATE, fieldHelper.getDateValueFrom(FIELD_END_DATE));
		aChartContext.setValue(FIELD_RANGE_TYPE, fieldHelper.getSingleProperValueFrom(FIELD_RANGE_TYPE));
	}
    
    /**
     * Same condition as the producers' supports(): a non-root structured element.
     */
    protected boolean supportsInternalModel(Object aObject) {
    	return aObject instanceof AttributedStructuredElementWrapper && !((AttributedStructuredElementWrapper) aObject).isRoot();
    }
}
