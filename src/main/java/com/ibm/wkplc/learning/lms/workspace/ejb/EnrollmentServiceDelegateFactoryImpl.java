/*
 * Builds enrollment service delegates by handing a ServiceEnvironment and a Class object to
 * DelegateFactory.INSTANCE, then casting the result to EnrollmentServiceDelegate. The no-argument
 * create supplies a fresh ServiceEnvironment. The Class is resolved by name once and cached in a
 * static field.
 */
package com.ibm.wkplc.learning.lms.workspace.ejb;

import com.ibm.learning.common.delegate.Delegate;
import com.ibm.workplace.delegate.workspace.DelegateFactory;
import com.ibm.workplace.delegate.workspace.ServiceEnvironment;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.EnrollmentServiceDelegateFactory;

public class EnrollmentServiceDelegateFactoryImpl extends EnrollmentServiceDelegateFactory
{

    @Override
    public Delegate create()
    {
        return create(new ServiceEnvironment());
    }

    public Delegate create(ServiceEnvironment env)
    {
        final String NAME = "com.ibm.wkplc.learning.lms.workspace.ejb.EnrollmentServiceDelegateFactoryImpl";
        // The first call loads the class named by NAME and stores it in the static field; later
        // calls reuse the stored Class. A failed load surfaces as NoClassDefFoundError from
        // loadClass.
        return (EnrollmentServiceDelegate) DelegateFactory.INSTANCE.create(env, enrollmentServiceDelegateFactoryImplClass != null ? enrollmentServiceDelegateFactoryImplClass : (enrollmentServiceDelegateFactoryImplClass = loadClass(NAME)));
    }
    
    
    //Class statics
    
    static Class loadClass(String className) 
    {
        try 
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) 
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    static Class enrollmentServiceDelegateFactoryImplClass;

    
}
