/*
 * Factory that supplies document processors for a fixed sample event name. Each
 * getDocumentProcessor call returns a new one-element array holding a new
 * DocumentProcessorSample1. setDocumentProcessor ignores its argument, so the supplied processor
 * never changes.
 */
package com.ibm.wkplc.presence.aggregators;

import com.ibm.workplace.presence.api.aggregator.DocumentProcessor;
import com.ibm.workplace.presence.api.aggregator.DocumentProcessorFactory;

/**
 * SampleDocumentProcessorFactory1 implements DocumentProcessorFactory
 */
public class SampleDocumentProcessorFactory1 implements DocumentProcessorFactory {

    public SampleDocumentProcessorFactory1() {}

    public DocumentProcessor[] getDocumentProcessor() {
        DocumentProcessor[] ps = new DocumentProcessor[1];
        ps[0] = new DocumentProcessorSample1();
        return ps;
    }

    public void setDocumentProcessor(DocumentProcessor p) {
        // do nothing
    }

    public String getEventName() {
        return "Sample Event Name 1"; //$NON-NLS-1$
    }

}
