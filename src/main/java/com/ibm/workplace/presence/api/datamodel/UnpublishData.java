/*
 * Carries an unpublish request as a serializable value. The constructor stores the five strings
 * and the getters return them unchanged, so nothing can alter a request after it is built.
 */
package com.ibm.workplace.presence.api.datamodel;

import java.io.Serializable;

/**
 * An unpublish request: the segment to remove (null: every segment of the presentity).
 */
public class UnpublishData implements Serializable
{
    /**
     * Fixed serial version, so the stream form of this class stays matched as long as the field
     * set does not change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Kept apart from _presenceId, so the presentity sending the unpublish can differ from the
     * presentity whose segment is removed.
     */
    private String _publisherPresenceId;
    private String _presenceId;
    private String _presenceType;
    private String _segmentId;
    private String _requestId;

    public UnpublishData(String publisherPresenceId, String presenceId, String presenceType,
            String segmentId, String requestId)
    {
        _publisherPresenceId = publisherPresenceId;
        _presenceId = presenceId;
        _presenceType = presenceType;
        _segmentId = segmentId;
        _requestId = requestId;
    }

    public String getPublisherPresenceId()
    {
        return _publisherPresenceId;
    }

    public String getPresenceId()
    {
        return _presenceId;
    }

    public String getPresenceType()
    {
        return _presenceType;
    }

    public String getSegmentId()
    {
        return _segmentId;
    }

    public String getRequestId()
    {
        return _requestId;
    }
}
