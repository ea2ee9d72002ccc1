package com.ibm.workplace.presence.xml.partial.actions;

import com.ibm.workplace.presence.xml.api.Action;
import com.ibm.workplace.presence.xml.api.ActionType;

import java.util.logging.Logger;

/**
 * Remove action - Remove a node
 */
public class RemoveAction extends AbstractAction implements Action {
	public static final Logger _logger = Logger.getLogger(RemoveAction.class.getName());
	
	/**
	 * Default constructor
	 */
	public RemoveAction(String xPathStr) {
		// Carries no payload; the XPath alone selects what is removed.
		super(xPathStr);
	}
	/*(non-Javadoc)
	 * @see com.ibm.workplace.presence.xml.api.Action#getActionType()
	 */
	/**
	 * Return the PARTIAL action associated to this implementation.
	 * @return {@link com.ibm.workplace.presence.xml.api.ActionType#REMOVE_ACTION REMOVE_ACTION}
	 */
	public ActionType getActionType(){
		return ActionType.REMOVE_ACTION;
	}
	
	/**
	 * Debug text holds only the XPath, e.g. "XPath :'/a/b'"; a null XPath prints as "XPath
	 * :'null'".
	 */
	public String toString(){
		StringBuffer res = new StringBuffer();
		res.append("XPath :'");
		res.append(getXPath());
		res.append('\'');
		return res.toString();
	}
}
