package com.ibm.workplace.presence.api.aggregator;

import com.ibm.workplace.presence.api.datamodel.Document;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Merges the published segments of an event package into the document sent to subscribers, and
 * applies each new segment to the stored one.
 */
public interface Aggregator
{
    /**
     * @return the content type of the composed documents when the request names none
     */
    public String getDefaultContentType();

    /**
     * @param segments the stored segments (Document objects) of the presentity
     * @param reqInfo the event and the requested content type
     * @return the composed document, or null when there is nothing to compose
     */
    public Document composeDocument(ArrayList segments, RequestInfo reqInfo);

    /**
     * @param fromDB the stored segment, or null for a new one
     * @param newSegment the published segment
     * @return the segment to store, or null when the published one is not valid
     */
    public Document updateSegment(Document fromDB, Document newSegment);

    /**
     * @return the partial document to send for the published segment, or null for none
     */
    public Document generatePartial(Document fromDB, Document newSegment);

    /**
     * @return the content types this aggregator composes, or null
     */
    public Collection getContentTypes();

    /**
     * @return the events whose segments are composed into this aggregator's documents, or null
     */
    public Collection getIncludingEvents();
}
