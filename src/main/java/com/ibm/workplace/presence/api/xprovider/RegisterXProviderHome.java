/*
 * Remote home through which clients get a RegisterXProvider bean.
 */
package com.ibm.workplace.presence.api.xprovider;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of RegisterXProvider.
 */
public interface RegisterXProviderHome extends EJBHome
{
    /**
     * Takes no arguments, and may fail with CreateException or RemoteException.
     */
    public RegisterXProvider create() throws CreateException, RemoteException;
}
