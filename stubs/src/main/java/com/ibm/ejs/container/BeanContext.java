/*
 * Stand-in for the application server's bean contexts (javax.ejb.SessionContext of a session bean,
 * javax.ejb.MessageDrivenContext of a message-driven bean): the views of the bean's home.
 * No transaction runs around a call here (each statement commits by itself), so there is nothing
 * to roll back; security, timers and the environment are not offered.
 */
package com.ibm.ejs.container;

import java.security.Identity;
import java.security.Principal;
import java.util.Map;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.MessageDrivenContext;
import javax.ejb.SessionContext;
import javax.ejb.TimerService;
import javax.transaction.UserTransaction;
import javax.xml.rpc.handler.MessageContext;

@SuppressWarnings("removal")
public class BeanContext implements SessionContext, MessageDrivenContext {

    private final EJSHome _home;

    /** home: the home of the session bean, null for a message-driven bean. */
    BeanContext(EJSHome home) {
        _home = home;
    }

    public EJBObject getEJBObject() {
        if (_home == null || _home.remote == null) {
            throw new IllegalStateException("the bean has no remote view");
        }
        return (EJBObject) _home.remote;
    }

    public EJBLocalObject getEJBLocalObject() {
        if (_home == null) {
            throw new IllegalStateException("a message-driven bean has no local view");
        }
        return (EJBLocalObject) _home.local;
    }

    public EJBHome getEJBHome() {
        if (_home == null || _home.remoteHome == null) {
            throw new IllegalStateException("the bean has no remote home");
        }
        return (EJBHome) _home.remoteHome;
    }

    public EJBLocalHome getEJBLocalHome() {
        if (_home == null) {
            throw new IllegalStateException("a message-driven bean has no local home");
        }
        return (EJBLocalHome) _home.localHome;
    }

    /**
     * Nothing to roll back: the bean's statements have each committed already.
     */
    public void setRollbackOnly() {
    }

    public boolean getRollbackOnly() {
        throw new IllegalStateException("no transaction runs around the call");
    }

    public UserTransaction getUserTransaction() {
        throw new IllegalStateException("no transaction runs around the call");
    }

    public Principal getCallerPrincipal() {
        throw new IllegalStateException("no caller identity is kept");
    }

    public Identity getCallerIdentity() {
        throw new IllegalStateException("no caller identity is kept");
    }

    public boolean isCallerInRole(String roleName) {
        throw new IllegalStateException("no roles are kept");
    }

    public boolean isCallerInRole(Identity role) {
        throw new IllegalStateException("no roles are kept");
    }

    public Properties getEnvironment() {
        throw new IllegalStateException("the environment is in JNDI (java:comp/env)");
    }

    public Object lookup(String name) {
        throw new IllegalStateException("look names up in JNDI (java:comp/env)");
    }

    public Map<String, Object> getContextData() {
        throw new IllegalStateException("no interceptors run");
    }

    public TimerService getTimerService() {
        throw new IllegalStateException("no timer service runs");
    }

    public MessageContext getMessageContext() {
        throw new IllegalStateException("the bean is no web-service endpoint");
    }

    public <T> T getBusinessObject(Class<T> businessInterface) {
        throw new IllegalStateException("the bean has no business interface views");
    }

    public Class<?> getInvokedBusinessInterface() {
        throw new IllegalStateException("the bean has no business interface views");
    }

    public boolean wasCancelCalled() {
        throw new IllegalStateException("no asynchronous calls run");
    }
}
