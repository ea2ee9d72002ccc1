/*
 * Stand-in for com.ibm.ejs.container.EJSWrapper, the application server's base of the remote
 * wrappers (EJB objects and remote homes) that the deploy-tool output extends. It answers the
 * javax.ejb.EJBObject methods for the stateless session beans it wraps.
 */
package com.ibm.ejs.container;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

public class EJSWrapper {

    /** Set by the container when it creates the wrapper. */
    public EJSContainer container;

    /** The remote home of the wrapped bean, set by the container when it creates the wrapper. */
    public EJBHome ejbHome;

    public EJSWrapper() throws RemoteException {
    }

    public EJBHome getEJBHome() throws RemoteException {
        return ejbHome;
    }

    public Handle getHandle() throws RemoteException {
        throw new RemoteException("no handles are kept for " + getClass().getName());
    }

    public Object getPrimaryKey() throws RemoteException {
        throw new RemoteException("a session object has no primary key");
    }

    /**
     * All objects of one stateless session bean home are identical.
     */
    public boolean isIdentical(EJBObject obj) throws RemoteException {
        return obj != null && (obj == this || ejbHome != null && ejbHome.equals(obj.getEJBHome()));
    }

    /**
     * A stateless session object holds nothing to remove.
     */
    public void remove() throws RemoteException, RemoveException {
    }
}
