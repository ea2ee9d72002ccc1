package com.ibm.workplace.presence.xml.partial.actions;

import com.ibm.workplace.presence.xml.api.Action;
import com.ibm.workplace.presence.xml.api.ActionType;

/**
 * Replace action - Replace a node content by String provided
 */
public class ReplaceAction extends AbstractAction implements Action {
	/**
	 * Plain text rather than an XMLFragment, so no namespace map travels with the new value.
	 */
	private String  _data ;

	/**
	 * Default constructor
	 * @param xPathStr XPath to target an element
	 * @param data data to replace node content
	 */
	public ReplaceAction(String xPathStr , String data) {
		super(xPathStr);
		_data = data ;
	}
	/*(non-Javadoc)
	 * @see com.ibm.workplace.presence.xml.api.Action#getActionType()
	 */
	/**
	 * Return the PARTIAL action associated to this implementation.
	 * @return {@link com.ibm.workplace.presence.xml.api.ActionType#REPLACE_ACTION REPLACE_ACTION}
	 */
	public ActionType getActionType(){
		return ActionType.REPLACE_ACTION;
	}
	
	/**
	 * Return the new node content.
	 * @return the new node content.
	 */
	public String getNewValue() {
		return _data;
	}
	public String toString(){
		// Capacity 40 covers the fixed labels; longer values just grow the buffer. Output looks
		// like XPath :'/a' ,New Value :'x'.
		StringBuffer res= new StringBuffer(40);
		res.append("XPath :'");
		res.append(getXPath());
		res.append("' ,New Value :'");
		res.append(_data);
		res.append('\'');
		return res.toString();
	}
}
