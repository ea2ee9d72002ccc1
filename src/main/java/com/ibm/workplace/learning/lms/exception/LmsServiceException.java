package com.ibm.workplace.learning.lms.exception;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A learning-management service failed. The message is a key of the LmsMessages bundle or, where
 * it is none, the text itself; getLocalizedMessage(Locale) gives the text for a locale.
 */
public class LmsServiceException extends Exception {

	static final String BUNDLE = "com.ibm.workplace.learning.lms.exception.LmsMessages";

	public LmsServiceException(String message) {
		super(message);
	}

	public LmsServiceException(String message, Throwable cause) {
		super(message, cause);
	}

	public LmsServiceException(Throwable cause) {
		super(cause);
	}

	public String getLocalizedMessage() {
		return getLocalizedMessage(Locale.getDefault());
	}

	public String getLocalizedMessage(Locale locale) {
		return localize(getMessage(), locale);
	}

	/**
	 * The bundle's text for the key in the locale (falling back to the base bundle, not to the
	 * default locale), or the key itself when the bundle has no such key.
	 */
	static String localize(String key, Locale locale) {
		if (key == null) {
			return null;
		}
		try {
			return ResourceBundle.getBundle(BUNDLE, locale,
					ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES))
					.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
