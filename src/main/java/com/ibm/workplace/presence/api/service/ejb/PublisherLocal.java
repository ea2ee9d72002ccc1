package com.ibm.workplace.presence.api.service.ejb;

import com.ibm.workplace.presence.api.datamodel.PublishEvent;
import com.ibm.workplace.presence.api.datamodel.XProviderEvent;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the bean that takes broadcast of presence changes and external providers'
 * managing servers to the cluster.
 */
public interface PublisherLocal extends EJBLocalObject
{
    public int publishMessagePresenceChanged(PublishEvent event);

    public int publishXProviderManagingServer(XProviderEvent event);
}
