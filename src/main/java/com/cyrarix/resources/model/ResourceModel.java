package com.cyrarix.resources.model;

import com.cyrarix.basic.col.Filter;
import com.cyrarix.element.structured.wrap.AttributedStructuredElementWrapper;

import java.util.Date;

/**
 * Used to group dates and other data for the resource view and calculator
 * 
 */
public class ResourceModel {

    protected String                        pa;
    protected AttributedStructuredElementWrapper          project;
    protected Date[]                        max;
    protected Date[]                        startEnd;
    protected Resource                      resource;
    protected Filter<?>                     resourceFilter;

    /**
     * @return Returns the pa.
     */
    public String getPa() {
        return pa;
    }
    
    /**
     * Usual constructor, needs a pa
     */
    public ResourceModel(String aPa) {
        pa = aPa;
    }

    /**
     * @return Returns the project.
     */
    public AttributedStructuredElementWrapper getProject() {
        return project;
    }

    /**
     * Returns the full range. Where the resource is available.
     * 
     * @return Returns the max.
     */
    public Date[] getMax() {
        return max;
    }

    /**
     * Returns the rang where the start and end date slider may move.
     * 
     * @return Returns the current start and end dates.
     */
    public Date[] getStartEnd() {
        return startEnd;
    }

    /**
     * @return Returns the resource.
     */
    public Resource getResource() {
        return resource;
    }

    /**
     * Optional filter for selecting the appropriate resource
     */
    public Filter<?> getResourceFilter() {
        return resourceFilter;
    }

    /**
     * @param aPa
     *          The pa to set.
     */
    public void setPa(String aPa) {
        pa = aPa;
    }

    /**
     * Setting the project sets also the max range
     * @param aProject
     *          The project to set.
     */
    public void setProject(AttributedStructuredElementWrapper aProject) {
        project = aProject;
        // The fallback range starts today when the project lacks date attributes; a null project
        // throws in getRange.
        setMax(ResourceResolver.getInstance().getRange(aProject));
    }

    /**
     * Convenience method to have a new max range
     * @see #setMax(Date[])
     */
    public void setDates(Date[] someDates) {
        max = someDates;
        // startEnd gets its own array, so setStart and setEnd never write into the caller's array,
        // while max keeps the caller's array.
        startEnd = new Date[] {someDates[0], someDates[1]};
        assert assertValid();
    }

    /**
     * Convenience method to have a new dates
     * @see #setMax(Date[])
     */
    public void setDates(Date aMin, Date aMax, Date aStart, Date anEnd) {
        // An existing max array is overwritten in place, so an array earlier passed to setMax or
        // returned by getMax sees the new bounds.
        if (max == null) max = new Date[] {aMin, aMax};
        else {
            max[0] = aMin;
            max[1] = aMax;
        }
        // setStartEnd(Date, Date) writes into startEnd, so the array must exist before the call.
        if (startEnd == null) startEnd = new Date[2];
        setStartEnd(aStart, anEnd);
    }

    /**
     * There are two routes where dates can be set.
     * The simplest one is to set the max range
     * which will define new bounds for startEnd.
     * @param aMax
     *          The max to set.
     */
    public void setMax(Date[] aMax) {
        max = aMax;
        fixStartEnd();
    }

    protected void fixStartEnd() {
        // A missing lower bound clears both ranges, which makes isValid return false.
        if (max == null || max[0] == null) {
            max = null;
            startEnd = null;
        }
        else {
            if (startEnd == null)
                startEnd = new Date[] {max[0], max[1]};
            else {
                // The existing selection is clamped into the new bounds, each end against both as
                // in setStartEnd(Date, Date); both entries of startEnd must be non-null here.
                if (startEnd[0].before(max[0]))
                    startEnd[0] = max[0];
                if (startEnd[0].after(max[1]))
                    startEnd[0] = max[1];
                if (startEnd[1].before(max[0]))
                    startEnd[1] = max[0];
                if (startEnd[1].after(max[1]))
                    startEnd[1] = max[1];
            }
        }
    }

    private boolean assertValid() {
        // Runs only with assertions enabled. The max range must be non-empty, start strictly
        // before end.
        assert (max[1].after(max[0]));
        assert (!startEnd[1].before(startEnd[0]));
        assert (!startEnd[0].before(max[0]));
        assert (!startEnd[1].after(max[1]));
        return true;
    }

    /** True if we do have sufficient data. */
    public boolean isValid() {
        return max != null && startEnd != null && pa != null;
    }

    /**
     * The alternative route to set the dates are the startEnd set/getter
     * which are used by the selector.
     * @see #setMax(Date[])
     * @param aStartEnd
     *          The startEnd to set.
     */
    public void setStartEnd(Date[] aStartEnd) {
        startEnd = aStartEnd;
        assert assertValid();
    }

    /**
     * Needs both startEnd and max already set; otherwise this throws NullPointerException.
     */
    public void setStartEnd(Date aStart, Date anEnd) {
        startEnd[0] = aStart;
        startEnd[1] = anEnd;
        // Each endpoint is clamped on its own. With max Jan to Mar, a start in April becomes Mar
        // and an end in December becomes Mar.
        if(aStart.before(max[0])){
        	startEnd[0] = max[0];
        }
        if(aStart.after(max[1])){
        	startEnd[0] = max[1];
        }
        if(anEnd.before(max[0])){
        	startEnd[1] = max[0];
        }
        if(anEnd.after(max[1])){
        	startEnd[1] =max[1];
        }
        assert assertValid();
    }
    /**
     * Conveniance method.
     * @see #setStartEnd(Date[])
     */
    public void setStart(Date aStart) {
        // No clamping here; only the assertion checks the bounds.
        startEnd[0] = aStart;
        assert assertValid();
    }

    /**
     * Conveniance method.
     * @see #setStartEnd(Date[])
     */
    public void setEnd(Date anEnd) {
        startEnd[1] = anEnd;
        assert assertValid();
    }

    /**
     * @param aResource
     *          The resource to set.
     */
    public void setResource(Resource aResource) {
        resource = aResource;
    }

    /**
     * @param aResourceFilter The resourceFilter to set.
     */
    public void setResourceFilter(Filter<?> aResourceFilter) {
        resourceFilter = aResourceFilter;
    }


}
