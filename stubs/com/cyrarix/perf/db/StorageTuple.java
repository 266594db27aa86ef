/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.perf.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The values of one entry of a {@link DBStorage}: one value per data column.
 */
public interface StorageTuple {

	/**
	 * The number of values (data columns).
	 */
	int size();

	/**
	 * The value of the data column with the given index.
	 */
	Object get(int anIndex);

	/**
	 * Whether the tuple holds no data; an empty tuple is not stored.
	 */
	boolean isEmpty();

	/**
	 * Reads the values from the result set starting at the given column; returns the next column.
	 */
	int load(DBStorage aStorage, ResultSet aResult, int aColumn) throws SQLException;

	/**
	 * Binds the values to the statement starting at the given index; returns the next index.
	 */
	int store(DBStorage aStorage, PreparedStatement aStatement, int anIndex) throws SQLException;
}
