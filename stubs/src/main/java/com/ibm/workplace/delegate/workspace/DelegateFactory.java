/*
 * Stand-in for com.ibm.workplace.delegate.workspace.DelegateFactory, the delegate registry that
 * the pojo and ejb delegate factories ask for their delegate. It creates a new instance of the
 * delegate class that the environment sets for the factory class.
 */
package com.ibm.workplace.delegate.workspace;

import java.lang.reflect.InvocationTargetException;

public class DelegateFactory {

    public static final DelegateFactory INSTANCE = new DelegateFactory();

    public Object create(ServiceEnvironment environment, Class<?> factoryClass) {
        String delegateClass = environment.getDelegateClassName(factoryClass);
        if (delegateClass == null) {
            throw new IllegalArgumentException("No delegate set for " + factoryClass.getName());
        }
        try {
            return Class.forName(delegateClass).getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(delegateClass, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(delegateClass, e);
        }
    }
}
