package com.ibm.wkplc.learning.lms.workspace.pojo;

import com.ibm.learning.common.delegate.Delegate;
import com.ibm.workplace.delegate.workspace.DelegateFactory;
import com.ibm.workplace.delegate.workspace.ServiceEnvironment;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegateFactory;

/**
 * Final variant of the factory in the pojo package. It hands creation to DelegateFactory.INSTANCE
 * with this class named as the implementation.
 */
public final class ProgressServiceDelegateFactoryImpl extends ProgressServiceDelegateFactory {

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
		// Unsynchronized lazy lookup, done at most a few times. Concurrent first calls resolve the
		// same Class through the same loader. The cast fails with ClassCastException if anything
		// other than a ProgressServiceDelegate comes back.
		return (ProgressServiceDelegate)DelegateFactory.INSTANCE.create(environment,
				(implClass != null) ? implClass :
					(implClass = classForName("com.ibm.wkplc.learning.lms.workspace.pojo.ProgressServiceDelegateFactoryImpl")));
	}

/**
 * Loads the named class, turning a missing class into a NoClassDefFoundError.
 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			// The cast restores the NoClassDefFoundError type that initCause drops, so no checked
			// exception has to be declared.
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfe);
		}
	}

}
