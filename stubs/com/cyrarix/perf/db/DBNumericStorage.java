/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.perf.db;

import com.cyrarix.basic.TLID;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.sql.DBType;
import com.cyrarix.dob.attr.MOPrimitive;
import com.cyrarix.knowledge.service.CommitHandler;
import com.cyrarix.perf.DimensionFault;
import com.cyrarix.perf.DimensionalException;
import com.cyrarix.perf.DimensionalStorage;
import com.cyrarix.util.db.DBUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Numeric n-dimensional storage in a database table: one key column per dimension, one row per
 * stored entry, the values in the data columns (the first DOUBLE column is the numeric value).
 *
 * <p>
 * In a query vector {@link DimensionalStorage#ALL} and <code>null</code> match any value of their
 * dimension. Between two vectors a dimension matches the values from..to (inclusive). All
 * computations run as SQL on the table. Changes are committed at once.
 * </p>
 */
public abstract class DBNumericStorage extends DBStorage implements DimensionalStorage {

	/** Key column of the plan/actual marker ("p" plan, "a" actual). */
	protected static final DBStorage.Config.Column PLAN_ACTUAL_DIM = createStringColumn("pa", 1);

	/** The aggregate functions {@link #aggregate(Object[], Object[], String)} accepts. */
	private static final Set<String> AGGREGATES = Set.of("SUM", "MIN", "MAX", "AVG", "COUNT");

	/** Names of the key columns, in the order of the dimensions. */
	protected String[] keyDBColumns;

	/** Name of the table. */
	protected String tblName;

	/** The key columns, in the order of the dimensions. */
	private final DBStorage.Config.Column[] _keyColumns;

	/** The data columns, in the order of the tuples' values. */
	private final DBStorage.Config.Column[] _dataColumns;

	/** Quoted name of the numeric value column. */
	private final String _valueColumn;

	/**
	 * Creates the storage of the configured table with the given key columns (one per
	 * dimension) and data columns; creates the table if it does not exist yet.
	 */
	protected DBNumericStorage(InstantiationContext aContext, DBStorage.Config aConfig, DBStorage.Config.Column[] someKeyColumns,
			DBStorage.Config.Column[] someDataColumns) throws SQLException {
		tblName = aConfig.getTable() != null ? aConfig.getTable() : aConfig.getName();
		_keyColumns = someKeyColumns.clone();
		_dataColumns = someDataColumns.clone();
		keyDBColumns = new String[_keyColumns.length];
		List<String> theColumns = new ArrayList<>();
		List<String> theKeys = new ArrayList<>();
		for (int i = 0; i < _keyColumns.length; i++) {
			keyDBColumns[i] = _keyColumns[i]._name;
			theColumns.add(quote(_keyColumns[i]._name) + " " + _keyColumns[i]._sqlType + " NOT NULL");
			theKeys.add(quote(_keyColumns[i]._name));
		}
		String theValueColumn = null;
		for (DBStorage.Config.Column theColumn : _dataColumns) {
			theColumns.add(quote(theColumn._name) + " " + theColumn._sqlType + (theColumn._mandatory ? " NOT NULL" : ""));
			if (theValueColumn == null && "DOUBLE".equals(theColumn._sqlType)) {
				theValueColumn = quote(theColumn._name);
			}
		}
		_valueColumn = theValueColumn;
		theColumns.add("PRIMARY KEY (" + String.join(", ", theKeys) + ")");
		String theSQL = "CREATE TABLE IF NOT EXISTS " + quote(tblName) + " (" + String.join(", ", theColumns) + ")";
		try (Connection theConnection = DBUtil.getConnection();
				PreparedStatement theStatement = theConnection.prepareStatement(theSQL)) {
			theStatement.executeUpdate();
		}
	}

	/**
	 * Key column holding identifiers ({@link TLID}).
	 */
	protected static DBStorage.Config.Column createIdColumn(String aName) {
		return new DBStorage.Config.Column(aName, "VARCHAR(64)", true, true);
	}

	/**
	 * Key column holding strings of the given size.
	 */
	protected static DBStorage.Config.Column createStringColumn(String aName, int aSize) {
		return new DBStorage.Config.Column(aName, "VARCHAR(" + aSize + ")", false, true);
	}

	/**
	 * The numeric value column ("value").
	 */
	protected static DBStorage.Config.Column createDefaultDoubleValueColumn() {
		return new DBStorage.Config.Column("value", "DOUBLE", false, false);
	}

	/**
	 * Data column of the given type.
	 */
	protected static DBStorage.Config.Column createColumn(String aName, MOPrimitive aType, boolean aMandatory, DBType aDBType) {
		return createColumn(aName, aType, aMandatory, aDBType, 0);
	}

	/**
	 * Data column of the given type and size.
	 */
	protected static DBStorage.Config.Column createColumn(String aName, MOPrimitive aType, boolean aMandatory, DBType aDBType, int aSize) {
		return new DBStorage.Config.Column(aName, DBStorage.Config.Column.sqlType(aDBType, aSize), false, aMandatory);
	}

	/**
	 * A new empty value tuple.
	 */
	protected abstract StorageTuple createValueTuple();

	/**
	 * A new value tuple for the given identifier.
	 */
	protected abstract StorageTuple createValueTuple(TLID anIdentifier);

	/**
	 * The tuple stored at the vector.
	 */
	public StorageTuple getTupleAt(Object[] aVector) {
		return this.getTuple(aVector);
	}

	/**
	 * The tuple stored at the vector (made by {@link #createValueTuple()}), <code>null</code> if
	 * nothing is stored there.
	 */
	public StorageTuple getTuple(Object[] aVector) {
		List<Object> theParameters = new ArrayList<>();
		String theSQL = "SELECT " + dataColumns() + " FROM " + quote(tblName) + where("", matchers(aVector, aVector), theParameters);
		try (Connection theConnection = DBUtil.getConnection()) {
			return loadTuple(theConnection, theSQL, theParameters);
		} catch (SQLException ex) {
			throw new DimensionFault("Reading the tuple failed.", ex);
		}
	}

	/**
	 * Stores the value (a {@link StorageTuple}) at the vector.
	 */
	public abstract boolean setValueAt(Object[] aVector, Object aValue) throws DimensionalException;

	/**
	 * Stores the tuple at the vector (which must name one entry); an empty tuple removes the
	 * entry. Returns whether the storage changed.
	 */
	public boolean setValueAt(Object[] aVector, StorageTuple aTuple) throws DimensionalException {
		String[] theKey = point(aVector);
		try (Connection theConnection = DBUtil.getConnection()) {
			if (aTuple == null || aTuple.isEmpty()) {
				List<Object> theParameters = new ArrayList<>();
				String theSQL = "DELETE FROM " + quote(tblName) + where("", matchers(aVector, aVector), theParameters);
				return update(theConnection, theSQL, theParameters) > 0;
			}
			List<String> theNames = new ArrayList<>();
			List<String> theMarks = new ArrayList<>();
			for (String theColumn : keyDBColumns) {
				theNames.add(quote(theColumn));
				theMarks.add("?");
			}
			String theKeys = String.join(", ", theNames);
			for (DBStorage.Config.Column theColumn : _dataColumns) {
				theNames.add(quote(theColumn._name));
				theMarks.add("?");
			}
			String theSQL = "MERGE INTO " + quote(tblName) + " (" + String.join(", ", theNames) + ") KEY (" + theKeys
				+ ") VALUES (" + String.join(", ", theMarks) + ")";
			try (PreparedStatement theStatement = theConnection.prepareStatement(theSQL)) {
				for (int i = 0; i < theKey.length; i++) {
					theStatement.setString(i + 1, theKey[i]);
				}
				aTuple.store(this, theStatement, theKey.length + 1);
				return theStatement.executeUpdate() > 0;
			}
		} catch (SQLException ex) {
			throw new DimensionalException("Storing the tuple failed.", ex);
		}
	}

	/**
	 * The numeric value at the vector (the sum of the matching entries if it holds wildcards).
	 */
	@Override
	public double getValue(Object[] aVector) throws DimensionalException {
		try {
			return aggregateValues(matchers(aVector, aVector), "SUM");
		} catch (SQLException ex) {
			throw new DimensionalException("Reading the value failed.", ex);
		}
	}

	/**
	 * Sets the numeric value at the vector (which must name one entry); 0 removes an otherwise
	 * empty entry.
	 */
	@Override
	public void setValue(Object[] aVector, double aValue) throws DimensionalException {
		String[] theKey = point(aVector);
		try (Connection theConnection = DBUtil.getConnection()) {
			setValue(theConnection, theKey, aValue);
		} catch (SQLException ex) {
			throw new DimensionalException("Storing the value failed.", ex);
		}
	}

	/**
	 * Moves the entries matching <code>from</code> to the coordinates of <code>to</code> (a
	 * wildcard there keeps the entry's coordinate), overwriting the entries there. Returns the
	 * number of moved entries.
	 */
	public int move(Object[] aFrom, Object[] aTo) throws DimensionalException {
		DBRowMatcher[] theSource = matchers(aFrom, aFrom);
		List<String> theSets = new ArrayList<>();
		List<Object> theSetParameters = new ArrayList<>();
		List<String> theTargets = new ArrayList<>();
		List<String> theSameKeys = new ArrayList<>();
		for (int i = 0; i < keyDBColumns.length; i++) {
			String theColumn = quote(keyDBColumns[i]);
			if (isAll(aTo[i])) {
				theSameKeys.add("S." + theColumn + " = T." + theColumn);
			} else {
				theSets.add(theColumn + " = ?");
				theTargets.add("T." + theColumn + " = ?");
				theSetParameters.add(sqlValue(aTo[i]));
			}
		}
		if (theSets.isEmpty()) {
			return 0;
		}
		// First delete the entries the moved ones replace, but not the moved ones themselves.
		List<Object> theParameters = new ArrayList<>(theSetParameters);
		List<String> theNotSource = new ArrayList<>();
		conditions("T.", theSource, theNotSource, theParameters);
		List<String> theExists = new ArrayList<>(theSameKeys);
		conditions("S.", theSource, theExists, theParameters);
		String theDelete = "DELETE FROM " + quote(tblName) + " T WHERE " + and(theTargets) + " AND NOT (" + and(theNotSource)
			+ ") AND EXISTS (SELECT 1 FROM " + quote(tblName) + " S WHERE " + and(theExists) + ")";
		List<Object> theUpdateParameters = new ArrayList<>(theSetParameters);
		String theUpdate = "UPDATE " + quote(tblName) + " SET " + String.join(", ", theSets) + where("", theSource, theUpdateParameters);
		try (Connection theConnection = DBUtil.getConnection()) {
			update(theConnection, theDelete, theParameters);
			return update(theConnection, theUpdate, theUpdateParameters);
		} catch (SQLException ex) {
			throw new DimensionalException("Moving the values failed.", ex);
		}
	}

	/**
	 * The number of entries matching the vector.
	 */
	public int count(Object[] aVector) throws DimensionalException {
		try {
			return (int) aggregateValues(matchers(aVector, aVector), "COUNT");
		} catch (SQLException ex) {
			throw new DimensionalException("Counting the values failed.", ex);
		}
	}

	/**
	 * Removes the entries matching the vector; returns their number.
	 */
	public int clear(Object[] aVector) throws DimensionalException {
		List<Object> theParameters = new ArrayList<>();
		String theSQL = "DELETE FROM " + quote(tblName) + where("", matchers(aVector, aVector), theParameters);
		try (Connection theConnection = DBUtil.getConnection()) {
			return update(theConnection, theSQL, theParameters);
		} catch (SQLException ex) {
			throw new DimensionalException("Clearing the values failed.", ex);
		}
	}

	/**
	 * Removes the entries matching the vector.
	 */
	public void clearValues(Object[] aVector) throws DimensionalException {
		this.clear(aVector);
	}

	/**
	 * Begins a storage transaction bound to the given commit handler. The storage commits each
	 * change at once, so the transaction is only a token (the handler).
	 */
	public Object begin(CommitHandler aHandler) {
		return aHandler;
	}

	/**
	 * The distinct stored coordinates of the dimension among the entries between the vectors,
	 * in ascending order.
	 */
	public List<Object> getCoords(int aDimension, Object[] aFrom, Object[] aTo) {
		List<Object> theParameters = new ArrayList<>();
		String theColumn = quote(keyDBColumns[aDimension]);
		String theSQL = "SELECT DISTINCT " + theColumn + " FROM " + quote(tblName) + where("", matchers(aFrom, aTo), theParameters)
			+ " ORDER BY " + theColumn;
		try (Connection theConnection = DBUtil.getConnection();
				PreparedStatement theStatement = prepare(theConnection, theSQL, theParameters);
				ResultSet theResult = theStatement.executeQuery()) {
			List<Object> theCoords = new ArrayList<>();
			while (theResult.next()) {
				theCoords.add(coord(aDimension, theResult.getString(1)));
			}
			return theCoords;
		} catch (SQLException ex) {
			throw new DimensionFault("Reading the coordinates failed.", ex);
		}
	}

	/**
	 * The sum of the values between the two vectors.
	 */
	public double sum(Object[] aFrom, Object[] aTo) {
		return aggregate(aFrom, aTo, "SUM");
	}

	/**
	 * The sum of the values matching the vector.
	 */
	public double sum(Object[] aVector) {
		return aggregate(aVector, aVector, "SUM");
	}

	/**
	 * The smallest and largest stored coordinate of the dimension among the entries between the
	 * vectors; <code>null</code>s if there is none.
	 */
	public Object[] getMinMaxCoord(int aDimension, Object[] aFrom, Object[] aTo) {
		List<Object> theParameters = new ArrayList<>();
		String theColumn = quote(keyDBColumns[aDimension]);
		String theSQL = "SELECT MIN(" + theColumn + "), MAX(" + theColumn + ") FROM " + quote(tblName)
			+ where("", matchers(aFrom, aTo), theParameters);
		try (Connection theConnection = DBUtil.getConnection();
				PreparedStatement theStatement = prepare(theConnection, theSQL, theParameters);
				ResultSet theResult = theStatement.executeQuery()) {
			theResult.next();
			return new Object[] {coord(aDimension, theResult.getString(1)), coord(aDimension, theResult.getString(2))};
		} catch (SQLException ex) {
			throw new DimensionFault("Reading the coordinate range failed.", ex);
		}
	}

	/**
	 * The SQL aggregate (e.g. "SUM") of the values between the two vectors; 0 if no entry matches.
	 */
	public double aggregate(Object[] aFrom, Object[] aTo, String aFunction) {
		return aggregate(matchers(aFrom, aTo), aFunction);
	}

	/**
	 * The SQL aggregate (e.g. "SUM") of the values of the rows matching one matcher per dimension
	 * (<code>null</code> matches all); 0 if no entry matches.
	 */
	public double aggregate(DBRowMatcher[] someMatchers, String aFunction) {
		try {
			return aggregateValues(someMatchers, aFunction);
		} catch (SQLException ex) {
			throw new DimensionFault("Aggregating the values failed.", ex);
		}
	}

	/**
	 * Writes the values of the wildcard slot of the vector: <code>someValues[i]</code> at
	 * coordinate <code>someCoords[i]</code> where <code>aSet</code> has bit i, and 0 (removing the
	 * entry) at the other coordinates.
	 */
	public void setValues(Object[] aVector, String[] someCoords, double[] someValues, BitSet aSet) throws DimensionalException {
		int theSlot = -1;
		for (int i = 0; i < aVector.length && theSlot < 0; i++) {
			if (isAll(aVector[i])) {
				theSlot = i;
			}
		}
		if (theSlot < 0) {
			throw new DimensionalException("No wildcard slot in " + Arrays.toString(aVector) + ".", null);
		}
		Object[] thePoint = aVector.clone();
		thePoint[theSlot] = "";
		String[] theKey = point(thePoint);
		try (Connection theConnection = DBUtil.getConnection()) {
			for (int i = 0; i < someCoords.length; i++) {
				if (someCoords[i] != null) {
					theKey[theSlot] = someCoords[i];
					setValue(theConnection, theKey, aSet.get(i) ? someValues[i] : 0d);
				}
			}
		} catch (SQLException ex) {
			throw new DimensionalException("Storing the values failed.", ex);
		}
	}

	/**
	 * The value of a coordinate as stored in a key column.
	 */
	static String sqlValue(Object aCoordinate) {
		return aCoordinate.toString();
	}

	private void setValue(Connection aConnection, String[] aKey, double aValue) throws SQLException {
		List<String> theConditions = new ArrayList<>();
		List<String> theNames = new ArrayList<>();
		List<Object> theParameters = new ArrayList<>();
		theParameters.add(aValue);
		for (int i = 0; i < aKey.length; i++) {
			theConditions.add(quote(keyDBColumns[i]) + " = ?");
			theNames.add(quote(keyDBColumns[i]));
			theParameters.add(aKey[i]);
		}
		String theWhere = " WHERE " + and(theConditions);
		int theUpdated = update(aConnection, "UPDATE " + quote(tblName) + " SET " + _valueColumn + " = ?" + theWhere, theParameters);
		theParameters.remove(0);
		if (theUpdated == 0 && aValue != 0d) {
			theParameters.add(aValue);
			update(aConnection, "INSERT INTO " + quote(tblName) + " (" + String.join(", ", theNames) + ", " + _valueColumn
				+ ") VALUES (" + "?, ".repeat(aKey.length) + "?)", theParameters);
		} else if (theUpdated > 0 && aValue == 0d) {
			StorageTuple theTuple = loadTuple(aConnection, "SELECT " + dataColumns() + " FROM " + quote(tblName) + theWhere, theParameters);
			if (theTuple.isEmpty()) {
				update(aConnection, "DELETE FROM " + quote(tblName) + theWhere, theParameters);
			}
		}
	}

	private double aggregateValues(DBRowMatcher[] someMatchers, String aFunction) throws SQLException {
		String theFunction = aFunction.toUpperCase(Locale.ROOT);
		if (!AGGREGATES.contains(theFunction)) {
			throw new IllegalArgumentException("Unknown aggregate function: " + aFunction);
		}
		String theArgument = "COUNT".equals(theFunction) ? "*" : _valueColumn;
		List<Object> theParameters = new ArrayList<>();
		String theSQL = "SELECT " + theFunction + "(" + theArgument + ") FROM " + quote(tblName) + where("", someMatchers, theParameters);
		try (Connection theConnection = DBUtil.getConnection();
				PreparedStatement theStatement = prepare(theConnection, theSQL, theParameters);
				ResultSet theResult = theStatement.executeQuery()) {
			theResult.next();
			return theResult.getDouble(1);
		}
	}

	private StorageTuple loadTuple(Connection aConnection, String aSQL, List<Object> someParameters) throws SQLException {
		try (PreparedStatement theStatement = prepare(aConnection, aSQL, someParameters);
				ResultSet theResult = theStatement.executeQuery()) {
			if (!theResult.next()) {
				return null;
			}
			StorageTuple theTuple = createValueTuple();
			theTuple.load(this, theResult, 1);
			return theTuple;
		}
	}

	private static int update(Connection aConnection, String aSQL, List<Object> someParameters) throws SQLException {
		try (PreparedStatement theStatement = prepare(aConnection, aSQL, someParameters)) {
			return theStatement.executeUpdate();
		}
	}

	private static PreparedStatement prepare(Connection aConnection, String aSQL, List<Object> someParameters) throws SQLException {
		PreparedStatement theStatement = aConnection.prepareStatement(aSQL);
		for (int i = 0; i < someParameters.size(); i++) {
			theStatement.setObject(i + 1, someParameters.get(i));
		}
		return theStatement;
	}

	/**
	 * One matcher per dimension for the entries between the two vectors.
	 */
	private DBRowMatcher[] matchers(Object[] aFrom, Object[] aTo) {
		DBRowMatcher[] theMatchers = new DBRowMatcher[keyDBColumns.length];
		for (int i = 0; i < theMatchers.length; i++) {
			Object theFrom = isAll(aFrom[i]) ? null : aFrom[i];
			Object theTo = isAll(aTo[i]) ? null : aTo[i];
			theMatchers[i] = new DBRowMatcher(null, theFrom, theTo);
		}
		return theMatchers;
	}

	/**
	 * The WHERE clause of the matchers (empty if they match every row).
	 */
	private String where(String anAlias, DBRowMatcher[] someMatchers, List<Object> someParameters) {
		List<String> theConditions = new ArrayList<>();
		conditions(anAlias, someMatchers, theConditions, someParameters);
		return theConditions.isEmpty() ? "" : " WHERE " + and(theConditions);
	}

	private void conditions(String anAlias, DBRowMatcher[] someMatchers, List<String> someConditions, List<Object> someParameters) {
		String[] theColumns = keyDBColumns;
		for (int i = 0; i < theColumns.length; i++) {
			DBRowMatcher theMatcher = someMatchers[i] == null ? DBRowMatcher.ANYTHING : someMatchers[i];
			theMatcher.addCondition(anAlias + quote(theColumns[i]), someConditions, someParameters);
		}
	}

	private static String and(List<String> someConditions) {
		return someConditions.isEmpty() ? "TRUE" : String.join(" AND ", someConditions);
	}

	/**
	 * The key values of a vector that names one entry.
	 */
	private String[] point(Object[] aVector) throws DimensionalException {
		String[] theKey = new String[keyDBColumns.length];
		for (int i = 0; i < theKey.length; i++) {
			if (isAll(aVector[i])) {
				throw new DimensionalException("Not a single entry: " + Arrays.toString(aVector) + ".", null);
			}
			theKey[i] = sqlValue(aVector[i]);
		}
		return theKey;
	}

	private Object coord(int aDimension, String aValue) {
		if (aValue == null || !_keyColumns[aDimension]._id) {
			return aValue;
		}
		return new TLID(aValue);
	}

	private String dataColumns() {
		List<String> theNames = new ArrayList<>();
		for (DBStorage.Config.Column theColumn : _dataColumns) {
			theNames.add(quote(theColumn._name));
		}
		return String.join(", ", theNames);
	}

	private static boolean isAll(Object aCoordinate) {
		return aCoordinate == null || aCoordinate == DimensionalStorage.ALL;
	}

	/**
	 * The name as quoted SQL identifier; unquoted names in other SQL (upper-cased by the
	 * database) refer to the same column.
	 */
	private static String quote(String aName) {
		return '"' + aName.toUpperCase(Locale.ROOT) + '"';
	}
}
