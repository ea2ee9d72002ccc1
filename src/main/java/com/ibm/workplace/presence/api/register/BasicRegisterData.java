/*
 * Base value for register requests. It holds the originator, the registered presence id and the
 * request id, and ExpiredRegisterData and FullRegisterData extend it with fields of their own.
 */
package com.ibm.workplace.presence.api.register;

import java.io.Serializable;

/**
 * A request on the registrations of a presence id (unregister, fetch).
 */
public class BasicRegisterData implements Serializable
{
    /**
     * Each subclass declares its own serialVersionUID, so every class in this hierarchy is
     * versioned on its own.
     */
    private static final long serialVersionUID = 1L;

    private String _originatorPresenceId;
    private String _registeredPresenceId;
    private String _requestId;

    public BasicRegisterData(String originatorPresenceId, String registeredPresenceId,
            String requestId)
    {
        _originatorPresenceId = originatorPresenceId;
        _registeredPresenceId = registeredPresenceId;
        _requestId = requestId;
    }

    public String getOriginatorPresenceId()
    {
        return _originatorPresenceId;
    }

    public String getRegisteredPresenceId()
    {
        return _registeredPresenceId;
    }

    public String getRequestId()
    {
        return _requestId;
    }
}
