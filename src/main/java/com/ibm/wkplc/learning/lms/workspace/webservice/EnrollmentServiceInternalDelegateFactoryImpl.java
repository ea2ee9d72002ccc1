/*
 * Supplies one shared enrollment delegate. During class initialization the static block resolves
 * EnrollmentWebServiceInternalDelegate, passes its class name to getDelegateInstance and keeps the
 * result in DELEGATE_INSTANCE, which create then returns on every call.
 */
package com.ibm.wkplc.learning.lms.workspace.webservice;

import com.ibm.learning.common.delegate.Delegate;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegateFactory;

public class EnrollmentServiceInternalDelegateFactoryImpl extends EnrollmentServiceDelegateFactory
{

    public EnrollmentServiceInternalDelegateFactoryImpl()
    {
    }

    @Override
    public Delegate create()
    {
        return DELEGATE_INSTANCE;
    }

    public static final Delegate DELEGATE_INSTANCE;

    static
    {
        // Qualified names are needed here because the class field is declared further down
        DELEGATE_INSTANCE = getDelegateInstance((EnrollmentServiceInternalDelegateFactoryImpl.enrollmentWebServiceInternalDelegateClass != null
                ? EnrollmentServiceInternalDelegateFactoryImpl.enrollmentWebServiceInternalDelegateClass
                : (EnrollmentServiceInternalDelegateFactoryImpl.enrollmentWebServiceInternalDelegateClass = loadClass("com.ibm.wkplc.learning.lms.workspace.webservice.EnrollmentWebServiceInternalDelegate")))
                .getName());
    }

    /**
     * Rethrows a missing class as NoClassDefFoundError with the original exception as cause, so a
     * bad name makes class initialization fail instead of requiring a checked exception.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * Has no initializer, so the Class stored by the static block above is not reset when
     * initialization reaches this declaration.
     */
    static Class enrollmentWebServiceInternalDelegateClass;
}
