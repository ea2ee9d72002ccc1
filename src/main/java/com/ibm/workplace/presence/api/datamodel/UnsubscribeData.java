/*
 * Carries an unsubscribe request as a serializable value. The constructor stores the subscriber,
 * the subscribed presentity, the event package and the request id, and the getters return them
 * unchanged.
 */
package com.ibm.workplace.presence.api.datamodel;

import java.io.Serializable;

/**
 * An unsubscribe request.
 */
public class UnsubscribeData implements Serializable
{
    /**
     * Pins the serial version, so serialized instances keep matching while the fields stay as they
     * are.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The party ending the subscription, as opposed to the subscribed presentity in the next
     * field.
     */
    private String _subscriberPresenceId;
    private String _subscribedPresenceId;
    private String _presenceType;
    private String _requestId;

    public UnsubscribeData(String subscriberPresenceId, String subscribedPresenceId,
            String presenceType, String requestId)
    {
        _subscriberPresenceId = subscriberPresenceId;
        _subscribedPresenceId = subscribedPresenceId;
        _presenceType = presenceType;
        _requestId = requestId;
    }

    public String getSubscriberPresenceId()
    {
        return _subscriberPresenceId;
    }

    public String getSubscribedPresenceId()
    {
        return _subscribedPresenceId;
    }

    public String getPresenceType()
    {
        return _presenceType;
    }

    public String getRequestId()
    {
        return _requestId;
    }
}
