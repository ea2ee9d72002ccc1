package com.ibm.workplace.presence.xml.api;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Defines a type of action that can be performed on
 * segment.
*/
public class ActionType
	implements Serializable
{
	/**
	 * Add action type
	*/
	public static final ActionType ADD_ACTION =
		new ActionType(ActionType.ADD_ACTION_INDEX);
	/**
	 * Remove action type
	*/
	public static final ActionType REMOVE_ACTION =
		new ActionType(ActionType.REMOVE_ACTION_INDEX);
	
	/**
	 * Replace action type
	*/
	public static final ActionType REPLACE_ACTION =
		new ActionType(ActionType.REPLACE_ACTION_INDEX);
	
	
	/**
	 * this is the index for Add Action type
	*/
	public static final int ADD_ACTION_INDEX = 0;
	
	/**
	 * this is the index for remove Action type
	*/
	public static final int REMOVE_ACTION_INDEX = 2;
	
	/**
	 * this is the index for replace action type
	*/
	public static final int REPLACE_ACTION_INDEX = 1;
	private int _index;
	
	/**
	 * Keep this value fixed so that instances serialized earlier can still be read back.
	 */
	private static final long serialVersionUID = 6844406310417771848L;

	/**
	 * Constructor of action type
	*/
	private ActionType(int index)
	{
		_index = index;
	}
    
    /**
     * Returns the integer representation of this action
     * 
	 * @return the index of the action's type
	*/
	public int getIndex()
	{
		return _index;
	}
	
	/**
	 * Resolves a deserialized instance to the matching shared constant.
	*/
	protected Object readResolve()
		throws ObjectStreamException
	{
		// Maps the index back to the shared constant, so identity checks such as action ==
		// ADD_ACTION still hold after deserialization. An unknown index keeps the deserialized
		// copy.
		switch(_index){
			case ADD_ACTION_INDEX:
				return ADD_ACTION;
			case REMOVE_ACTION_INDEX:
				return REMOVE_ACTION;
			case REPLACE_ACTION_INDEX:
				return REPLACE_ACTION;
			default:
				return this;
		}
	}
}
