/*
 * Builds skills service delegates by passing a service environment and this factory's own Class
 * object to the shared DelegateFactory, which makes the instance; the result is cast to
 * SkillsServiceDelegate. The no-argument create supplies a new default environment. The Class
 * object is resolved by name on first use and then cached in a static field.
 */
package com.ibm.wkplc.learning.lms.workspace.ejb;

import com.ibm.learning.common.delegate.Delegate;
import com.ibm.workplace.delegate.workspace.DelegateFactory;
import com.ibm.workplace.delegate.workspace.ServiceEnvironment;
import com.ibm.workplace.learning.lms.workspace.SkillsServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.SkillsServiceDelegateFactory;

public class SkillsServiceDelegateFactoryImpl extends SkillsServiceDelegateFactory
{
    /** Class version identifier. */
    static final long serialVersionUID = 1L;

    /**
     * Null until the first create(ServiceEnvironment) call fills it from loadClass; later calls
     * reuse the stored Class.
     */
    static Class skillsServiceDelegateFactoryImplClass;

    public SkillsServiceDelegateFactoryImpl() { }

    public Delegate create() {
        return create(new ServiceEnvironment());
    }

    public Delegate create(ServiceEnvironment serviceEnvironment)
    {
        return (SkillsServiceDelegate)DelegateFactory.INSTANCE.create(serviceEnvironment, skillsServiceDelegateFactoryImplClass == null ? (skillsServiceDelegateFactoryImplClass = loadClass("com.ibm.wkplc.learning.lms.workspace.ejb.SkillsServiceDelegateFactoryImpl")) : skillsServiceDelegateFactoryImplClass);
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            // A missing class becomes an unchecked NoClassDefFoundError that keeps the
            // ClassNotFoundException as its cause.
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
        }
    }
}
