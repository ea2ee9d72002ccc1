package com.ibm.workplace.presence.api.xprovider;

import java.rmi.RemoteException;

/**
 * Told of the outcome of a request to an external provider.
 */
public interface XProviderRequestCompletionListener
{
    public void onRequestCompleted(XProviderSubscribeData data,
            int completionStatus) throws RemoteException;
}
