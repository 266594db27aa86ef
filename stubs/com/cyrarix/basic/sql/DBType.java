/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.basic.sql;

/**
 * SQL column types.
 */
public enum DBType {

	/** A single byte (SQL TINYINT). */
	BYTE,

	/** A string of a given size (SQL VARCHAR). */
	STRING;
}
