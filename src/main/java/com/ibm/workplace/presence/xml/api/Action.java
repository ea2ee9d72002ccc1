package com.ibm.workplace.presence.xml.api;

/**
 * An action to be performed on segment.
 */
public interface Action{
	
	/**
	 * Get action type from the defined list.
	 * 
	 * @return action type
	*/
	public ActionType getActionType();
	
	/**
	 * It gets the XPath str
	 *
	 * @return XPath str
	*/
	public String getXPath();
}
