package com.ibm.workplace.presence.xml.partial;

import com.ibm.workplace.presence.xml.api.Action;
import com.ibm.workplace.presence.xml.api.NamespaceHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Logger;

/**
 * Class representing an instruction set for a "partial update" in the 
 * composing document.
 */
public class InstructionSet {
	public static final Logger _logger = Logger.getLogger(InstructionSet.class.getName());
	/** Node name for an instruction set*/
	public static final String NODE_NAME = "instruction-set";
	/** instruction set's version tag*/
	public static final String VERSION = "version";
	/** instruction set's entity tag*/
	public static final String ENTITY = "entity";
	
	/**
	 * Starts as an empty list; setActions swaps in the caller's collection as is, so later adds go
	 * straight into that collection.
	 */
	private Collection _actions ;
	private String _entity ;
	private String _version ;
	private NamespaceHandler _namespaceHandler ;
	/**
	 * Built a container
	 * 	@param version version of the instruction set
	 * @param entity entity targetted
	 * @param namespaceResolver namespace resolver
	 */
	public  InstructionSet(String version, String entity,NamespaceHandler namespaceResolver){
		_version = version ;
		_entity = entity ;
		_namespaceHandler = namespaceResolver;
		_actions = new ArrayList();
	}

	/**
	 * Return the collection of action in this container
	 * @return the collection of action in this container
	 */
	public Collection getActions(){
		// Returns the live collection, so anything a caller adds to it skips the null check in
		// addAction.
		return _actions;
	}
	/**
	 * Add an action in this container
	 * @param action
	 */
	public void addAction(Action action){
		// Null actions are dropped without notice, so this method never puts a null entry into the
		// set.
		if(action!=null) {
			_actions.add(action);
		}
	}
	/**
	 * Return the entity on which it should be applied
	 * @return the entity on which it should be applied
	 */
	public String getEntity(){
		return _entity ;
	}
	/**
	 * Get the version tag on this instruction set
	 * @return the version tags
	 */
	public String getVersion(){
		return _version ;
	}
	/**
	 * Set the actions defined in this set
	 * @param set set of Action to performed
	 */
	public void setActions(Collection set){
		_actions = set ;
	}
	/**
	 * Return the namespace handler associated to this instruction set.
	 * @return the namespace handler associated to this instruction set
	 */
	public NamespaceHandler getNamespaceHandler(){
		return _namespaceHandler;
	}
}
