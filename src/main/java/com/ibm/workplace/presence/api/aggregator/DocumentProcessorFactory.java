package com.ibm.workplace.presence.api.aggregator;

/**
 * Hands out the document processors of one event package. Classes named in the document
 * processor configuration implement it and have a public no-argument constructor.
 */
public interface DocumentProcessorFactory
{
    /**
     * @return the processors to apply in turn; all of them rewrite the same content types
     */
    public DocumentProcessor[] getDocumentProcessor();

    /**
     * Takes back a processor after use.
     */
    public void setDocumentProcessor(DocumentProcessor processor);

    /**
     * @return the event package of the processors
     */
    public String getEventName();
}
