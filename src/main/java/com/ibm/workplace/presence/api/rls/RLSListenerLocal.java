package com.ibm.workplace.presence.api.rls;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the bean that takes the answers and notifications of resource-list service
 * providers.
 */
public interface RLSListenerLocal extends EJBLocalObject
{
    public RLSListener getEjbObject();

    public void onNotify(RLSServiceSubscribeData data, Collection statuses);

    public void onNotify(RLSServiceSubscribeData data, Collection statuses, Collection errors);

    public void onRequestCompleted(RLSServiceSubscribeData data, int completionStatus);
}
