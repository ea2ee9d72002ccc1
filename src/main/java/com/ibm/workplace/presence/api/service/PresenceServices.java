/*
 * Remote business interface of the presence bean. It offers publish, subscribe, unpublish and
 * unsubscribe calls, and each call throws RemoteException. Each call takes its request data plus a
 * RequestCompletionListener. It has no equivalent of the local interface's
 * handleExpiredPublishData.
 */
package com.ibm.workplace.presence.api.service;

import com.ibm.workplace.presence.api.datamodel.NotifyListener;
import com.ibm.workplace.presence.api.datamodel.PublishData;
import com.ibm.workplace.presence.api.datamodel.SubscribeData;
import com.ibm.workplace.presence.api.datamodel.UnpublishData;
import com.ibm.workplace.presence.api.datamodel.UnsubscribeData;
import com.ibm.workplace.presence.api.listener.RequestCompletionListener;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the bean that takes publish, subscribe, unpublish and unsubscribe requests of
 * the presence server.
 */
public interface PresenceServices extends EJBObject
{
    public void doPublish(PublishData publishData,
            RequestCompletionListener listener) throws RemoteException;

    /**
     * Subscribe is the only call that takes a second listener, a NotifyListener, besides the
     * completion listener.
     */
    public void doSubscribe(SubscribeData subscribeData, RequestCompletionListener listener,
            NotifyListener notifyListener) throws RemoteException;

    public void doUnpublish(UnpublishData unpublishData,
            RequestCompletionListener listener) throws RemoteException;

    public void doUnsubscribe(UnsubscribeData unsubscribeData,
            RequestCompletionListener listener) throws RemoteException;
}
