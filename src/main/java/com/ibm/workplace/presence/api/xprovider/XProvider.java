package com.ibm.workplace.presence.api.xprovider;

import java.rmi.RemoteException;

/**
 * An external presence provider: takes subscriptions to the presentities it knows.
 */
public interface XProvider
{
    public void doSubscribe(XProviderSubscribeData data,
            XProviderRequestCompletionListener completionListener,
            XProviderNotifyListener notifyListener) throws RemoteException;

    public void doUnsubscribe(XProviderSubscribeData data,
            XProviderRequestCompletionListener completionListener) throws RemoteException;
}
