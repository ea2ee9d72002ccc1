/*
 * Stand-in for com.ibm.ejs.container.EJSHome, the application server's base of the home beans
 * that the deploy-tool output extends (EJSStateless<Name>HomeBean_<hash>). The container sets on it
 * the bean class and the wrappers of the bean; it hands out the wrappers and keeps the pool of
 * bean instances.
 */
package com.ibm.ejs.container;

import java.rmi.RemoteException;
import java.util.Deque;
import java.util.concurrent.ConcurrentLinkedDeque;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

public class EJSHome {

    /** Set by the container when it deploys the home. */
    public EJSContainer container;

    /** The bean class and its wrappers (remote ones null for a bean with no remote view). */
    Class<?> beanClass;
    EJSLocalWrapper localHome;
    EJSLocalWrapper local;
    EJSWrapper remoteHome;
    EJSWrapper remote;

    /** Bean instances between calls. */
    private final Deque<Object> _pool = new ConcurrentLinkedDeque<>();

    public EJSHome() throws RemoteException {
    }

    /**
     * Creates the remote wrapper of a new session object: all objects of a stateless home are
     * identical, so it is the one remote wrapper of the bean.
     */
    public Object createWrapper(Object beanId) throws CreateException, RemoteException {
        if (remote == null) {
            throw new CreateException(beanClass.getName() + " has no remote view");
        }
        return remote;
    }

    /**
     * Creates the local wrapper of a new session object (the one local wrapper of the bean).
     */
    public Object createWrapper_Local(Object beanId) throws CreateException, RemoteException {
        return local;
    }

    /**
     * Told when a create failed; a stateless home has no bean to discard.
     */
    public void createFailure(BeanO beanO) {
    }

    /**
     * A bean instance of the pool, or a new one: setSessionContext, then ejbCreate.
     */
    Object takeBean() {
        Object bean = _pool.poll();
        if (bean != null) {
            return bean;
        }
        try {
            bean = beanClass.getDeclaredConstructor().newInstance();
            ((SessionBean) bean).setSessionContext(new BeanContext(this));
            beanClass.getMethod("ejbCreate").invoke(bean);
            return bean;
        } catch (ReflectiveOperationException | RemoteException e) {
            throw new EJBException("cannot create " + beanClass.getName(), e);
        }
    }

    void putBean(Object bean) {
        _pool.push(bean);
    }

    public EJBMetaData getEJBMetaData() throws RemoteException {
        throw new RemoteException("no meta data is kept for " + getClass().getName());
    }

    public HomeHandle getHomeHandle() throws RemoteException {
        throw new RemoteException("no handles are kept for " + getClass().getName());
    }

    public void remove(Object primaryKey) throws RemoteException, RemoveException {
        throw new RemoveException("a session object has no primary key");
    }

    public void remove(Handle handle) throws RemoteException, RemoveException {
        handle.getEJBObject().remove();
    }
}
