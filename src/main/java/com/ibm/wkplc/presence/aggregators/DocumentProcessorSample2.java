package com.ibm.wkplc.presence.aggregators;

import com.ibm.workplace.presence.api.aggregator.DocumentProcessor;
import com.ibm.workplace.presence.api.aggregator.RequestInfo;

import java.util.ArrayList;
import java.util.Collection;

/** 
 * Sample document processor that returns the document unchanged.
 */
public class DocumentProcessorSample2 implements DocumentProcessor {


    /**
     * No state is held, so one instance can serve any number of documents.
     */
    public DocumentProcessorSample2() {


    }

    public int getWeight() {

        // Returns a fixed weight of 0; nothing in this class varies it.
        return 0;

    }

    /**
     * Returns
     * @return the content types that are supported by (can be manipulate by) the
     * implementation of the way that the content type provided.
     */
    public Collection getContentTypes() {
        // A new list is built on each call, so a caller may change it without affecting later
        // calls. DocumentProcessorsManager lowercases these names before matching requests.
        Collection res = new ArrayList();
        res.add("Sample Content Type 2");
        return res;
    }

    /**
     * Manipulate the document. This method will perform the real Document processing,
     * it will be called by the client in order to allow any class that implements this interface 
     * (usually by implementing DocumentProcessorFactory) to make a modification on the document.
     * @param document
     * @param requestInfo has the underlying representative request information.
     * @return String representing the document's content. if there any error or manipulation fail
     * then supply the default String that was provided.
     */
    public String manipulateDocument(String document, RequestInfo requestInfo) {

        // The input is returned unchanged, so in a processor chain the previous result passes
        // straight through. A null document comes back as null.
        return document;
    }
}
