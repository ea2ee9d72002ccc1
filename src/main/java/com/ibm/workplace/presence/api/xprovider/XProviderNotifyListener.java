package com.ibm.workplace.presence.api.xprovider;

import java.rmi.RemoteException;

/**
 * Told of the presence an external provider reports.
 */
public interface XProviderNotifyListener
{
    public boolean onNotify(XProviderNotifyData data) throws RemoteException;
}
