package com.ibm.workplace.presence.api.rls;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the bean that takes registration of resource-list service providers.
 */
public interface RegisterRLSService extends EJBObject
{
    public int registerRlsService(RLSProviderData data) throws RemoteException;

    public int unregisterRlsService(RLSProviderData data) throws RemoteException;
}
