package com.ibm.workplace.presence.api.xprovider;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the bean that takes the answers and notifications of external presence
 * providers.
 */
public interface XProviderListenerLocal extends EJBLocalObject
{
    public XProviderListener getEjbObject();
}
