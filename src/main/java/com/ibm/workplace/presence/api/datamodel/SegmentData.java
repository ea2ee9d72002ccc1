package com.ibm.workplace.presence.api.datamodel;

/**
 * One published segment of a presentity's document, as stored.
 */
public class SegmentData extends PresentityData
{
    private static final long serialVersionUID = 1L;

    private String _segmentId;

    public SegmentData(String presenceId, String presenceType, String segmentId, String contentType,
            String content)
    {
        super(presenceId, presenceType, contentType, content);
        _segmentId = segmentId;
    }

    /**
     * The id of the segment, which is also the entity tag the publisher sends back.
     */
    public String getSegmentId()
    {
        return _segmentId;
    }
}
