package com.ibm.workplace.presence.xml.engine.dom;

import com.ibm.workplace.presence.xml.api.Action;
import com.ibm.workplace.presence.xml.api.ActionType;
import com.ibm.workplace.presence.xml.api.NamespaceHandler;
import com.ibm.workplace.presence.xml.partial.InstructionSet;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.xpath.domapi.XPathEvaluatorImpl;
import org.w3c.dom.Document;
import org.w3c.dom.xpath.XPathEvaluator;

/**
 * This class provides functionality to process instructionSet on XML Document
 */
public class InstructionSetDOMProcessor {

	/**
	 * Processor instances are shared by every caller and thread. A processor must not keep
	 * per-call state in fields.
	 */
	private static final Map _actionsProcessor = new HashMap();
	private static final Logger _logger = Logger.getLogger(InstructionSetDOMProcessor.class.getName());
	static {
		_actionsProcessor.put(ActionType.ADD_ACTION, new AddActionDOMProcessor());
		_actionsProcessor.put(ActionType.REMOVE_ACTION, new RemoveActionDOMProcessor());
		_actionsProcessor.put(ActionType.REPLACE_ACTION, new ReplaceActionDOMProcessor());
	}

	/**
	 * 
	 * This method process instructionSet, If one of actions fails, this method
	 * will cancel the rest of the actions
	 * 
	 * @param doc
	 *            Target document
	 * @param is
	 *            Instruction set to process on the document
	 * @return boolean indicate if the action succeed, true in case operation
	 *         succeed
	 */
	public static boolean process(Document doc, InstructionSet is) {
		NamespaceHandler namespaceHandler = is.getNamespaceHandler();
		Collection actions = is.getActions();
		// With no actions the loop never runs, and the result is false.
		boolean res = false;
		if(_logger.isLoggable(Level.FINE)) {
			_logger.log(Level.FINE, "Process actions: {0}", actions);
		}
		Iterator iter = actions.iterator();
		XPathEvaluator evaluator = new XPathEvaluatorImpl(doc);
		while (iter.hasNext()) {
			Action action = (Action) iter.next();
			// Every ActionType that can appear in an instruction set needs an entry in the map,
			// otherwise actionProcessor is null here.
			ActionDOMProessor actionProcessor = (ActionDOMProessor) _actionsProcessor.get(action.getActionType());
			res = actionProcessor.process(doc, namespaceHandler, evaluator, action);
			if (res == false) {
				break;
			}
		}
		if(_logger.isLoggable(Level.FINE)) {
			_logger.log(Level.FINE, "Finish process actions, process result is : \"{0}\" ", String.valueOf(res));
		}
		return res;
	}
}
