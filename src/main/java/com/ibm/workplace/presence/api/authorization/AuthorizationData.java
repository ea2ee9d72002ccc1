package com.ibm.workplace.presence.api.authorization;

import com.ibm.workplace.presence.api.datamodel.Presence;

import java.io.Serializable;

/**
 * An authorization question: may the "from" presentity see the "to" presentity for the
 * presence type? The subscription id ties the answer to its subscription.
 */
public class AuthorizationData implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Presence _fromPresentity;
    private Presence _toPresentity;
    private String _presenceType;
    private String _subscriptionId;

    public AuthorizationData(Presence fromPresentity, Presence toPresentity, String presenceType,
            String subscriptionId)
    {
        _fromPresentity = fromPresentity;
        _toPresentity = toPresentity;
        _presenceType = presenceType;
        _subscriptionId = subscriptionId;
    }

    public Presence getFromPresentity()
    {
        return _fromPresentity;
    }

    public Presence getToPresentity()
    {
        return _toPresentity;
    }

    public String getPresenceType()
    {
        return _presenceType;
    }

    public String getSubscriptionId()
    {
        return _subscriptionId;
    }
}
