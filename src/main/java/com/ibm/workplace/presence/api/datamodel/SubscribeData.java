package com.ibm.workplace.presence.api.datamodel;

import java.io.Serializable;
import java.util.Collection;

/**
 * A subscribe request (a new subscription, a refresh or a fetch).
 */
public class SubscribeData implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String _subscriberPresenceId;
    private String _subscribedPresenceId;
    private String _originalSubscribedPresenceId;
    private String _presenceType;
    private String _requestId;
    private Collection _acceptedTypes;
    private String _contentType;
    private String _content;
    private boolean _fetch;
    private boolean _newReq;
    private int _rlsType;
    private Long _lastRlmiVersion;

    public SubscribeData(String subscriberPresenceId, String subscribedPresenceId,
            String originalSubscribedPresenceId, String presenceType, String requestId,
            Collection acceptedTypes, String contentType, String content, boolean isFetch,
            boolean isNewReq, int rlsType, Long lastRlmiVersion)
    {
        _subscriberPresenceId = subscriberPresenceId;
        _subscribedPresenceId = subscribedPresenceId;
        _originalSubscribedPresenceId = originalSubscribedPresenceId;
        _presenceType = presenceType;
        _requestId = requestId;
        _acceptedTypes = acceptedTypes;
        _contentType = contentType;
        _content = content;
        _fetch = isFetch;
        _newReq = isNewReq;
        _rlsType = rlsType;
        _lastRlmiVersion = lastRlmiVersion;
    }

    public String getSubscriberPresenceId()
    {
        return _subscriberPresenceId;
    }

    public String getSubscribedPresenceId()
    {
        return _subscribedPresenceId;
    }

    public String getOriginalSubscribedPresenceId()
    {
        return _originalSubscribedPresenceId;
    }

    public String getPresenceType()
    {
        return _presenceType;
    }

    public String getRequestId()
    {
        return _requestId;
    }

    /**
     * The content types the subscriber accepts.
     */
    public Collection getAcceptedTypes()
    {
        return _acceptedTypes;
    }

    public void setAcceptedTypes(Collection acceptedTypes)
    {
        _acceptedTypes = acceptedTypes;
    }

    public String getContentType()
    {
        return _contentType;
    }

    /**
     * The body of the request (a URI list for a URI-list subscription).
     */
    public String getContent()
    {
        return _content;
    }

    /**
     * True for a fetch: one notification, then the subscription ends.
     */
    public boolean isFetch()
    {
        return _fetch;
    }

    /**
     * True for a new subscription, false for a refresh of an existing one.
     */
    public boolean isNewReq()
    {
        return _newReq;
    }

    /**
     * 1: the subscriber does not support event lists; 2: it does; 3: it subscribes to a URI list.
     */
    public int getRLSType()
    {
        return _rlsType;
    }

    /**
     * The last RLMI version the subscriber received, or null.
     */
    public Long getLastRlmiVersion()
    {
        return _lastRlmiVersion;
    }
}
