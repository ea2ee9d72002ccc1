package com.ibm.workplace.presence.api.rls;

import java.rmi.RemoteException;

/**
 * Told of the outcome of a request to a resource-list service provider.
 */
public interface RLSRequestCompletionListener
{
    public void onRequestCompleted(RLSServiceSubscribeData data,
            int completionStatus) throws RemoteException;
}
