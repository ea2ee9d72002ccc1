/*
 * Names one group subscription at its provider by presence id and presence event. The value is set
 * once and is passed with each provider request and callback.
 */
package com.ibm.workplace.presence.api.rls;

import java.io.Serializable;

/**
 * A subscription to a resource list (group) at its service provider.
 */
public class RLSServiceSubscribeData implements Serializable
{
    /**
     * Pins the stream version of this serializable value.
     */
    private static final long serialVersionUID = 1L;

    private String _presenceId;
    private String _presenceEvent;

    public RLSServiceSubscribeData(String presenceId, String presenceEvent)
    {
        _presenceId = presenceId;
        _presenceEvent = presenceEvent;
    }

    public String getPresenceId()
    {
        return _presenceId;
    }

    public String getPresenceEvent()
    {
        return _presenceEvent;
    }
}
