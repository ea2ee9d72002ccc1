package com.ibm.workplace.presence.api.xprovider;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the bean that takes registration of external presence providers.
 */
public interface RegisterXProvider extends EJBObject
{
    public int registerXProvider(XProviderData data) throws RemoteException;

    public int unregisterXProvider(XProviderData data) throws RemoteException;
}
