/*
 * Remote home through which clients create XProviderListener bean objects; create may fail with
 * CreateException or RemoteException.
 */
package com.ibm.workplace.presence.api.xprovider;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of XProviderListener.
 */
public interface XProviderListenerHome extends EJBHome
{
    public XProviderListener create() throws CreateException, RemoteException;
}
