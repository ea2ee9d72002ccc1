package com.ibm.workplace.presence.api.datamodel;

import java.util.Map;

/**
 * A notification to a subscriber: the document of the subscribed presentity and the
 * subscription's state.
 */
public class NotifyData extends PresentityData
{
    private static final long serialVersionUID = 1L;

    private String _requestId;
    private String _subscriptionState;
    private Map _additionalHeaders;

    public NotifyData(String presenceId, String presenceType, String contentType, String content,
            String requestId, String subscriptionState, Map additionalHeaders, Long lastRlmiVersion)
    {
        super(presenceId, presenceType, contentType, content);
        _requestId = requestId;
        _subscriptionState = subscriptionState;
        _additionalHeaders = additionalHeaders;
    }

    public String getRequestId()
    {
        return _requestId;
    }

    /**
     * The Subscription-State header value, e.g. "active;expires=" or "terminated".
     */
    public String getSubscriptionState()
    {
        return _subscriptionState;
    }

    public Map getAdditionalHeaders()
    {
        return _additionalHeaders;
    }
}
