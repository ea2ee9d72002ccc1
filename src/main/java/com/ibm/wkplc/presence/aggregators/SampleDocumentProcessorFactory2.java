/*
 * Factory for a second sample event name. Every getDocumentProcessor call allocates a one-element
 * array with a new DocumentProcessorSample2, and setDocumentProcessor discards what it is given.
 * The class relies on the implicit no-argument constructor.
 */
package com.ibm.wkplc.presence.aggregators;

import com.ibm.workplace.presence.api.aggregator.DocumentProcessor;
import com.ibm.workplace.presence.api.aggregator.DocumentProcessorFactory;

/**
 * SampleDocumentProcessorFactory2 implements DocumentProcessorFactory
 */
public class SampleDocumentProcessorFactory2 implements DocumentProcessorFactory {

    public DocumentProcessor[] getDocumentProcessor() {
        DocumentProcessor[] ps = new DocumentProcessor[1];
        ps[0] = new DocumentProcessorSample2();
        return ps;
    }

    public void setDocumentProcessor(DocumentProcessor p) {
        // do nothing
    }

    public String getEventName() {
        return "Sample Event Name 2"; //$NON-NLS-1$
    }

}
