/*
 * Deletes from a DOM document each node that an action's XPath selects, as the remove step of an
 * instruction set. The XPath is evaluated against the whole document with the given namespace
 * resolver and shared evaluator, and the method returns false only when the DOM rejects a removal.
 */
package com.ibm.workplace.presence.xml.engine.dom;

import com.ibm.workplace.presence.xml.api.Action;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.xpath.XPathEvaluator;
import org.w3c.dom.xpath.XPathNSResolver;
import org.w3c.dom.xpath.XPathResult;

public class RemoveActionDOMProcessor implements ActionDOMProessor {

    private static final Logger _logger = Logger.getLogger(
            RemoveActionDOMProcessor.class.getName());

	public boolean process(Document doc, XPathNSResolver xPathNSResolver, XPathEvaluator evaluator, Action removeAction) {
		if(_logger.isLoggable(Level.FINEST)) {
			_logger.log(Level.FINEST, "Process document \"{0}\" , XPath resolver \"{1}\" ", 
		    		                   new Object[]{doc, xPathNSResolver.toString()});
		}
		boolean result = false;
		try {
			// The document node itself is the context, so relative paths start above the root
			// element.
			XPathResult nodes = (XPathResult) evaluator.evaluate(removeAction.getXPath(), doc, xPathNSResolver, 
			                                                     XPathResult.ORDERED_NODE_SNAPSHOT_TYPE, null);
			// A snapshot, as an iterator is invalidated by the first removal.
			for(int i = 0; i < nodes.getSnapshotLength(); i++) {
				Node next = nodes.snapshotItem(i);
				Node parent = next.getParentNode();
				// Nodes without a parent, such as attributes or the document node, are skipped
				// rather than removed.
				if(parent != null) {
					next.getParentNode().removeChild(next);
				}
			}
			// This is also reached when nothing matched, so an empty selection counts as success.
			result = true;
		}
		catch (DOMException e) {
			if(_logger.isLoggable(Level.FINE)) {
			_logger.log(Level.FINE, "Got exception {0} during processing remove action , document \"{1}\" , XPath resolver \"{2}\" ", 
			                           new Object[]{e, doc, xPathNSResolver});
			}
			result = false;
		}
		return result;
	}
}
