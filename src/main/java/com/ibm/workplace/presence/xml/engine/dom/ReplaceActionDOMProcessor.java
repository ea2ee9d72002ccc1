/*
 * Sets the value of each node that an action's XPath selects to the new value of a replace action,
 * as one handler an instruction set dispatches to.
 */
package com.ibm.workplace.presence.xml.engine.dom;

import com.ibm.workplace.presence.xml.api.Action;
import com.ibm.workplace.presence.xml.partial.actions.ReplaceAction;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.xpath.XPathEvaluator;
import org.w3c.dom.xpath.XPathNSResolver;
import org.w3c.dom.xpath.XPathResult;

public class ReplaceActionDOMProcessor implements ActionDOMProessor {
	private static final Logger _logger = Logger.getLogger(ReplaceActionDOMProcessor.class.getName());

	/**
	 * The action must be a ReplaceAction, because it is cast twice to read the new value.
	 */
	public boolean process(Document doc, XPathNSResolver xPathNSResolver, XPathEvaluator evaluator, Action replaceAction) {
		if(_logger.isLoggable(Level.FINE)) {
			_logger.log(Level.FINE, "Process xpath str \"{0}\", value \"{1}\", XPath resolver \"{2}\" ", 
			                             new Object[]{replaceAction.getXPath(), ((ReplaceAction)replaceAction).getNewValue(),
			                             xPathNSResolver.toString()});
		}
		XPathResult nodes = (XPathResult) evaluator.evaluate(replaceAction.getXPath(), doc, xPathNSResolver, 
		                                                     XPathResult.ORDERED_NODE_SNAPSHOT_TYPE, null);
		// A snapshot, as an iterator is invalidated by the first change.
		for(int i = 0; i < nodes.getSnapshotLength(); i++) {
			Node next = nodes.snapshotItem(i);
			// Attribute and text nodes take the new value; the DOM defines this call as having no
			// effect on element nodes.
			next.setNodeValue(((ReplaceAction)replaceAction).getNewValue());
		}
		// True regardless of how many nodes matched, zero included.
		return true;
	}

}
