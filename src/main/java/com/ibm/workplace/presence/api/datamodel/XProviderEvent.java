/*
 * Holds a presentity id, a presence event and the id of a server as a serializable value. The
 * constructor sets all three, and no setter changes them afterwards.
 */
package com.ibm.workplace.presence.api.datamodel;

import java.io.Serializable;

/**
 * Broadcast to the cluster: the server that manages a presentity's external provider
 * subscription.
 */
public class XProviderEvent implements Serializable
{
    /**
     * Pins the stream version of this value for as long as its three fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    private String _presenceId;
    private String _presenceEvent;
    private String _managingServerId;

    public XProviderEvent(String presenceId, String presenceEvent, String managingServerId)
    {
        _presenceId = presenceId;
        _presenceEvent = presenceEvent;
        _managingServerId = managingServerId;
    }

    public String getPresenceId()
    {
        return _presenceId;
    }

    public String getPresenceEvent()
    {
        return _presenceEvent;
    }

    public String getManagingServerId()
    {
        return _managingServerId;
    }
}
