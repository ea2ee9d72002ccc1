package com.ibm.workplace.presence.xml.partial.actions;

import com.ibm.workplace.presence.xml.api.Action;

/**
 * Abstract Base implementation for XPath based Action classes.
 * @see com.ibm.workplace.presence.xml.partial.actions.AddAction 
 * @see com.ibm.workplace.presence.xml.partial.actions.RemoveAction 
 * @see com.ibm.workplace.presence.xml.partial.actions.ReplaceAction 
 */
public abstract class AbstractAction implements Action {

	/**
	 * Fixed at construction with no setter; subclasses can reach it only through getXPath.
	 */
	private String _xpath =null;
	/**
	 * Constructs an AbstractAction.
	 * @param xpath an XPath specification
	 */
	public AbstractAction(String xpath){
		_xpath = xpath ;
	}
	/**
	 * Get the XPath specification for this action
	 * @return the XPath
	 */
	public String getXPath(){
		return _xpath;
	}
}
