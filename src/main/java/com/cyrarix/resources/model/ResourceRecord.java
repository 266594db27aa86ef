package com.cyrarix.resources.model;

import com.cyrarix.basic.IdentifierUtil;
import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.knowledge.service.KBUtils;

import java.util.Date;

/**
 * Represents an allocation / assignment of a resource to a planning element for
 * a certain when.
 * 
 */
public class ResourceRecord {

    protected Resource          resource;
    protected StructuredElement planned;
    protected Date              when;
    protected String            pa;
    protected double            value;
    protected double            alloc;

    /**
     * @param aResource
     * @param aPlanned
     * @param aWhen
     * @param aPa
     * @param aValue
     * @param anAlloc
     */
    public ResourceRecord(Resource aResource, StructuredElement aPlanned, Date aWhen,
            String aPa, double aValue, double anAlloc) {
        super();
        resource = aResource;
        planned = aPlanned;
        when = aWhen;
        pa = aPa;
        value = aValue;
        alloc = anAlloc;
    }

    @Override
	public String toString() {
        // A null resource or planned element prints as "null", but a null when throws
        // NullPointerException.
        return (resource != null ? IdentifierUtil.toExternalForm(KBUtils.getWrappedObjectName(resource)) : "null") + "|" + 
                (planned != null ? IdentifierUtil.toExternalForm(KBUtils.getWrappedObjectName(planned)) : "null") + "|" + 
                when.toString() + "|" + pa + ":" + value + "(" + alloc + ")";
    }

    /**
     * @return Returns the resource.
     */
    public Resource getResource() {
        return resource;
    }

    /**
     * @return Returns the planned.
     */
    public StructuredElement getPlanned() {
        return planned;
    }

    /**
     * When will this value be set? Must be the start date of a month
     * @return Returns the when.
     */
    public Date getWhen() {
        return when;
    }

    /**
     * @return Returns the pa.
     */
    public String getPa() {
        return pa;
    }

    /**
     * A value between 0 and 1, describing how much of the given resource is used
     * @return Returns the value.
     */
    public double getValue() {
        return value;
    }

    /** The used value relative to the allocated value. */
    public double getPercent() {
        // Example: value 0.3 with alloc 0.6 gives 0.5. With alloc 0 the result is infinity, or NaN
        // when value is also 0.
        return value / alloc;
    }

    /**
     * A value between 0 and 1, describing how much of the given resource is available
     * @return Returns the alloc.
     */
    public double getAlloc() {
        return alloc;
    }

    /** Must be the start date of a month*/
    public void setWhen(Date aWhen) {
        when = aWhen;
    }

    /**
     * A value between 0 and 1, describing how much of the given resource is used
     */
    public void setValue(double aValue) {
        value = aValue;
    }

    /**
     * A value between 0 and 1, describing how much of the given resource is available
     */
    public void setAlloc(double anAlloc) {
        alloc = anAlloc;
    }

    /** @see #getAlloc() */
    public boolean isOverused() {
        // The comparison is strict: using exactly the allocated amount does not count as overused.
        return alloc < value;
    }
    
    /** Convenience method. Does set all fields. */
    public void update(Date aWhen, double aValue, double anAlloc) {
        // Only when, value and alloc change; resource, planned and pa keep their constructor
        // values.
        when = aWhen;
        value = aValue;
        alloc = anAlloc;
    }

}
