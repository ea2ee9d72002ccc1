/*
 * Builds utility service delegates by passing a service environment and this factory's own Class
 * object to the shared DelegateFactory.INSTANCE. The result is cast to UtilityServiceDelegate, and
 * any other returned type fails with ClassCastException. The no-argument create supplies a new
 * ServiceEnvironment, and the Class object is looked up by name on first use and then kept in a
 * static field.
 */
package com.ibm.wkplc.learning.lms.workspace.pojo;

import com.ibm.learning.common.delegate.Delegate;
import com.ibm.workplace.delegate.workspace.DelegateFactory;
import com.ibm.workplace.delegate.workspace.ServiceEnvironment;
import com.ibm.workplace.learning.lms.workspace.UtilityServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.UtilityServiceDelegateFactory;

public final class UtilityServiceDelegateFactoryImpl 
	extends UtilityServiceDelegateFactory {


	public Delegate create() {
		return create(new ServiceEnvironment());
	}

	public Delegate create(ServiceEnvironment environment) {
		return (UtilityServiceDelegate) DelegateFactory.INSTANCE.create(environment, (class$com$ibm$wkplc$learning$lms$workspace$pojo$UtilityServiceDelegateFactoryImpl == null) ? (class$com$ibm$wkplc$learning$lms$workspace$pojo$UtilityServiceDelegateFactoryImpl = class$("com.ibm.wkplc.learning.lms.workspace.pojo.UtilityServiceDelegateFactoryImpl")) : class$com$ibm$wkplc$learning$lms$workspace$pojo$UtilityServiceDelegateFactoryImpl);
	}

	/**
	 * Resolves a class by name and rethrows ClassNotFoundException as NoClassDefFoundError with
	 * the original exception as its cause.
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
	 * Null until the first create(environment) call stores the looked-up Class, which later calls
	 * reuse.
	 */
	static Class class$com$ibm$wkplc$learning$lms$workspace$pojo$UtilityServiceDelegateFactoryImpl;
}
