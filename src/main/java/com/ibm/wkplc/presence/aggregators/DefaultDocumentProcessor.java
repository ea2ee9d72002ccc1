/*
 * Document processor that supports no content types, has weight 0 and returns null from
 * manipulateDocument whatever it receives.
 */
package com.ibm.wkplc.presence.aggregators;

import com.ibm.workplace.presence.api.aggregator.DocumentProcessor;
import com.ibm.workplace.presence.api.aggregator.RequestInfo;

import java.util.Collection;

public class DefaultDocumentProcessor implements DocumentProcessor {

	public Collection getContentTypes() {
		return null;
	}

	public int getWeight() {
		return 0;
	}

	public String manipulateDocument(String document, RequestInfo requestInfo) {
		return null;
	}

}
