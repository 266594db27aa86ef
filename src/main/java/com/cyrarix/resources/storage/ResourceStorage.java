package com.cyrarix.resources.storage;

import com.cyrarix.base.time.DayRange;
import com.cyrarix.basic.IdentifierUtil;
import com.cyrarix.basic.StringServices;
import com.cyrarix.basic.TLID;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.sql.DBType;
import com.cyrarix.dob.attr.MOPrimitive;
import com.cyrarix.element.structured.StructuredElement;
import com.cyrarix.knowledge.service.KBUtils;
import com.cyrarix.knowledge.wrap.Wrapper;
import com.cyrarix.perf.DimUtil;
import com.cyrarix.perf.DimensionFault;
import com.cyrarix.perf.DimensionalException;
import com.cyrarix.perf.DimensionalStorage;
import com.cyrarix.perf.db.AbstractStorageTuple;
import com.cyrarix.perf.db.DBNumericStorage;
import com.cyrarix.perf.db.DBStorage;
import com.cyrarix.perf.db.DBStorageRegistry;
import com.cyrarix.perf.db.StorageTuple;
import com.cyrarix.resources.model.Resource;
import com.cyrarix.util.Utils;
import com.cyrarix.util.db.DBUtil;
import com.cyrarix.util.db.ResultExtractor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Storage a resources calendar. The storage is for the calculation dimension of
 * plan and actual appoitments of resources.
 */
public class ResourceStorage extends DBNumericStorage {

    /** {@link Config#getName()} value of this storage in a configuration. */
    public static final String STORAGE_NAME = "resourceStorage";

    /** The name of the table to store the resource appointments */
    public static final String TABLE_NAME = "RES_STORE";

    /** The column to store a string value */
    protected final static String STRING_NAME = "SVAL";
	
    /** The column to store a flag value */
    protected final static String FLAG_NAME = "FVAL";

    /** The used dimensions. */
    public static final DBStorage.Config.Column[] DIMENSIONS = new DBStorage.Config.Column[] {
         createIdColumn("resid"), createIdColumn("spid"), createStringColumn("dat", 8), PLAN_ACTUAL_DIM};

    /** The value columns */
    private static final DBStorage.Config.Column[] DATA_COLUMNS = new DBStorage.Config.Column[] {
        createDefaultDoubleValueColumn(),
        createColumn(FLAG_NAME, MOPrimitive.BYTE, false, DBType.BYTE),
        createColumn(STRING_NAME, MOPrimitive.STRING, false, DBType.STRING, 128)
    };

    /** The singleton instance of this class */
    protected static ResourceStorage instance;
    
    /** 
     * Create a new ResourceStorage from the given configuration.
     *
     * @param context the context for instantiating the configuration.
     * @param config the configuration of this storage.
     * @throws SQLException if the table creation fails.
     */
    public ResourceStorage(InstantiationContext context, DBStorage.Config config) throws SQLException {
        super(context, config, DIMENSIONS, DATA_COLUMNS);
    }

    @Override
	public ResourceTuple getTupleAt(Object[] aVector) {
        // The cast holds as long as tuples come from createValueTuple, which always builds a
        // ResourceTuple.
        return (ResourceTuple) this.getTuple(aVector);
    }

	@Override
	protected StorageTuple createValueTuple() {
		return new ResourceTuple();
	}

	@Override
	protected StorageTuple createValueTuple(TLID identifier) {
		// Tuples carry no identity, so the identifier is ignored.
		return this.createValueTuple();
	}

	@Override
    public boolean setValueAt(Object[] aVector, Object aValue) throws DimensionalException {
        // Any value that is not a ResourceTuple fails here with ClassCastException.
        return this.setValueAt(aVector, (ResourceTuple) aValue);
    }

    /**
     * The method extract the value at a given <code>aResource</code>, <code>spe</code>,
     * <code>aDate</code> and <code>pa</code>.
     * Throw an Exception if arguments are wrong.
     *
     * @param aResource the resource to retrieve the hours.
     * @param aSPE      the subplan element to retrieve the hours.
     * @param aDate     the date to retrieve the hours.
     * @param aPlanActual the marker indicating whether the value marks plan or actual values. 
     * @return the stored value.
     * @see DimensionalStorage#getValue(Object[])
     */
    public double getValue(Resource aResource, StructuredElement aSPE, Date aDate, String aPlanActual)  throws DimensionalException {
        // The key is built like the query keys: wrapped object names for resource and element,
        // then the formatted day, then the marker.
        return super.getValue(
            new Object[] {
            	KBUtils.getWrappedObjectName(aResource), 
            	KBUtils.getWrappedObjectName(aSPE), 
            	DayRange.getDayRangeFormat().format(aDate),
                aPlanActual
            });
    }

    /**
     * The method sets the value(number of hours) at a given <code>aResource</code>, <code>spe</code>, 
     * and <code>aDate</code> to the given one. 
     *
     * @param aResource the resource to set the hours.
     * @param aSPE      the subplan element to set the hours.
     * @param aDate     the date to set the hours.
     * @param aPlanActual the marker indicating whether the value marks plan or actual values. 
     * @param aValue    the value to set as number of hours.
     * @see DimensionalStorage#setValue(Object[], double)
     */
    public void setValue(Resource aResource, StructuredElement aSPE, Date aDate, String aPlanActual, double aValue) throws DimensionalException {
        // Uses the same key layout as getValue, so a value set here is read back there for the
        // same arguments.
        super.setValue(
           new Object[] {
        	   KBUtils.getWrappedObjectName(aResource), 
			   KBUtils.getWrappedObjectName(aSPE), 
			   DayRange.getDayRangeFormat().format(aDate),
               aPlanActual
           }, aValue);
    }
    
    /**
     * Move all values of <code>fromResource</code> to <code>toResource</code> for all dates.
     * 
     * If a value at <code>toResource</code> already exists, it will be overwritten.
     * 
     * @param fromResource
     * @param toResource
     * @param spe
     * @param aPlanActual the marker indicating whether the value marks plan or actual values. 
     * @return the number of moved values.
     */
    public int moveValues(Resource fromResource, Resource toResource, StructuredElement spe, String aPlanActual) throws DimensionalException{
    	// DimensionalStorage.ALL in the day slot moves the values of every day. Resource and
    	// element are fixed, and only the marker is run through DimUtil.nonNull.
    	Object[] from = new Object[] {KBUtils.getWrappedObjectName(fromResource), KBUtils.getWrappedObjectName(spe), DimensionalStorage.ALL, DimUtil.nonNull(aPlanActual)};
    	Object[] to   = new Object[] {KBUtils.getWrappedObjectName(toResource),   KBUtils.getWrappedObjectName(spe), DimensionalStorage.ALL, DimUtil.nonNull(aPlanActual)};
    	return this.move(from, to);
    }

    /**
     * Return <code>true</code> if there exists values at the storage, that matches the given key.
     * 
     * @param aResource
     * @param spe
     * @param aPlanActual  the marker indicating whether the value marks plan or actual values.
     * @return <code>true</code> if a matching entry exists, <code>false</code> otherwise.
     * @throws DimensionalException
     */
    public boolean hasValues(Resource aResource, StructuredElement spe, String aPlanActual) throws DimensionalException {
        // Counts over all days, so any single stored day makes this true.
        return 0 != this.count(new Object[] {
        		KBUtils.getWrappedObjectName(aResource), 
                KBUtils.getWrappedObjectName(spe), 
                DimensionalStorage.ALL, 
                DimUtil.nonNull(aPlanActual) });
    }

    /**
     * Get the value of the 'Year/Day' dimension depending on the given
     * <code>aDate</code>.
     * 
	 * @param aDate
	 *        the date of the element or <code>null</code>
	 * @return the value of the 'day' dimension or <code>null</code>
     */
    public String getYearDayDimensionValue(Date aDate) {
		if (aDate == null)
			return null;
		// The day string is the same format used in the key vectors; a null date gives null.
		return DayRange.getDayRangeFormat().format(aDate);
    }

    /**
     * Get the value of the 'PSPElement' dimension of the given
     * <code>aPSPElement</code>.
     * 
	 * @param aPSPElement
	 *        the subplan element or <code>null</code>
	 * @return the identifier of the given <code>aPSPElement</code> as value of
	 *         the 'pspelement' dimension or <code>null</code>
	 */
    public TLID getPSPElementDimensionValue(Wrapper aPSPElement) {
        if (aPSPElement == null) {
            return null;
        }
		return KBUtils.getWrappedObjectName(aPSPElement);
    }

    /**
     * Get the value of the 'Resource' dimension of the given
     * <code>aResource</code>.
     *
	 * @param aResource
	 *        the resource or <code>null</code>
	 * @return the identifier of the given if not <code>null</code> as value of
	 *         the 'Resource' dimension or <code>null</code>
	 */
    public TLID getResourceDimensionValue(Wrapper aResource) {
        if (aResource == null) {
            return null;
        }
		return KBUtils.getWrappedObjectName(aResource);
    }

    /**
     * The method create a vector for a given <code>aPSPElement</code>, on the
     * given <code>aDate</code>, for the given <code>aResource</code> and the
     * <code>aPlanActual</code> value.
     * 
	 * @param aResource
	 *        the resource for which the vector shall be created or
	 *        <code>null</code> if the pattern shall match all resources
	 * @param aPSPElement
	 *        the PSP Element for which the vector shall be created or
	 *        <code>null</code> if the pattern shall match all PSP elements
	 * @param aDate
	 *        the date for which the vector shall be created or <code>null</code>
	 *        if the pattern shall match all dates
     * @param aPlanActual the marker indicating whether the value marks plan or actual values.
	 * @return the resulting vector
	 */
    public Object[] getPSPElementVector(Resource aResource, Wrapper aPSPElement, Date aDate, String aPlanActual) {
        return createVector(
			getResourceDimensionValue(aResource), 
			getPSPElementDimensionValue(aPSPElement), 
			getYearDayDimensionValue(aDate), aPlanActual);
    }

    /**
     * The method create a vector for given the arguments.
     *
     * @param aResource the resource for which the vector shall be created or <code>null</code> if the
     * pattern shall match all resources
     * @param aPSPElement the PSP Element for which the vector shall be created or <code>null</code> if the
     * pattern shall match all PSP elements
     * @param aYearDay the date for which the vector shall be created or <code>null</code> if the
     * pattern shall match all dates
     * @param aPlanActual the marker indicating whether the value marks plan or actual values. 
     * @return the resulting vector
     */
    public Object[] createVector(TLID aResource, TLID aPSPElement, String aYearDay, String aPlanActual) {
        // Index order must match DIMENSIONS: resource, subplan element, day string, plan/actual
        // marker.
        Object[] theVector = new Object[DIMENSIONS.length];
        theVector[0] = DimUtil.nonNull(aResource);
        theVector[1] = DimUtil.nonNull(aPSPElement);
        theVector[2] = DimUtil.nonNull(aYearDay);
        theVector[3] = DimUtil.nonNull(aPlanActual);
        return theVector;
    }

    /**
     * Return the column in the storage with the resource id.
     * 
     * @return the name of the column with the resource id
     */
    public String getResourceColumn() {
    	// Key columns follow DIMENSIONS order, so 0 is the resource column.
    	return this.keyDBColumns[0];
    }

    /**
     * Return the column in the storage with the day id.
     * 
     * @return the name of the column with the date id
     */
    public String getDateColumn() {
        // Index 2 is the day-string column.
        return this.keyDBColumns[2];
    }

	/**
	 * Retrieve the planned subplan elements for a given resource on a given day.
	 * 
	 * @param resource The resource to retrieve the elements for.
	 * @param aDay     The day to retrieve the elements for.
	 * 
	 * @return The subplan elements planned for the given resource on the given day.
	 * 
	 */
    public List<TLID> getPlannedPSPElementsFor(Resource resource, Date aDay) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT "); 
        // GROUP BY on the element column yields each element id only once.
        sql.append(this.keyDBColumns[1]);              
        sql.append(" FROM "); 
        sql.append(this.tblName);
        sql.append(" WHERE ");
        sql.append(this.keyDBColumns[0]).append("='"); 
        sql.append(KBUtils.getWrappedObjectName(resource));
        sql.append("' AND ");
        sql.append(this.keyDBColumns[2]).append("='"); 
        // The day must be formatted exactly as in setValue, or the stored day strings will not
        // match.
        sql.append(DayRange.getDayRangeFormat().format(aDay));
        // Only plan rows, marked "p", as in the variant for several days.
        sql.append("' AND ").append(this.keyDBColumns[3]).append("='p' GROUP BY ");
        sql.append(this.keyDBColumns[1]);
        try {
			return DBUtil.executeQueryAsIdList(sql.toString());
		} catch (SQLException e) {
			// The SQL failure is wrapped in a DimensionFault, keeping the original as the cause.
			throw new DimensionFault("Couldn|t get elements for Resource '"+resource.getName()+"' and '"+aDay+"'.",e);
		}
	}

	/**
	 * execute a select over the storage and determine all stored PSPElements (TNames) for this resource and for
	 * all multiple days.
	 * 
	 * @return The subplan elements planned for the given resource and all multiple days.
	 */
    public Map<String, List<TLID>> getPlannedPSPElementsFor(Resource resource, Collection<Date> dates) {
        // The result maps each day string to the elements planned on that day.
        return getPlannedPSPElementsFor(Collections.singletonList(resource), dates);
    }

	/**
	 * execute a select over the storage and determine all stored PSPElements (TNames) for this resources and for
	 * all multiple days.
	 * 
	 * @return The subplan elements planned for the given resources and all multiple days.
	 */
    public Map<String, List<TLID>> getPlannedPSPElementsFor(Collection<Resource> resources, Collection<Date> dates) {
        // Both collections must be non-empty, because the builders below take the first element
        // with next() unconditionally. An empty input returns an empty map without querying.
        if (dates.isEmpty()) {
            return Collections.emptyMap();
        }
        if (resources.isEmpty()) {
            return Collections.emptyMap();
        }
        StringBuilder sql = new StringBuilder();
        // The day comes first and the element second, which the extractor relies on (columns 1 and
        // 2). DISTINCT drops repeats of the same day and element across resources.
        sql.append("SELECT DISTINCT "); 
        sql.append(this.keyDBColumns[2]);
        sql.append(" ");
        sql.append(", ");
        sql.append(this.keyDBColumns[1]);              
        sql.append(" FROM "); 
        sql.append(this.tblName);
        sql.append(" WHERE ");
        Iterator<Resource> resIter = resources.iterator();
        // One resource gives "col='x'"; more give "col IN ('x', 'y')". The first id opens the list
        // and each later id is prefixed with "', '".
        if (resources.size() == 1) {
        	sql.append(this.keyDBColumns[0]).append("='"); 
        	sql.append(KBUtils.getWrappedObjectName(resIter.next()));
        	sql.append("'");
        } else {
        	sql.append(this.keyDBColumns[0]).append(" IN ('"); 
        	sql.append(KBUtils.getWrappedObjectName(resIter.next()));
        	while (resIter.hasNext()) {
        		sql.append("', '"); 
        		sql.append(KBUtils.getWrappedObjectName(resIter.next()));
        	}
        	sql.append("')");
        }
        sql.append(" AND ");
        DateFormat dayRangeFormat = DayRange.getDayRangeFormat();
    	Iterator<? extends Date> dateIterator = dates.iterator();
        assert dateIterator.hasNext() : "Collection is not empty";
        // Same pattern as for resources; each date is written as its day-format string.
        if (dates.size() == 1) {
        	sql.append(this.keyDBColumns[2]).append("='"); 
        	sql.append(dayRangeFormat.format(dateIterator.next()));
        	sql.append("'");
        } else {
        	sql.append(this.keyDBColumns[2]).append(" IN ('"); 
        	sql.append(dayRangeFormat.format(dateIterator.next()));
        	while (dateIterator.hasNext()) {
        		sql.append("', '"); 
        		sql.append(dayRangeFormat.format(dateIterator.next()));
        	}
        	sql.append("')");
        }
        sql.append(" AND ");
        int planActualIdx = 3;
        // Only plan rows, marked "p", are returned; actual values are never included.
        sql.append(this.keyDBColumns[planActualIdx]).append("='").append("p").append("'");
        // Sorting by day keeps each day's rows contiguous, which the extractor requires.
        sql.append(" ORDER BY ");
        sql.append(this.keyDBColumns[2]);
        sql.append(" ");
        sql.append(", ");
        sql.append(this.keyDBColumns[1]);
        try {
			return (Map<String, List<TLID>>) DBUtil.executeQuery(sql.toString(), null, PlannedPSPElementsExtractor.INSTANCE);
		} catch (SQLException e) {
			throw new DimensionFault("Couldn't get elements for Resources '" + resources + "' and '" + dates + "'.", e);
		}

	}

	/**
     * The method return the singleton instance of this storage, if the module is
     * active. Otherwise <code>null</code> is returned.
     *
     * @return the instance of this storage, which is created on invocation of this method,
     * if this module is already active, otherwise <code>null</code>
     */
    public static ResourceStorage getInstance() {
        // Returns null while the registry module is inactive, so callers must check the result.
        if (DBStorageRegistry.Module.INSTANCE.isActive()) {
            return (ResourceStorage) DBStorageRegistry.getInstance().getStorage(STORAGE_NAME);
        }
        return null;
    }
	
	/**
     * Remove entries for the given resource in storage.
     * 
     *
     * @param aResource the resource to delete entries from storage.
     * @return the number of removed values.
     */
    public int clearResourceValuesFor(Resource aResource) throws DimensionalException {
    	// Only the resource is fixed. Element, day and plan/actual are passed as null, which per
    	// createVector means every entry of this resource is cleared.
    	Object[] vector = this.getPSPElementVector(aResource, null, null, null);    	 
        return this.clear(vector);
    }
    

    /** Extractor to get the PSPElements from the storage depending on the (runtime) parameters. */
    private static class PlannedPSPElementsExtractor implements ResultExtractor<Map<String, List<TLID>>> {
		/**
		 * The extractor keeps no state, so one shared instance serves all queries.
		 */
		static final PlannedPSPElementsExtractor INSTANCE = new PlannedPSPElementsExtractor();

		@Override
		public Map<String, List<TLID>> extractResult(ResultSet result) throws SQLException {
			// Rows must arrive sorted by day, as the ORDER BY below guarantees. Consecutive rows
			// with the same day go into one list. A day that reappears after another day would
			// replace an earlier list, so that case throws IllegalStateException instead. An empty
			// result gives an empty map.
			Map<String, List<TLID>> extracted = new HashMap<>();
			if (result.next()) {
				String key = result.getString(1);
				ArrayList<TLID> values = new ArrayList<>();
				extracted.put(key,values);
				values.add(IdentifierUtil.getId(result, 2));
				while (result.next()) {
					String nextKey = result.getString(1);
					// A new day starts a fresh list. Element ids within one day keep the query's
					// sort order.
					if (!Utils.equals(key, nextKey)) {
						key = nextKey;
						values = new ArrayList<>();
						List<TLID> clash = extracted.put(key, values);
						if(clash != null) {
							throw new IllegalStateException("Result is not ordered by key.");
						}
					}
					values.add(IdentifierUtil.getId(result, 2));
				}
				return extracted;
			} else {
				return extracted;
			}
		}
 
 
	}


	/** The value object of this storage */
    public static class ResourceTuple extends AbstractStorageTuple {
    	/** the stored numeric value. */
        protected double val;
        /** the flag value of this entry */
        protected byte flag;
        /** field to externalize the needed data regarding the sub plan elements.*/
        protected String description;

		public ResourceTuple() {
			// empty constructor
		}
		
        public ResourceTuple(double aVal, byte aFlag, String aDescription) {
            super();
            this.val = aVal;
            this.flag = aFlag;
            this.description = aDescription;
        }

		/**
		 * Fills the fields from the result set starting at column i, in load order.
		 */
		protected ResourceTuple(DBStorage storage, ResultSet aRes, int i) throws SQLException {
            super();
            this.load(storage, aRes, i);
        }
        
		@Override
        public int size() {
            // Matches the three value columns in DATA_COLUMNS.
            return 3;
        }
		
		@Override
        public Object get(int index) {
            switch (index) {
                case 0 : {
                    // Primitives are returned boxed, as Double and Byte.
                    return this.val;
                }
                case 1 : {
                    return this.flag;
                }
                case 2 : {
                    return this.description;
                }
                default : {
                    throw new IndexOutOfBoundsException(index + " >= " + this.size());
                }
            }
        }

		@Override
        public boolean isEmpty() {
            // A tuple counts as empty only when value is 0.0, flag is 0 and the description is
            // null or empty.
            return this.val == 0.0 && this.flag==0 && StringServices.isEmpty(this.description);
        }

		@Override
        public int load(DBStorage storage, ResultSet aRes, int i) throws SQLException {
            // Read order must match DATA_COLUMNS: double value, byte flag, string. The next free
            // index is returned; starting at i=5 reads columns 5, 6 and 7 and returns 8.
            this.val = aRes.getDouble(i++);
            this.flag = aRes.getByte(i++);
            this.description = aRes.getString(i++);
            return i;
        }

		@Override
        public int store(DBStorage storage, PreparedStatement aPstm, int i) throws SQLException {
            // Bind order must match load and DATA_COLUMNS.
            aPstm.setDouble(i++, this.val);
            aPstm.setByte(i++, this.flag);
            aPstm.setString(i++,this.description);
            return i;
        }
        
        @Override
        public String toString() {
            // The flag is masked to print unsigned. Value 7.5, flag -1 and description "x" print
            // as "7.5,0xff,'x'"; a null description prints nothing after the last comma.
            return Double.toString(this.val)
                + ",0x"
                + Integer.toHexString(0xFF & this.flag)
                + ","
                + (this.description == null ? "" : "'" + this.description + "'");
        }
        
        @Override
        public boolean equals(Object aObj) {
            // Delegates to the typed overload after the type check, so null and other types give
            // false.
            return aObj instanceof ResourceTuple && this.equals((ResourceTuple) aObj);
        }

        public boolean equals(ResourceTuple other) {
            // Values are compared with ==, so NaN never equals itself while 0.0 equals -0.0.
            return this.val == other.val && this.flag == other.flag && StringServices.equals(this.description, other.description);
        }

        public double getVal() {
            return this.val;
        }

        public byte getFlag() {
            return this.flag;
        }

        public String getDescription() {
            return this.description;
        }
    }

}
