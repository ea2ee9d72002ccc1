package com.ibm.workplace.presence.api.authorization;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the bean that takes the answers of authorization services.
 */
public interface AuthorizationRulesListener extends EJBObject
{
    public void onSubscriptionIsAllowed(AuthorizationData authorizationData,
            AuthorizationRules authRules) throws RemoteException;
}
