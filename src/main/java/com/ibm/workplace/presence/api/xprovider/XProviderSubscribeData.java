/*
 * Immutable pair of a target presence id and an event name, both taken unchecked (null allowed) in
 * the constructor; being Serializable, it travels by value, as in the tie's read_value call for
 * onRequestCompleted.
 */
package com.ibm.workplace.presence.api.xprovider;

import java.io.Serializable;

/**
 * A subscription to a presentity at an external provider.
 */
public class XProviderSubscribeData implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String _toPresenceId;
    private String _presenceEvent;

    public XProviderSubscribeData(String toPresenceId, String presenceEvent)
    {
        _toPresenceId = toPresenceId;
        _presenceEvent = presenceEvent;
    }

    public String getToPresenceId()
    {
        return _toPresenceId;
    }

    public String getPresenceEvent()
    {
        return _presenceEvent;
    }
}
