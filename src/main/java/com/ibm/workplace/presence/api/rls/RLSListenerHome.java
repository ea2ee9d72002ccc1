/*
 * Remote EJB home whose create returns a remote RLSListener, so callers must handle
 * RemoteException as well as CreateException.
 */
package com.ibm.workplace.presence.api.rls;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of RLSListener.
 */
public interface RLSListenerHome extends EJBHome
{
    public RLSListener create() throws CreateException, RemoteException;
}
