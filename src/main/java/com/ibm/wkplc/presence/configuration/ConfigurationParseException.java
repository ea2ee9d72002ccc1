package com.ibm.wkplc.presence.configuration;

/**
 * Subclassing lets callers that catch ConfigurationInitializationException handle parse failures
 * too.
 */
public class ConfigurationParseException extends
		ConfigurationInitializationException {

	

	/**
	 * Creates an exception with string for parsing exception
	 * 
	 * @param str
	 * :
	 *            the reason for this exception
	 */
	public ConfigurationParseException(String str) {
		super(str);
	}

}
