package com.ibm.workplace.presence.api.authorization;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the bean that takes registration of authorization services.
 */
public interface RegisterAuthorizationService extends EJBObject
{
    public int registerAuthorizationService(AuthorizationServiceData data) throws RemoteException;

    public int unregisterAuthorizationService(AuthorizationServiceData data) throws RemoteException;
}
