/*
 * Builds comma-joined strings of the event names and content types held by AggregatorManager once,
 * when the class loads, leaving out the content type "internal". Afterwards it only serves those
 * cached strings.
 */
package com.ibm.wkplc.presence.aggregators;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AggregatorManagerUtil {

	/**
	 * Declared before the static block, so the manager is already set when init runs.
	 */
	private static AggregatorManager _aggMan = AggregatorManager.getInstance();
	
	
	private static String _eventStr = null;
	private static String _ctStr = null;
	/**
	 * These null initializers run before the static block, which comes after them in the text;
	 * moving the block above them would reset what init builds.
	 */
	private static Map _event2CT = null;
	static {
		init();
	}

	private static void init() {
		_event2CT = new HashMap();
		initEventString();
		initCtsString();
	}

	private static void initEventString() {
		StringBuffer res = new StringBuffer();
		
		Collection events = _aggMan.getRegisteredEventNames();
		for (Iterator iter = events.iterator(); iter.hasNext();) {
			String element = (String) iter.next();
			res.append(element);
			if (iter.hasNext())
				res.append(',');
			
			//init event 2 ct
			Collection ct = _aggMan.getContentType(element);
			StringBuffer event2Ct = new StringBuffer();
			for (Iterator iterator = ct.iterator(); iterator.hasNext();) {
				String curCt = (String) iterator.next();
				if (curCt.equals("internal"))
					continue;
				
				event2Ct.append(curCt);
				event2Ct.append(',');
			}
			// Trims the trailing comma, and Math.max keeps an empty list at "": for
			// ["xml","internal","text"], the stored value is "xml,text".
			_event2CT.put(element.toLowerCase()
						, event2Ct.subSequence(0, Math.max(event2Ct.length()-1, 0)).toString() );
		}
		
		_eventStr = res.toString();
	}
	
	private static void initCtsString(){
		StringBuffer res = new StringBuffer();
		Collection contents = _aggMan.getAllSupportedContentTypes();
		for (Iterator iter = contents.iterator(); iter.hasNext();) {
			String element = (String) iter.next();
			if (element.equals("internal"))
				continue;
			res.append(element);
			res.append(',');
		}
		// Same trimming over the union of all content types; the order follows HashSet iteration.
		_ctStr = res.substring(0, Math.max(res.length()-1, 0)).toString();
	}

	
	public static String getSupportedContentTypes( String event ){
		// Returns null for an unregistered event.
		return (String)_event2CT.get(event.toLowerCase());
	}

	public static String getSupportedEventsStr(){
		return _eventStr;
	}
	
	public static String getSupportedContentTypes(){
		return _ctStr;
	}
	
}
