/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.perf.db;

import com.cyrarix.basic.sql.DBType;

/**
 * Base of the storages that keep their entries in a database table.
 */
public abstract class DBStorage {

	/**
	 * Configuration of a storage.
	 */
	public interface Config {

		/**
		 * The name of the storage, under which {@link DBStorageRegistry} knows it.
		 */
		String getName();

		/**
		 * The name of the table of the storage; the name of the storage if not set.
		 */
		String getTable();

		/**
		 * Description of a column of a storage's table.
		 */
		final class Column {

			/** Name of the column. */
			final String _name;

			/** SQL type of the column, e.g. "VARCHAR(8)". */
			final String _sqlType;

			/** Whether the column holds identifiers (TLID). */
			final boolean _id;

			/** Whether the column must hold a value. */
			final boolean _mandatory;

			Column(String aName, String aSQLType, boolean anId, boolean aMandatory) {
				_name = aName;
				_sqlType = aSQLType;
				_id = anId;
				_mandatory = aMandatory;
			}

			/**
			 * The SQL type of a column of the given type and size.
			 */
			static String sqlType(DBType aType, int aSize) {
				switch (aType) {
					case BYTE:
						return "TINYINT";
					case STRING:
						return "VARCHAR(" + aSize + ")";
					default:
						throw new IllegalArgumentException("Unknown column type: " + aType);
				}
			}
		}
	}
}
