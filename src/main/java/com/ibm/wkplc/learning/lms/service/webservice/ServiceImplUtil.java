/*
 * Writes service failures at SEVERE through one shared java.util.logging logger, giving the
 * caller's class and method as the record's source.
 */
package com.ibm.wkplc.learning.lms.service.webservice;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs the failures of the learning-management services that the endpoints pass on.
 */
public final class ServiceImplUtil {

	/**
	 * With this bundle, the messages below are keys that formatters look up in LmsMessages;
	 * getLogger throws MissingResourceException if the bundle is absent.
	 */
	private static final Logger logger = Logger.getLogger(ServiceImplUtil.class.getName(),
			"com.ibm.workplace.learning.lms.exception.LmsMessages");

	private ServiceImplUtil() {
	}

	public static void logServiceError(String className, String methodName, Exception e) {
		logger.logp(Level.SEVERE, className, methodName, "lms.log.serviceError", e);
	}

	public static void logServiceCreationError(String serviceName, Exception e) {
		logger.logp(Level.SEVERE, serviceName, null, "lms.log.serviceCreationError", e);
	}
}
