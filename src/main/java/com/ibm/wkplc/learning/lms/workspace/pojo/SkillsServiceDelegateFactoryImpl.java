/*
 * Creates skills service delegates by giving the shared DelegateFactory a service environment and
 * this class's own Class object, then casting the returned delegate to SkillsServiceDelegate. The
 * no-argument create starts from a new ServiceEnvironment. The Class object is looked up by name
 * once and kept in a static field.
 */
package com.ibm.wkplc.learning.lms.workspace.pojo;

import com.ibm.learning.common.delegate.Delegate;
import com.ibm.workplace.delegate.workspace.DelegateFactory;
import com.ibm.workplace.delegate.workspace.ServiceEnvironment;
import com.ibm.workplace.learning.lms.workspace.SkillsServiceDelegate;
import com.ibm.workplace.learning.lms.workspace.SkillsServiceDelegateFactory;

public final class SkillsServiceDelegateFactoryImpl extends SkillsServiceDelegateFactory
{
    static Class skillsServiceDelegateFactoryImplClass;

    public SkillsServiceDelegateFactoryImpl() { }

    public Delegate create() {
        return create(new ServiceEnvironment());
    }

    public Delegate create(ServiceEnvironment serviceEnvironment)
    {
        // The cast throws ClassCastException if DelegateFactory returns something that is not a
        // SkillsServiceDelegate.
        return (SkillsServiceDelegate)DelegateFactory.INSTANCE.create(serviceEnvironment, skillsServiceDelegateFactoryImplClass == null ? (skillsServiceDelegateFactoryImplClass = loadClass("com.ibm.wkplc.learning.lms.workspace.pojo.SkillsServiceDelegateFactoryImpl")) : skillsServiceDelegateFactoryImplClass);
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            // ClassNotFoundException is rethrown as an unchecked NoClassDefFoundError, with the
            // original kept as its cause.
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
        }
    }
}
