package com.ibm.workplace.presence.xml.partial.actions;

import com.ibm.workplace.presence.xml.api.Action;
import com.ibm.workplace.presence.xml.api.ActionType;

import java.util.logging.Logger;

/**
 * Add action - Add a node
 */
public class AddAction extends AbstractAction implements Action {
	public static final Logger _logger = Logger.getLogger(AddAction.class.getName());
	
	/** add a node before selected node*/
	public static final int POSITION_INDEX_BEFORE= 0 ;
	/** add a node after selected node. */
	public static final int POSITION_INDEX_AFTER= 1 ;
	
	/**
	 * Meant to be POSITION_INDEX_BEFORE (0) or POSITION_INDEX_AFTER (1); the constructor stores
	 * any int unchecked, so other values reach whoever applies the action.
	 */
	private int _posIndex ;
	private XMLFragment _data;
	
	/**
	 * Default constructor
	 * @param xPath xpath of the targeted node
	 * @param data nodes to be added before selected node
	 * @param positionIndex 
	 */
	public AddAction(String xPath,XMLFragment data, int positionIndex){
		super(xPath);
		_data = data;
		_posIndex= positionIndex ;
	}
	
	/*(non-Javadoc)
	 * @see com.ibm.workplace.presence.xml.api.Action#getActionType()
	 */
	/**
	 * Return the PARTIAL action associated to this implementation.
	 * @return {@link com.ibm.workplace.presence.xml.api.ActionType#ADD_ACTION ADD_ACTION}
	 */
	public ActionType getActionType(){
		return ActionType.ADD_ACTION;
	}
	
	/**
	 * Return the data to be added before the <i>targetNode</i> given 
	 * by the xpath.
	 * @return Returns the data.
	 */
	public XMLFragment getData() {
		return _data;
	}
	/**
	 * Return position index 
	 * @return Returns posIndex.
	 */
	public int getPositionIndex() {
		// Returned exactly as stored; callers compare it against the two position constants.
		return _posIndex;
	}
}
