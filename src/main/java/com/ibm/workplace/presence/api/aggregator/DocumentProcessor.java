package com.ibm.workplace.presence.api.aggregator;

import java.util.Collection;

/**
 * Rewrites composed documents of some content types before they are sent.
 */
public interface DocumentProcessor
{
    /**
     * @return the content types this processor rewrites, or null
     */
    public Collection getContentTypes();

    /**
     * @return the weight of the processor
     */
    public int getWeight();

    /**
     * @param document the composed document
     * @param requestInfo the event and the requested content type
     * @return the rewritten document
     */
    public String manipulateDocument(String document, RequestInfo requestInfo);
}
