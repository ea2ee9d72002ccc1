/*
 * Creates utility service delegates through the shared DelegateFactory.INSTANCE, giving it a
 * service environment and this factory's own Class object, then casting the result to
 * UtilityServiceDelegate. The no-argument create delegates to the other create with a new
 * ServiceEnvironment. The Class object is looked up once by its full name and cached in a static
 * field for later calls.
 */
package com.ibm.wkplc.learning.lms.workspace.pojo;

import com.ibm.learning.common.delegate.Delegate;
import com.ibm.workplace.delegate.workspace.DelegateFactory;
import com.ibm.workplace.delegate.workspace.ServiceEnvironment;
import com.ibm.workplace.learning.lms.workspace.UtilityServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.UtilityServiceDelegateFactory;

public final class UtilityServiceInternalDelegateFactoryImpl 
	extends UtilityServiceDelegateFactory {


	public Delegate create() {
		return create(new ServiceEnvironment());
	}

	public Delegate create(ServiceEnvironment environment) {
		// The cast throws ClassCastException if the shared factory returns a delegate of another
		// type.
		return (UtilityServiceDelegate) DelegateFactory.INSTANCE.create(environment, (class$com$ibm$wkplc$learning$lms$workspace$pojo$UtilityServiceInternalDelegateFactoryImpl == null) ? (class$com$ibm$wkplc$learning$lms$workspace$pojo$UtilityServiceInternalDelegateFactoryImpl = class$("com.ibm.wkplc.learning.lms.workspace.pojo.UtilityServiceInternalDelegateFactoryImpl")) : class$com$ibm$wkplc$learning$lms$workspace$pojo$UtilityServiceInternalDelegateFactoryImpl);
	}

	/**
	 * Converts a failed name lookup into NoClassDefFoundError, keeping the ClassNotFoundException
	 * as its cause.
	 */
	static Class class$(String name) {
		try {
			return Class.forName(name);
		} 
		catch (ClassNotFoundException ex) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
		}
	}
	/**
	 * Starts null and is filled on the first create(environment) call.
	 */
	static Class class$com$ibm$wkplc$learning$lms$workspace$pojo$UtilityServiceInternalDelegateFactoryImpl;
}
