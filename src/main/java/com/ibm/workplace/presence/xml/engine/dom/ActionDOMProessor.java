package com.ibm.workplace.presence.xml.engine.dom;

import com.ibm.workplace.presence.xml.api.Action;

import org.w3c.dom.Document;
import org.w3c.dom.xpath.XPathEvaluator;
import org.w3c.dom.xpath.XPathNSResolver;

/**
 * DOM representation for action type.
*/
public interface ActionDOMProessor {
    /**
     * Performs the given action type on the document.
     *
     * @param doc					the document that will be updated
     * @param nsResolver		the namespace lookup table
     * @param xpathEvaluator		an evaluator instance used to evaluate xpath queries on the document
     * @param action				the action that should be performed on the document
     * 
     * @return boolean whether or not the processing was successful
     */		
	public boolean process(Document doc, XPathNSResolver nsResolver, XPathEvaluator xpathEvaluator, Action action);
}
