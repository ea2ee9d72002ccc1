package com.ibm.workplace.learning.lms.workspace;

import com.ibm.learning.common.delegate.Delegate;

import java.lang.reflect.InvocationTargetException;

/**
 * Base of the service delegate factories: create() hands out a service's delegate.
 */
public abstract class ServiceDelegateFactory {

	public abstract Delegate create();

	/**
	 * A new instance of the named delegate class, made with its no-argument constructor. A
	 * failure (the class is missing, or its constructor cannot locate its service) is thrown as
	 * IllegalStateException with the cause kept.
	 */
	protected static Delegate getDelegateInstance(String className) {
		try {
			return (Delegate) Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(className, e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(className, e);
		}
	}
}
