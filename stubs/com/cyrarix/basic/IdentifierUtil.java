/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.basic;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Conversions of {@link TLID}s to and from their stored form.
 */
public class IdentifierUtil {

	/**
	 * The external form of the given id, <code>null</code> for <code>null</code>.
	 */
	public static String toExternalForm(TLID anId) {
		return anId == null ? null : anId.toString();
	}

	/**
	 * Reads the id stored (in external form) in the given column of the current row.
	 */
	public static TLID getId(ResultSet aResult, int aColumn) throws SQLException {
		String theValue = aResult.getString(aColumn);
		return theValue == null ? null : new TLID(theValue);
	}
}
