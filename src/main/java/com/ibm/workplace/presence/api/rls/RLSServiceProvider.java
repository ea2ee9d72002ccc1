package com.ibm.workplace.presence.api.rls;

import java.rmi.RemoteException;

/**
 * A resource-list service provider: takes the subscriptions to the members of its lists.
 */
public interface RLSServiceProvider
{
    public void doSubscribe(RLSServiceSubscribeData data,
            RLSRequestCompletionListener completionListener,
            RLSNotifyListener notifyListener) throws RemoteException;

    public void doUnsubscribe(RLSServiceSubscribeData data,
            RLSRequestCompletionListener completionListener) throws RemoteException;
}
