package com.ibm.workplace.presence.api.rls;

import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Told of the statuses a resource-list service provider reports for a subscription.
 */
public interface RLSNotifyListener
{
    public void onNotify(RLSServiceSubscribeData data, Collection statuses) throws RemoteException;

    public void onNotify(RLSServiceSubscribeData data, Collection statuses,
            Collection errors) throws RemoteException;
}
