/*
 * Serializable holder of an external provider's registration. The constructor stores a name, two
 * event names, the accepted content types and the provider object. Getters return these as stored,
 * and there are no setters.
 */
package com.ibm.workplace.presence.api.xprovider;

import java.io.Serializable;
import java.util.Collection;

/**
 * The registration of an external presence provider.
 */
public class XProviderData implements Serializable
{
    /**
     * Fixed at 1, so a serialized form stays readable after class changes as long as the fields
     * still match.
     */
    private static final long serialVersionUID = 1L;

    private String _name;
    private String _triggeredPresenceEvent;
    private String _notifiedPresenceEvent;
    private Collection _acceptedContentTypes;
    private XProvider _xProvider;

    public XProviderData(String name, String triggeredPresenceEvent, String notifiedPresenceEvent,
            Collection acceptedContentTypes, XProvider xProvider)
    {
        _name = name;
        _triggeredPresenceEvent = triggeredPresenceEvent;
        _notifiedPresenceEvent = notifiedPresenceEvent;
        // The collection reference is kept as passed, not copied, so later changes by the caller
        // show through getAcceptedContentTypes.
        _acceptedContentTypes = acceptedContentTypes;
        _xProvider = xProvider;
    }

    public String getName()
    {
        return _name;
    }

    /**
     * The event whose subscriptions make the server subscribe at the provider.
     */
    public String getTriggeredPresenceEvent()
    {
        return _triggeredPresenceEvent;
    }

    /**
     * The event of the documents the provider notifies.
     */
    public String getNotifiedPresenceEvent()
    {
        return _notifiedPresenceEvent;
    }

    public Collection getAcceptedContentTypes()
    {
        // Returns the stored collection itself, so a caller that changes it changes this
        // registration.
        return _acceptedContentTypes;
    }

    public XProvider getXProvider()
    {
        return _xProvider;
    }
}
