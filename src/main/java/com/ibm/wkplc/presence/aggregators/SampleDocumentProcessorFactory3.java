/*
 * Factory whose getDocumentProcessor builds a new one-element array holding a fresh
 * DocumentProcessorSample3 on every call. The event name it returns is a fixed string, and
 * setDocumentProcessor ignores its argument, so the output never changes.
 */
package com.ibm.wkplc.presence.aggregators;

import com.ibm.workplace.presence.api.aggregator.DocumentProcessor;
import com.ibm.workplace.presence.api.aggregator.DocumentProcessorFactory;

/**
 * SampleDocumentProcessorFactory3 implements DocumentProcessorFactory
 */
public class SampleDocumentProcessorFactory3 implements DocumentProcessorFactory {

    public DocumentProcessor[] getDocumentProcessor() {
        DocumentProcessor[] ps = new DocumentProcessor[1];
        ps[0] = new DocumentProcessorSample3();
        return ps;
    }

    public void setDocumentProcessor(DocumentProcessor p) {
        // do nothing
    }

    public String getEventName() {
        return "Sample Event Name 1"; //$NON-NLS-1$
    }

}
