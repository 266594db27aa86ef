/* Stand-in for the host framework: holds only what the resources module calls. */
package com.cyrarix.perf.db;

import com.cyrarix.basic.Configuration;
import com.cyrarix.basic.ConfigurationError;
import com.cyrarix.basic.config.ApplicationConfig;
import com.cyrarix.basic.config.InstantiationContext;
import com.cyrarix.basic.module.TypedRuntimeModule;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Registry of the configured database storages.
 *
 * <p>
 * The settings (DBStorageRegistry.properties next to this class) name each storage's class
 * (<code>&lt;name&gt;=&lt;class&gt;</code>) and its table (<code>&lt;name&gt;.table=&lt;table&gt;</code>). On start
 * each storage is created through its (InstantiationContext, DBStorage.Config) constructor.
 * </p>
 */
public class DBStorageRegistry {

	/** The storages by name. */
	private final Map<String, DBStorage> _storages = new HashMap<>();

	private DBStorageRegistry() {
		super();
	}

	/**
	 * The registry of the running {@link Module}, <code>null</code> while it is not active.
	 */
	public static DBStorageRegistry getInstance() {
		return Module.INSTANCE.getImplementationInstance();
	}

	/**
	 * The storage configured under the name, <code>null</code> if there is none.
	 */
	public Object getStorage(String aName) {
		return _storages.get(aName);
	}

	/**
	 * Creates the storages of the settings.
	 */
	protected void startUp() {
		Properties theSettings = Configuration.getConfiguration(DBStorageRegistry.class).getProperties();
		for (String theName : theSettings.stringPropertyNames()) {
			if (theName.indexOf('.') >= 0) {
				continue;
			}
			String theClass = theSettings.getProperty(theName).trim();
			DBStorage.Config theConfig = ApplicationConfig.newConfig(DBStorage.Config.class);
			ApplicationConfig.setValue(theConfig, "name", theName);
			ApplicationConfig.setValue(theConfig, "table", theSettings.getProperty(theName + ".table"));
			try {
				_storages.put(theName, (DBStorage) Class.forName(theClass)
					.getConstructor(InstantiationContext.class, DBStorage.Config.class).newInstance(null, theConfig));
			} catch (ReflectiveOperationException ex) {
				throw new ConfigurationError("Cannot create the storage '" + theName + "' of class " + theClass + ".", ex);
			}
		}
	}

	/**
	 * Forgets the storages (their tables stay).
	 */
	protected void shutDown() {
		_storages.clear();
	}

	/**
	 * Runtime module of the registry.
	 */
	public static final class Module extends TypedRuntimeModule<DBStorageRegistry> {

		/** The module. */
		public static final Module INSTANCE = new Module();

		private Module() {
			super();
		}

		@Override
		public Class<DBStorageRegistry> getImplementation() {
			return DBStorageRegistry.class;
		}
	}
}
