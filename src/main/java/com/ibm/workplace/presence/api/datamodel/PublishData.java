package com.ibm.workplace.presence.api.datamodel;

/**
 * A publish request: the segment to store and who publishes it.
 */
public class PublishData extends SegmentData
{
    private static final long serialVersionUID = 1L;

    private String _publisherPresenceId;
    private int _expires;
    private String _requestId;

    public PublishData(String publisherPresenceId, String presenceId, String presenceType,
            int expires, String segmentId, String contentType, String content, String requestId)
    {
        super(presenceId, presenceType, segmentId, contentType, content);
        _publisherPresenceId = publisherPresenceId;
        _expires = expires;
        _requestId = requestId;
    }

    public String getPublisherPresenceId()
    {
        return _publisherPresenceId;
    }

    /**
     * Seconds the segment lives; 0 means it never expires.
     */
    public int getExpires()
    {
        return _expires;
    }

    public String getRequestId()
    {
        return _requestId;
    }
}
