package com.ibm.wkplc.learning.lms.workspace.pojo;

import com.ibm.learning.common.delegate.Delegate;
import com.ibm.workplace.delegate.workspace.DelegateFactory;
import com.ibm.workplace.delegate.workspace.ServiceEnvironment;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegateFactory;

/**
 * Internal-delegate factory. It hands creation to DelegateFactory.INSTANCE, naming this class as
 * the implementation.
 */
public final class ProgressServiceInternalDelegateFactoryImpl extends ProgressServiceDelegateFactory {

	@SuppressWarnings("rawtypes")
	static Class implClass;

	/**
	 * Creates a new instance of the <code>com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate</code> class
	 * using a new instance of <code>com.ibm.workplace.delegate.workspace.ServiceEnvironment</code> as the input parameter.
	 * 
	 * @return A new <code>com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate</code> instance.
	 * 
	 */	
	public Delegate create() {
		return create(new ServiceEnvironment());
	}

	/**
	 * Creates a new instance of the <code>com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate</code> class.
	 * 
	 * @param environment A <code>com.ibm.workplace.delegate.workspace.ServiceEnvironment</code> instance.
	 * @return A new <code>com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate</code> instance.
	 */
	@SuppressWarnings("unchecked")
	public Delegate create(ServiceEnvironment environment) {
		// implClass is filled on the first call and reused afterwards. Racing first calls only
		// repeat the lookup, because Class.forName gives the same Class from one loader.
		return (ProgressServiceDelegate)DelegateFactory.INSTANCE.create(environment,
				(implClass != null) ? implClass :
					(implClass = classForName("com.ibm.wkplc.learning.lms.workspace.pojo.ProgressServiceInternalDelegateFactoryImpl")));
	}

/**
 * Loads the named class, turning a missing class into a NoClassDefFoundError.
 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			// A missing class becomes an Error, so create needs no throws clause. The cast is
			// needed because initCause returns Throwable.
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfe);
		}
	}

}
