/*
 * Acts as both the factory and its only processor: getDocumentProcessor returns this object, and
 * setDocumentProcessor ignores its argument. It registers for the presence event and the PIDF
 * content type with weight 0. manipulateDocument inserts a note element before every closing
 * presence tag and leaves documents without one unchanged.
 */
package com.ibm.wkplc.presence;

import com.ibm.workplace.presence.api.aggregator.DocumentProcessor;
import com.ibm.workplace.presence.api.aggregator.DocumentProcessorFactory;
import com.ibm.workplace.presence.api.aggregator.RequestInfo;

import java.util.Collections;
import java.util.Collection;

/**
 * A deployer's document processor (named in the tests' document-processor.xml): adds a note to
 * the PIDF documents of the "presence" event.
 */
public class NoteDocumentProcessorFactory implements DocumentProcessorFactory, DocumentProcessor {

    public DocumentProcessor[] getDocumentProcessor() {
        return new DocumentProcessor[] {this};
    }

    public void setDocumentProcessor(DocumentProcessor processor) {
    }

    public String getEventName() {
        return "presence";
    }

    public Collection getContentTypes() {
        return Collections.singleton("application/pidf+xml");
    }

    public int getWeight() {
        return 0;
    }

    public String manipulateDocument(String document, RequestInfo requestInfo) {
        return document.replace("</presence>", "<note>processed</note></presence>");
    }
}
