/*
 * Supplies progress service delegates backed by ProgressWebServiceInternalDelegate. While the
 * class initializes, that delegate's class name is resolved and passed to getDelegateInstance, and
 * create() hands back the one result on every call.
 */
package com.ibm.wkplc.learning.lms.workspace.webservice;

import com.ibm.learning.common.delegate.Delegate;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegateFactory;

public final class ProgressServiceInternalDelegateFactoryImpl extends ProgressServiceDelegateFactory {

	/**
	 * The single delegate instance returned by every call to create().
	 */
	private static final Delegate DELEGATE_INSTANCE = getDelegateInstance(ProgressServiceInternalDelegateFactoryImpl.progressWebServiceInternalDelegateClass == null
		 ? (ProgressServiceInternalDelegateFactoryImpl.progressWebServiceInternalDelegateClass = classForName("com.ibm.wkplc.learning.lms.workspace.webservice.ProgressWebServiceInternalDelegate")).getName()
		 : ProgressServiceInternalDelegateFactoryImpl.progressWebServiceInternalDelegateClass.getName());

	/**
	 * Cached class of the web service delegate implementation.
	 */
	static Class progressWebServiceInternalDelegateClass;

	/**
	 * Returns the same object on every call, so all callers share one delegate, and no environment
	 * is taken per call.
	 */
	public Delegate create() {
		return DELEGATE_INSTANCE;
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfe);
		}
	}

}
