package com.ibm.workplace.learning.lms.exception;

import java.util.Locale;

/**
 * The caller may not do what it asked. The message is localized as LmsServiceException's is.
 */
public class LmsSecurityException extends Exception {

	public LmsSecurityException(String message) {
		super(message);
	}

	public String getLocalizedMessage() {
		return getLocalizedMessage(Locale.getDefault());
	}

	public String getLocalizedMessage(Locale locale) {
		return LmsServiceException.localize(getMessage(), locale);
	}
}
