package com.ibm.workplace.presence.api.listener;

import java.rmi.RemoteException;
import java.util.Map;

/**
 * Told of the outcome of a request: the status (an HTTP-style code) and the headers to answer with.
 */
public interface RequestCompletionListener
{
    public boolean onRequestCompleted(String requestId, int status,
            Map properties) throws RemoteException;
}
