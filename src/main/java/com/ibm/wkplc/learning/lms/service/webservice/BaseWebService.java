package com.ibm.wkplc.learning.lms.service.webservice;

import com.ibm.workplace.learning.lms.exception.LmsSecurityException;

import java.security.Principal;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.xml.rpc.handler.MessageContext;
import javax.xml.rpc.server.ServiceLifecycle;
import javax.xml.rpc.server.ServletEndpointContext;

/**
 * Base of the learning-management web-service endpoints. The web-service runtime hands each
 * endpoint its ServletEndpointContext through init; initializeWSRequest checks the current
 * request's user where an operation needs one and keeps the request's locale for the calling
 * thread until finalizeWSRequest. An endpoint called in process, without a context, has no user
 * and the default locale.
 */
public abstract class BaseWebService implements ServiceLifecycle {

	/**
	 * The message context property under which the web-service runtime keeps the HTTP request.
	 */
	private static final String SERVLET_REQUEST = "transport.http.servletRequest";

	private static final ThreadLocal<Locale> requestLocale = new ThreadLocal<Locale>();

	private ServletEndpointContext endpointContext;

	public void init(Object context) {
		endpointContext = (context instanceof ServletEndpointContext) ? (ServletEndpointContext) context : null;
	}

	public void destroy() {
		endpointContext = null;
	}

	protected void initializeWSRequest() throws LmsSecurityException {
		initializeWSRequest(false);
	}

	/**
	 * Records the current request's locale for this thread.
	 *
	 * @param userRequired true for operations about the current user: a request without an
	 *            authenticated user then fails with LmsSecurityException
	 */
	protected void initializeWSRequest(boolean userRequired) throws LmsSecurityException {
		Principal user = null;
		Locale locale = null;
		if (endpointContext != null) {
			user = endpointContext.getUserPrincipal();
			MessageContext messageContext = endpointContext.getMessageContext();
			Object request = (messageContext == null) ? null
					: messageContext.getProperty(SERVLET_REQUEST);
			if (request instanceof HttpServletRequest) {
				locale = ((HttpServletRequest) request).getLocale();
			}
		}
		requestLocale.set(locale);
		if (userRequired && user == null) {
			throw new LmsSecurityException("lms.error.noUser");
		}
	}

	protected void finalizeWSRequest() {
		requestLocale.remove();
	}

	/**
	 * The current request's locale, or the default locale when the request gave none.
	 */
	protected Locale getLocale() {
		Locale locale = requestLocale.get();
		return (locale != null) ? locale : Locale.getDefault();
	}
}
