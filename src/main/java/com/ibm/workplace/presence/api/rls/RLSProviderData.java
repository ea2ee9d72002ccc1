/*
 * Pairs a resource-list service provider with its name and the presence event it serves. This
 * serializable value is passed to the registering bean, and the fields are set once in the
 * constructor.
 */
package com.ibm.workplace.presence.api.rls;

import java.io.Serializable;

/**
 * The registration of a resource-list service provider for a presence event.
 */
public class RLSProviderData implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String _providerName;
    private String _presenceEvent;
    /**
     * This field is not transient, so it is written whenever this object is serialized, and the
     * provider instance must then be serializable itself.
     */
    private RLSServiceProvider _provider;

    public RLSProviderData(String providerName, String presenceEvent, RLSServiceProvider provider)
    {
        _providerName = providerName;
        _presenceEvent = presenceEvent;
        _provider = provider;
    }

    public String getProviderName()
    {
        return _providerName;
    }

    public String getPresenceEvent()
    {
        return _presenceEvent;
    }

    public RLSServiceProvider getProvider()
    {
        return _provider;
    }
}
