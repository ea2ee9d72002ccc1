/*
 * Sample document processor with weight 0 that supports one fixed content type string and returns
 * the document content unchanged from manipulateDocument, whatever the request information says.
 */
package com.ibm.wkplc.presence.aggregators;

import com.ibm.workplace.presence.api.aggregator.DocumentProcessor;
import com.ibm.workplace.presence.api.aggregator.RequestInfo;

import java.util.ArrayList;
import java.util.Collection;

public class DocumentProcessorSample1 implements  DocumentProcessor {

	public int getWeight() {
		return 0;
	}

	public Collection getContentTypes() {
		Collection res = new ArrayList();
		res.add("Sample Content Type 1");
		return res;
	}

	public String manipulateDocument(String document, RequestInfo requestInfo) {
		// simple return the same document.
		return document;
	}
}
