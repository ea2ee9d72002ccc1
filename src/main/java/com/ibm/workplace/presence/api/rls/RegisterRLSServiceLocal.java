package com.ibm.workplace.presence.api.rls;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the bean that takes registration of resource-list service providers.
 */
public interface RegisterRLSServiceLocal extends EJBLocalObject
{
    public int registerRlsService(RLSProviderData data);

    public int unregisterRlsService(RLSProviderData data);
}
