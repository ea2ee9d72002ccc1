package com.ibm.wkplc.presence.configuration;

/**
 * Unchecked, so it can escape the constructors run from static initializers, where it surfaces
 * wrapped in ExceptionInInitializerError.
 */
public class ConfigurationInitializationException extends RuntimeException {

	

	/**
	 * Creates an exception with string for initialization exception
	 * 
	 * @param str
	 * :
	 *            the reason for this exception
	 */
	public ConfigurationInitializationException(String str) {
		super(str);
	}
}
