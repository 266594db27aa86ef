/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.util.db;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Builds the result of a query from its {@link ResultSet}.
 *
 * @param <T> the type of the result.
 */
public interface ResultExtractor<T> {

	/**
	 * Builds the result from the rows of the given result set.
	 */
	T extractResult(ResultSet aResult) throws SQLException;
}
