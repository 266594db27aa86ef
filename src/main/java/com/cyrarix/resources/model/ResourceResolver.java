package com.cyrarix.resources.model;

import com.cyrarix.basic.ArrayUtil;
import com.cyrarix.basic.Configuration;
import com.cyrarix.basic.DateUtil;
import com.cyrarix.basic.Logger;
import com.cyrarix.basic.StringServices;
import com.cyrarix.basic.TLID;
import com.cyrarix.basic.col.IDRangeIterator;
import com.cyrarix.basic.time.CalendarUtil;
import com.cyrarix.contact.business.PersonContact;
import com.cyrarix.dob.ex.NoSuchAttributeException;
import com.cyrarix.element.core.TLElementVisitor;
import com.cyrarix.element.core.TraversalFactory;
import com.cyrarix.element.core.util.AllElementVisitor;
import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.element.structured.wrap.AttributedStructuredElementWrapper;
import com.cyrarix.knowledge.service.KBUtils;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.knowledge.wrap.WrapperFactory;
import com.cyrarix.knowledge.wrap.WrapperRangeIterator;
import com.cyrarix.knowledge.wrap.list.FastListElement;
import com.cyrarix.model.TLStructuredTypePart;
import com.cyrarix.resources.model.impl.SimpleAbstractResource;
import com.cyrarix.resources.model.impl.VirtualSkillProfile;
import com.cyrarix.resources.storage.ResourceStorage;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

/**
 * The resolver for the demo implementation.<br/>
 * Resolves the resources assigned to projects via configured attributes.
 * 
 */
public class ResourceResolver {

    /**
     * Non-virtual resources come first, since false sorts before true, then resources are ordered
     * by name. Hash codes only break ties, so distinct resources with the same name all stay in a
     * TreeSet. Two resources with equal name and equal hash code compare as equal, and a TreeSet
     * keeps only one of them.
     */
    public static final Comparator<Resource> RESOURCE_COMPARATOR = new Comparator<Resource>() {

        @Override
		public int compare(Resource r1, Resource r2) {
            int result = Boolean.valueOf(r1.isVirtual()).compareTo(Boolean.valueOf(r2.isVirtual()));
            if (result != 0) {
                return result;
            }
            result = r1.getName().compareTo(r2.getName());
            if (result != 0) {
                return result;
            }
            return Integer.compare(r1.hashCode(), r2.hashCode());
            
        }
    };

    /** @see #getInstance() */
    protected static ResourceResolver instance;

    /**
     * The Attributes that do:<br/>
     * 1) link a {@link com.cyrarix.contact.business.PersonContact} to a project and the
     * project's members<br/>
     * 2) link other resources to a project or the project's features
     */
    protected String[] projectMemberAttr;
    protected String[] projectResourceAttr;
    protected String[] allAttrs;

    /**
     * Used resource types.
     */
    protected String[] resourceTypes;
    /**
     * The default structures to operate on.
     */
    protected String[] structureNames;

    /** Protected default constructor, will result in an instance with unintialized fields */
    protected ResourceResolver() {

    }

    /** Constructs the resolver from the given Properties. */
    public ResourceResolver(Properties props) {
        projectMemberAttr = ArrayUtil.checkOnNull(StringServices.toArray(props
                .getProperty("projectMembers")));
        projectResourceAttr = ArrayUtil.checkOnNull(StringServices.toArray(props
                .getProperty("projectResources")));
        resourceTypes = ArrayUtil.checkOnNull(StringServices.toArray(props.getProperty("resourceTypes")));
        structureNames = ArrayUtil.checkOnNull(StringServices.toArray(props.getProperty("structures")));
        // Sorting makes the order in which attributes are read independent of the order in the
        // configuration.
        Arrays.sort(projectMemberAttr);
        Arrays.sort(projectResourceAttr);
        Arrays.sort(structureNames);
        // allAttrs concatenates member and resource attributes and is sorted again. A name in both
        // lists appears twice and is read twice.
        allAttrs = new String[projectMemberAttr.length + projectResourceAttr.length];
        System.arraycopy(projectMemberAttr, 0, allAttrs, 0, projectMemberAttr.length);
        System.arraycopy(projectResourceAttr, 0, allAttrs, projectMemberAttr.length,
                projectResourceAttr.length);
        Arrays.sort(allAttrs);
    }

    /**
     * Build a map of {@link SimpleAbstractResource}s.
     * @return A map from the wrapped object names of the global skills to the
     * {@link SimpleAbstractResource}s which represent these skills
     */
    protected Map<TLID, Resource> createSimpleResources() {
        // Keys are the wrapped object names of the global skills; if two elements share a name,
        // the later one wins.
        List<FastListElement> elements = SkillResolver.getSkillResolver().getGlobalSkills().elements();
        int size = elements.size();
        Map<TLID, Resource> result = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            FastListElement elt = elements.get(i);
            result.put(KBUtils.getWrappedObjectName(elt), new SimpleAbstractResource(elt));
        }
        return result;
    }

    /**
     * Return a previously created {@link Resource} wrapper for the given ID.
     * Implementation is global
     */
    public Resource getResourceFor(TLID anId) {
        Resource result = null;
        // Gives null when the ID does not resolve to a Resource among the configured resource
        // types.
        Wrapper theWrapper = (Wrapper) WrapperFactory.getWrapper(anId, resourceTypes);

        if (theWrapper instanceof Resource) {
            result = (Resource) theWrapper;
        }
        return result;
    }

    /** A way to get all virtual resources. */
    public List<Resource> getVirtualResources() {
        return VirtualSkillProfile.getAllProfiles();
    }

    /**
     * Get all persons working at a project and it's subprojects
     * 
     * @param aResourceHolder
     *        the project for with the project's subprojects persons are
     *        required
     * @return a List containing all persons working at a project and it's
     *         subprojects or an empty List if there are none or null if
     *         <code>aResourceHolder</code> is null.
     */
    public List<Resource> getAllPersons(AttributedStructuredElementWrapper aResourceHolder) {
        if (aResourceHolder == null) {
            return null;
        }
        MitarbeiterVisitor mv = new MitarbeiterVisitor();
        // Members from all visited elements are collected into one set ordered by PersonContact's
        // comparator, so a person on several subprojects appears once.
        TraversalFactory.traverse(aResourceHolder, mv, 1);
        return new ArrayList<>(mv.mitarbeiter);
    }

    /**
     * Get all persons working 'directly' at a specified project.
     * 
     * @param aResourceHolder
     *        the project for with persons are required
     * @return a List containing all persons working 'directly' at a specified
     *         project or an empty List if there are none or null if
     *         <code>aResourceHolder</code> is null.
     */
    public List<Resource> getPersonsFor(AttributedStructuredElementWrapper aResourceHolder) {
        if (aResourceHolder == null) {
            return null;
        }
        //Person Set is sorted according to RESOURCE_COMPARATOR.
        Set<Resource> personSet = new TreeSet<>(RESOURCE_COMPARATOR);
        for (int i = 0; i < projectMemberAttr.length; i++) {
            Object value = aResourceHolder.getValue(projectMemberAttr[i]);
            if (value instanceof Collection<?>) {
                // Collection-valued attributes must hold only Resources; the TreeSet comparator
                // works on each element as a Resource.
                personSet.addAll((Collection<? extends Resource>) value);
            }
            else if (value != null) { //null values should be ignored.
                personSet.add((Resource) value);
            }
        }
        return new ArrayList<>(personSet);
    }

    /**
     * Adds the values of the named attributes of the holder to addTo. Ordering and duplicate
     * removal depend on the collection passed in.
     */
    protected void getResourcesFor(Wrapper aResourceHolder, String[] attrNames, Collection<Resource> addTo) {
        for (int i = 0; i < attrNames.length; i++) {
            Object value = aResourceHolder.getValue(attrNames[i]);
            if (value instanceof Collection<?>) {
                addTo.addAll((Collection<? extends Resource>) value);
            }
            else if (value != null) { //null values should be ignored.
                addTo.add((Resource) value);
            }
        }
    }
    
    /**
     * Get all resources working 'directly' at a specified project. 
     * @param aResourceHolder the project for which persons are required
     * @return a List containing all resources working 'directly' at a specified project 
     * or an empty List if there are none or null if <code>aResourceHolder</code> is null.
     */
    public List<Resource> getResourcesFor(AttributedStructuredElementWrapper aResourceHolder) {
        if (aResourceHolder == null) {
            return null;
        }  
        //Persons and Products Set is sorted according to name.
        Set<Resource> resourceSet = new TreeSet<>(RESOURCE_COMPARATOR);
        getResourcesFor(aResourceHolder, allAttrs, resourceSet);
        return new ArrayList<>(resourceSet);
    }
    
    /**
     * Get all resources working at a project inclusive it's subprojects.
     * @param aResourceHolder the project for with the project's subprojects resources are required
     * @return a List containing all resources working for / in a project and its subprojects or an
     * empty List if there are none or null if <code>aResourceHolder</code> is null. 
     */
    public List<Resource> getAllResources(AttributedStructuredElementWrapper aResourceHolder) {
        if (aResourceHolder == null) {
            return null;
        }
        ResourceVisitor visitor = new ResourceVisitor();
        TraversalFactory.traverse(aResourceHolder, visitor, 1);
        return new ArrayList<>(visitor.personSet);
    }
    
    /** Since we store the PA additionally, we can find all affected projects*/
    public List<StructuredElement> getProjectsByStorage(Resource aResource)  {
        // Only the resource coordinate is set, and the same vector serves as both lower and upper
        // bound of the query.
        Object[] vector = new Object[] {KBUtils.getWrappedObjectName(aResource), null, null, null};
        List<Object> ids = ResourceStorage.getInstance().getCoords(1, vector, vector);
        // Null from the storage is passed on; IDs that do not resolve among the configured
        // structures are skipped below.
        if (ids == null) return null;
        List<StructuredElement> result = new ArrayList<>(ids.size());
        for (Object id : ids) {
            Wrapper wrapper = (Wrapper) WrapperFactory.getWrapper((TLID) id, structureNames);
            if (wrapper != null) { 
                result.add((StructuredElement) wrapper);
            }
        } 
        return result;
    }
    
    /**
     * anObject must be a Wrapper; null throws NullPointerException.
     */
    public Date[] getRange(Object anObject) {
        Wrapper attr = (Wrapper) anObject;
        Object startDate = attr.getValue("Startdatum");
        Object endDate = attr.getValue("Endedatum");
        // When either date is missing or not a Date, the range runs from the start of today to the
        // end of the same day two calendar months later. Example: March 10 gives March 10, 00:00
        // through May 10, end of day.
        if(startDate instanceof Date && endDate instanceof Date) {
            return new Date[] {(Date)startDate, (Date)endDate};
        }
        Logger.warn("Using 3 Month demo Range, you shoud override or check this class", this);
        Calendar cal = CalendarUtil.createCalendar();
        DateUtil.adjustToDayBegin(cal);
        Date today = cal.getTime();
        cal.add(Calendar.MONTH, 2);
        DateUtil.adjustToDayEnd(cal);
        Date theEnd = cal.getTime();
		return new Date[] {today, theEnd};
    }

    /** Simple utility method to preselect projects to work on. */
    public IDRangeIterator getSubprojectRange(StructuredElement anElement) {
        if (anElement == null) {
            return null;
        }
        AllElementVisitor allElements = new AllElementVisitor();
        // All visited elements of the subtree are gathered into one range iterator.
        TraversalFactory.traverse(anElement, allElements, 4, true, 1);
        return new WrapperRangeIterator(allElements.getList());
    }

    /**
     * Get all {@link TLStructuredTypePart}s that are used by the specified Resource and are
     * _directly_ set 'to' the specified projectHolder
     */
    public Set<TLStructuredTypePart> getAttributesForResource(Resource aResource, Wrapper aResourceHolder) {
        Set<TLStructuredTypePart> theResult = new HashSet<>();
        if (aResource != null && aResourceHolder != null) {
            for (int i = 0; i < allAttrs.length; i++) {
                Object value = aResourceHolder.getValue(allAttrs[i]);
                try {
                    if (value instanceof Collection<?>) {
                        // Collections are searched with equals, but a single value must be the
                        // identical object.
                        if (((Collection<?>) value).contains(aResource)) {
                            TLStructuredTypePart theAttr = getAttributeNonNull(aResourceHolder, i);
                            theResult.add(theAttr);
                        }
                    } else if (value == aResource) {
                        TLStructuredTypePart theAttr = getAttributeNonNull(aResourceHolder, i);
                        theResult.add(theAttr);
                    }
                } catch (NoSuchAttributeException ex) {
                    Logger.info("Couldn't find metaattribute \"" + allAttrs[i] + "\" for attributed \"" +
                        aResourceHolder.getName() + "\".", ex, ResourceResolver.class);
                }
            }
        }
        return theResult;
    }

    /**
     * Like {@link Wrapper#tType()} .{@link TLStructuredType#getPart(String)}, but
     * never returns a <code>null</code> value.
     * 
     * @param aResourceHolder
     *        The object whose type contains the requested attribute.
     * @param i
     *        The index in {@link #allAttrs} of the requested attribute name.
     * @throws NoSuchAttributeException
     *         iff the attribute was not found.
     */
    private TLStructuredTypePart getAttributeNonNull(Wrapper aResourceHolder, int i)
            throws NoSuchAttributeException {
        TLStructuredTypePart part = aResourceHolder.tType().getPart(allAttrs[i]);
        if (part == null)
            throw new NoSuchAttributeException("No attribute " + allAttrs[i] + " in type "
                + aResourceHolder.tType());
        return part;
    }

    /**
     * @return Returns the projectResourceAttr, use only if you really know what
     *         you do
     */
    public String[] getProjectResourceAttr() {
        // This is the resolver's own sorted array; changing it changes what the resolver reads.
        return projectResourceAttr;
    }

    /**
     * @return Returns the projectMemberAttr, use only if you really know what
     *         you do
     */
    public String[] getProjectMemberAttr() {
        return projectMemberAttr;
    }

    /**
     * Returns the resource resolver, creating it from the configuration on
     * first access.
     */
    public static synchronized ResourceResolver getInstance() {
        // synchronized ensures that concurrent first calls create only one instance.
        if (instance == null) {
            instance = createResourceResolver();
        }
        return instance;
    }

    /**
     * Actually create the resource resolver retrieving class and all from
     * configuration
     */
    protected static ResourceResolver createResourceResolver() {
        // The configured class must extend ResourceResolver and have a public constructor taking
        // Properties. Any failure is logged and yields an instance with null attribute arrays, on
        // which the attribute lookups throw NullPointerException.
        try {
            Properties props = Configuration.getConfiguration(ResourceResolver.class).getProperties();
            String theClassName = props.getProperty("class");
            Class<?> theClass = Class.forName(theClassName);
            Constructor<?> theCtor = theClass.getConstructor(new Class[] { Properties.class });
            return (ResourceResolver) theCtor.newInstance(new Object[] { props });
        } catch (Exception ex) {
            Logger.error("Failed to createResourceResolver", ex, ResourceResolver.class);
            return new ResourceResolver();
        }
    }

	/**
	 * Non-static so it can read the resolver's projectMemberAttr.
	 */
	private class MitarbeiterVisitor implements TLElementVisitor{
		Set<Resource> mitarbeiter = new TreeSet<>(PersonContact.getComparator());

		@Override
		public boolean onVisit(StructuredElement anElement, int aDepth) {
			getResourcesFor(anElement, projectMemberAttr, mitarbeiter);
			return true;
		}
    }
    
	/**
	 * Collects every configured attribute of each visited element into one set ordered by
	 * RESOURCE_COMPARATOR.
	 */
	private final class ResourceVisitor implements TLElementVisitor {
		private final Set<Resource> personSet = new TreeSet<>(RESOURCE_COMPARATOR);
        
        @Override
		public boolean onVisit(StructuredElement anElement, int aDepth) {
            getResourcesFor(anElement, allAttrs, personSet);
        	return true;
        }
    }

}
