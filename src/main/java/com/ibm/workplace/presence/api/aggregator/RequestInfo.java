/*
 * Serializable value that Aggregator.composeDocument and DocumentProcessor.manipulateDocument
 * receive. It holds the presence type and the requested content type.
 */
package com.ibm.workplace.presence.api.aggregator;

import java.io.Serializable;

/**
 * What a document is composed for: the presence type (event) and the requested content type.
 */
public class RequestInfo implements Serializable
{
    /**
     * A fixed serialVersionUID keeps serialized instances readable for as long as the value stays
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String _presenceType;
    private String _requestedContentType;

    public RequestInfo(String presenceType, String requestedContentType)
    {
        _presenceType = presenceType;
        _requestedContentType = requestedContentType;
    }

    public String getPresenceType()
    {
        return _presenceType;
    }

    public String getRequestedContentType()
    {
        return _requestedContentType;
    }

    /**
     * The presence type is fixed at construction, while the content type can be replaced
     * afterwards.
     */
    public void setRequestedContentType(String requestedContentType)
    {
        _requestedContentType = requestedContentType;
    }
}
