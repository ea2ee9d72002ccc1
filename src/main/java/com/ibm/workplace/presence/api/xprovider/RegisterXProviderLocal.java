package com.ibm.workplace.presence.api.xprovider;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the bean that takes registration of external presence providers.
 */
public interface RegisterXProviderLocal extends EJBLocalObject
{
    public int registerXProvider(XProviderData data);

    public int unregisterXProvider(XProviderData data);
}
