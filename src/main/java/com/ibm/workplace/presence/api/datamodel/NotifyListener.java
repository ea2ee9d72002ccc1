package com.ibm.workplace.presence.api.datamodel;

import java.rmi.RemoteException;

/**
 * Told of each notification of a subscription.
 */
public interface NotifyListener
{
    public boolean onNotify(NotifyData data) throws RemoteException;
}
