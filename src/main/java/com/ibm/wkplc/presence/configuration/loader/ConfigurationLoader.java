package com.ibm.wkplc.presence.configuration.loader;

import java.util.Map;

/**
 * Sip configuration loader interface
 *
 */
public interface ConfigurationLoader {

	/**
	 * DBConfigLoader uses these names to build its SELECT and to read each row.
	 */
	public static final String CONFIG_TABLE = "CONFIG";
	public static final String CONFIG_KEY_COLUMN = "KEY";
	public static final String CONFIG_VALUE_COLUMN = "VALUE";
	
	/**
	 * Gets the configuration map
	 * @return a HashMap of the configuration
	 */
	public Map getConfigurationMap();
	
}
