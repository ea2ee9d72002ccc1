/*
 * Local business interface of the presence bean. It has the same four request calls as the remote
 * PresenceServices, but none of them declares RemoteException. It adds handleExpiredPublishData.
 */
package com.ibm.workplace.presence.api.service;

import com.ibm.workplace.presence.api.datamodel.NotifyListener;
import com.ibm.workplace.presence.api.datamodel.PublishData;
import com.ibm.workplace.presence.api.datamodel.SubscribeData;
import com.ibm.workplace.presence.api.datamodel.UnpublishData;
import com.ibm.workplace.presence.api.datamodel.UnsubscribeData;
import com.ibm.workplace.presence.api.listener.RequestCompletionListener;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the bean that takes publish, subscribe, unpublish and unsubscribe requests of
 * the presence server.
 */
public interface PresenceServicesLocal extends EJBLocalObject
{
    public void doPublish(PublishData publishData, RequestCompletionListener listener);

    public void doSubscribe(SubscribeData subscribeData, RequestCompletionListener listener,
            NotifyListener notifyListener);

    public void doUnpublish(UnpublishData unpublishData, RequestCompletionListener listener);

    public void doUnsubscribe(UnsubscribeData unsubscribeData, RequestCompletionListener listener);

    /**
     * Has no counterpart in the remote interface, and takes neither data nor a listener.
     */
    public void handleExpiredPublishData();
}
