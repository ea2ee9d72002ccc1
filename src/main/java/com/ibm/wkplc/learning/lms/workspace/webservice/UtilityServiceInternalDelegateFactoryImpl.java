/*
 * Hands out one shared delegate from every create call, built once by passing the
 * UtilityWebServiceInternalDelegate class name to the inherited getDelegateInstance.
 */
package com.ibm.wkplc.learning.lms.workspace.webservice;

import com.ibm.learning.common.delegate.Delegate;
import com.ibm.workplace.learning.lms.workspace.UtilityServiceDelegateFactory;

/**
* Factory extension for creating UtilityServiceDelegate objects
*/
public final class UtilityServiceInternalDelegateFactoryImpl 
	extends UtilityServiceDelegateFactory 
{
	/**
	 * Built during class initialization, so an exception here makes loading this factory fail.
	 */
	private final static Delegate DELEGATE_INSTANCE =
		getDelegateInstance(UtilityWebServiceInternalDelegate.class.getName());

	public Delegate create() {
		return DELEGATE_INSTANCE;
	}
}
