/*
 * Hands out one shared delegate for the SkillsWebServiceInternalDelegate class. The delegate is
 * obtained once, during class initialization, and create returns that same object on every call.
 */
package com.ibm.wkplc.learning.lms.workspace.webservice;

import com.ibm.learning.common.delegate.Delegate;
import com.ibm.workplace.learning.lms.workspace.SkillsServiceDelegateFactory;

public final class SkillsServiceInternalDelegateFactoryImpl extends SkillsServiceDelegateFactory
{
    private static final Delegate DELEGATE_INSTANCE;
    static Class skillsWebServiceInternalDelegateClass;

    public SkillsServiceInternalDelegateFactoryImpl() { }

    public Delegate create() {
        // Every caller receives the same object built in the static block.
        return DELEGATE_INSTANCE;
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
        }
    }

    static
    {
        // Resolves the delegate class by name and passes its name to the inherited static
        // getDelegateInstance. If loading fails, the NoClassDefFoundError aborts class
        // initialization, and the factory cannot be used.
        DELEGATE_INSTANCE = getDelegateInstance((skillsWebServiceInternalDelegateClass == null ? (skillsWebServiceInternalDelegateClass = loadClass("com.ibm.wkplc.learning.lms.workspace.webservice.SkillsWebServiceInternalDelegate")) : skillsWebServiceInternalDelegateClass).getName());
    }
}
