package com.ibm.workplace.presence.api.service;

/**
 * Makes the ids of segments and requests. A fixed segment id is the same for the same name on
 * every server (an external provider's segment); a request id is unique across the cluster,
 * since it starts with the id of the server that makes it.
 */
public class SegmentIdFactory
{
    /**
     * Entity tags made for published segments start with a number, never with this prefix.
     */
    private static final String FIXED_SEGMENT_PREFIX = "fixed-";

    private static final SegmentIdFactory _instance = new SegmentIdFactory();

    private long _lastRequestNumber = 0;

    private SegmentIdFactory()
    {
    }

    public static SegmentIdFactory instance()
    {
        return _instance;
    }

    /**
     * @param name a name, e.g. an external provider's
     * @return the fixed segment id of the name
     */
    public String generateFixedSegmentId(String name)
    {
        return FIXED_SEGMENT_PREFIX + name;
    }

    /**
     * @param segmentId a segment id, or null
     * @return whether the id was made by generateFixedSegmentId
     */
    public boolean isFixedSegment(String segmentId)
    {
        return segmentId != null && segmentId.startsWith(FIXED_SEGMENT_PREFIX);
    }

    /**
     * @param serverId the unique id of this server
     * @return a request id no other call on any server returns: the server id, the time and a
     *         number that grows with each call
     */
    public synchronized String generateUniqueRequestId(String serverId)
    {
        long number = Math.max(System.currentTimeMillis(), _lastRequestNumber + 1);
        _lastRequestNumber = number;
        return serverId + "_" + Long.toHexString(number);
    }
}
