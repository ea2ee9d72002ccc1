/*
 * Creates skills service delegates by handing DelegateFactory a service environment together with
 * the Class object of this internal factory, then casting the result to SkillsServiceDelegate. The
 * no-argument create supplies a new default ServiceEnvironment. The Class object is loaded by name
 * on first use and cached in a static field.
 */
package com.ibm.wkplc.learning.lms.workspace.pojo;

import com.ibm.learning.common.delegate.Delegate;
import com.ibm.workplace.delegate.workspace.DelegateFactory;
import com.ibm.workplace.delegate.workspace.ServiceEnvironment;
import com.ibm.workplace.learning.lms.workspace.SkillsServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.SkillsServiceDelegateFactory;

public final class SkillsServiceInternalDelegateFactoryImpl extends SkillsServiceDelegateFactory
{
    /**
     * Stays null until the first create(ServiceEnvironment) call loads and stores the Class.
     */
    static Class skillsServiceInternalDelegateFactoryImplClass;

    public SkillsServiceInternalDelegateFactoryImpl() { }

    public Delegate create() {
        return create(new ServiceEnvironment());
    }

    public Delegate create(ServiceEnvironment serviceEnvironment)
    {
        return (SkillsServiceDelegate)DelegateFactory.INSTANCE.create(serviceEnvironment, skillsServiceInternalDelegateFactoryImplClass == null ? (skillsServiceInternalDelegateFactoryImplClass = loadClass("com.ibm.wkplc.learning.lms.workspace.pojo.SkillsServiceInternalDelegateFactoryImpl")) : skillsServiceInternalDelegateFactoryImplClass);
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            // Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError that
            // keeps it as the cause.
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
        }
    }
}
