/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.util.db;

import com.cyrarix.basic.IdentifierUtil;
import com.cyrarix.basic.TLID;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Access to the application database: an H2 database in memory.
 */
public class DBUtil {

	/** The database: in memory, kept until the JVM ends. */
	private static final String URL = "jdbc:h2:mem:resources;DB_CLOSE_DELAY=-1";

	/**
	 * A new (auto-commit) connection to the application database; the caller closes it.
	 */
	public static Connection getConnection() throws SQLException {
		return DriverManager.getConnection(URL);
	}

	/**
	 * Runs the query and returns the first column of all rows as identifiers.
	 */
	public static List<TLID> executeQueryAsIdList(String aSQL) throws SQLException {
		try (Connection theConnection = getConnection();
				PreparedStatement theStatement = theConnection.prepareStatement(aSQL);
				ResultSet theResult = theStatement.executeQuery()) {
			List<TLID> theIds = new ArrayList<>();
			while (theResult.next()) {
				theIds.add(IdentifierUtil.getId(theResult, 1));
			}
			return theIds;
		}
	}

	/**
	 * Runs the query with the given arguments (may be <code>null</code>) as parameters and returns
	 * what the extractor builds from its result.
	 */
	public static Object executeQuery(String aSQL, Object[] someArguments, ResultExtractor<?> anExtractor) throws SQLException {
		try (Connection theConnection = getConnection();
				PreparedStatement theStatement = theConnection.prepareStatement(aSQL)) {
			if (someArguments != null) {
				for (int i = 0; i < someArguments.length; i++) {
					theStatement.setObject(i + 1, someArguments[i]);
				}
			}
			try (ResultSet theResult = theStatement.executeQuery()) {
				return anExtractor.extractResult(theResult);
			}
		}
	}
}
