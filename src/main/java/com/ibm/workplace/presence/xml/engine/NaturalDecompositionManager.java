package com.ibm.workplace.presence.xml.engine;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
  * This class manages all ND for all content types.
  */
public class NaturalDecompositionManager{

	private static final Logger _logger = Logger.getLogger(NaturalDecompositionManager.class.getName());
	
	/**
	 * There are different Content Type for different events 
	 * so this hash take the event name as the key and return 
	 * map in which content type is the key.
	 */
	private Map _eventName2Ct2Nd = new HashMap();
	
	private static NaturalDecompositionManager _instance;
	
	static {
		// The single instance is created once, when the class is loaded.
		_instance = new NaturalDecompositionManager();
	}
	
	private NaturalDecompositionManager(){	
	}
	
	public static NaturalDecompositionManager getInstance(){
		return _instance;
	}
	
	/**
	 * @param eventName The id of the event being published
	 * @param ct The content type of the published document
	 * 
	 * @return Return the <b>ND</b> for the combination event name , content type.
	*/
	public NaturalDecomposition getNaturalDecomposition(String eventName, String ct){
		// A null event name or content type never matches, so no lookup is done.
		if(eventName == null || ct == null){
			return null;
		}
		
		//events with the same name share the set of possible CT 
		Map cts = (Map)_eventName2Ct2Nd.get(eventName);
		
		//no natural decomposition is current registered for this event
		if(cts == null){
			if(_logger.isLoggable(Level.FINE)){
				_logger.log(Level.FINE, "There is no Natural Decomposition for event name : \"{0}\" , content type : \"{1}\" .", 
				        new Object[]{eventName, ct});
			}

			return null;
		}
		
		NaturalDecomposition result = (NaturalDecomposition)cts.get(ct);
		//no natural decomposition is current registered for this combination
		//of event name and content type
		if(result == null){
			if(_logger.isLoggable(Level.FINE)){
				_logger.log(Level.FINE, "There is no Natural Decomposition for event name: \"{0}\" , content type : \"{1}\" .", 
				        new Object[]{eventName, ct});
			}
			
			return null;
		}

		if(_logger.isLoggable(Level.FINE)){
			_logger.log(Level.FINE, "Requested event name \"{0}\" , return {1}", new Object[]{eventName, result});
		}
	
		return result;
	}
	
	/**
	 * Register a <b>ND</b> for the combination of event name and content type.
	 * It replaces the <b>ND</b> for the combination event name , content type if it is registered before.
	 * @param name The name of the event
	 * @param ct The content type
	 * @param nd The <b>ND</b> for this event name , content type
	*/
	public void registerNewND(String name, String ct , NaturalDecomposition nd){
		//events with the same name share the set of possible CT 
		Map cts = (Map)_eventName2Ct2Nd.get(name);
		//first CT for that event name
		if(cts == null){
			//adding a new mapping
			cts = new HashMap();
			// The per-event map is created on the first registration for that event name; later
			// content types for the same event are added to it.
			_eventName2Ct2Nd.put(name, cts);
		}
		
		// A second registration for the same name and content type replaces the earlier one. A
		// null name or content type is stored but can never be returned by
		// getNaturalDecomposition, which rejects null arguments.
		cts.put(ct, nd);
		
		if(_logger.isLoggable(Level.FINE)){
			_logger.log(Level.FINE, 
					"Register new natural decomposition \"{2}\", event name : \"{0}\" , content type :\"{1}\"", 
					new Object[]{name, ct, nd});
		}
	}
}
