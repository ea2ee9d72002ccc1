package com.ibm.workplace.presence.api.authorization;

import java.rmi.RemoteException;

/**
 * An authorization service: decides whether a subscriber may see a presentity.
 */
public interface AuthorizationService
{
    public void doSubscribeIsAllowedUser(AuthorizationData data,
            AuthorizationRulesListener listener) throws RemoteException;

    public void doUnsubscribeIsAllowedUser(AuthorizationData data) throws RemoteException;
}
