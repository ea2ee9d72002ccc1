package com.ibm.wkplc.learning.lms.workspace.ejb;

import com.ibm.learning.common.delegate.Delegate;
import com.ibm.workplace.delegate.workspace.DelegateFactory;
import com.ibm.workplace.delegate.workspace.ServiceEnvironment;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.ProgressServiceDelegateFactory;

/**
 * Factory that passes creation of progress service delegates to DelegateFactory.INSTANCE, naming
 * this class as the implementation class.
 */
public class ProgressServiceDelegateFactoryImpl extends ProgressServiceDelegateFactory {

	static final long serialVersionUID = 1L;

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
		// The class is looked up by name once and cached in implClass. Two threads making the
		// first call at once may both load it, but the same loader returns the same Class, so the
		// cache ends up with that value either way.
		return (ProgressServiceDelegate)DelegateFactory.INSTANCE.create(environment,
				(implClass != null) ? implClass :
					(implClass = classForName("com.ibm.wkplc.learning.lms.workspace.ejb.ProgressServiceDelegateFactoryImpl")));
	}

/**
 * Loads the named class, turning a missing class into a NoClassDefFoundError.
 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			// initCause returns Throwable, so the cast is needed to throw the unchecked
			// NoClassDefFoundError.
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfe);
		}
	}

}
