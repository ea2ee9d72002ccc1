/*
 * Stand-in for com.ibm.ejs.container.EJSHome, the application server's base of the home beans
 * that the deploy-tool output extends (EJSStateless<Name>HomeBean_<hash>). The container that runs
 * the beans creates the wrappers; until one is given, a create fails.
 */
package com.ibm.ejs.container;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

public class EJSHome {

    /** Set by the container when it deploys the home. */
    public EJSContainer container;

    public EJSHome() throws RemoteException {
    }

    /**
     * Creates the remote wrapper of a new session object.
     */
    public Object createWrapper(Object beanId) throws CreateException, RemoteException {
        throw new CreateException("no container runs " + getClass().getName());
    }

    /**
     * Creates the local wrapper of a new session object.
     */
    public Object createWrapper_Local(Object beanId) throws CreateException, RemoteException {
        throw new CreateException("no container runs " + getClass().getName());
    }

    /**
     * Told when a create failed; a stateless home has no bean to discard.
     */
    public void createFailure(BeanO beanO) {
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
