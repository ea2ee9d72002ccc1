/*
 * Builds one shared registry, filled once when the class loads, that maps lower-cased presence
 * event names to aggregator factories, content types and the events each one includes. init
 * instantiates each configured factory class by reflection and records its content types and
 * including events, then initEventHeaders gives every remaining configured event one shared
 * default factory. generateDocument gets an aggregator through getAggregator, composes the
 * segments, hands the aggregator back through setAggregator and passes the content through
 * DocumentProcessorsManager. getRawData reads an event's stored segments plus those of its
 * including events, and every lookup lower-cases its argument.
 */
package com.ibm.wkplc.presence.aggregators;

import com.ibm.wkplc.presence.configuration.AggregatorConfiguration;
import com.ibm.wkplc.presence.configuration.NaturalDecompositionConfiguration;
import com.ibm.wkplc.presence.util.ServiceLocator;
import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.aggregator.Aggregator;
import com.ibm.workplace.presence.api.aggregator.AggregatorFactory;
import com.ibm.workplace.presence.api.aggregator.RequestInfo;
import com.ibm.workplace.presence.api.datamodel.Document;
import com.ibm.workplace.presence.api.service.ejb.StorageEngineLocal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AggregatorManager {
	private static String CLASS_NAME = AggregatorManager.class.getName();
	private static final Logger _logger =
		Logger.getLogger(CLASS_NAME, "com.ibm.wkplc.presence.resource.messages");
	
	/**
	 * Created eagerly, so init has filled every map before getInstance can return the instance.
	 */
	private static AggregatorManager _instance = new AggregatorManager();
	/**
	 * Lower-cased event name to factory; a later aggregator with the same event name replaces an
	 * earlier one, because put overwrites.
	 */
	private Map _event2AggFactories;
	/*
	 * Inverse of _event2IncludingEvent:
	 * included event name -> set( the events that include it in their document )
	 */
	private Map _event2IncludedEvent;
	/**
	 * Event name to the lower-cased names its aggregators report from getIncludingEvents; sets
	 * from aggregators sharing an event name are merged, and duplicates collapse in the HashSet.
	 */
	private Map _event2IncludingEvent;
	
	/**
	 * Union of the content types of all events, lower-cased.
	 */
	private Set _allSupportedContentTypes;
	/**
	 * Event name -> its content types. These are lower-cased for configured aggregators and for
	 * default events.
	 */
	private Map _supportEvent2ContentTypes;
	
	public static AggregatorManager getInstance(){
		return _instance;
	}

	/**
	 * The maps must exist before init runs, because init only adds to them.
	 */
	private AggregatorManager() {
		_event2AggFactories = new HashMap();
		_event2IncludedEvent = new HashMap();
		_event2IncludingEvent = new HashMap();
		_allSupportedContentTypes = new HashSet();
		_supportEvent2ContentTypes = new HashMap();
		init();
	}

	private void init() {
		if (_logger.isLoggable(Level.FINER)){
			_logger.log(Level.FINER, "Starting to initialize AggregatorManager");
		}
		
		AggregatorConfiguration aggCFG = AggregatorConfiguration.getInstance();
		Collection aggNames = aggCFG.getRegisteredAggregators();
		
		Iterator iter = aggNames.iterator();
		while (iter.hasNext()){
			String className = (String) iter.next();
			
			// A class that cannot be loaded or is not an AggregatorFactory yields null and is
			// skipped.
			AggregatorFactory aggFactory = getAggregatorFactoryInstance( className );
			if (aggFactory == null){
				if (_logger.isLoggable(Level.FINER)){
					_logger.log(Level.FINER, "Aggregator Factory null !");
				}
				continue;
			}
			
			Aggregator agg = aggFactory.getAggregator();
			if (aggFactory == null){
				if (_logger.isLoggable(Level.SEVERE)){
					_logger.log(Level.SEVERE, "Cannot initialize Aggregator Factory \"{0}\" class !", className);
				}
				continue;
			}
			
			// Lower-cased so that the map keys match the lookups, which lower-case their argument
			// too.
			String eventName = aggFactory.getEventName().toLowerCase();

            //preparing registration of aggregator factories as event headers.
			Collection suppCtsRaw = agg.getContentTypes();
            Collection includingEventsRaw = agg.getIncludingEvents();
			
			// An aggregator without content types gets no factory entry here, though its including
			// events are still registered below; its event can still receive the default factory
			// in initEventHeaders if that event is configured there.
			if (suppCtsRaw == null){
                if (_logger.isLoggable(Level.WARNING)){
                    _logger.log(Level.WARNING, "Aggregator \"{0}\" doesnt support any content types !", className);
				}
            }else{
                initContentTypes(eventName,suppCtsRaw,aggFactory);
            }
			
			if (includingEventsRaw == null){
				if (_logger.isLoggable(Level.FINE)){
					_logger.log(Level.WARNING, "Aggregator {0} doesnt have any including event", className);
				}
                // Only skips the including-event registration; the content types above are already
                // recorded.
                continue;
			}
			
			initIncludingEvent(eventName, includingEventsRaw);
		}
		
		// Must run after the loop, so that its containsKey check sees the configured aggregators
		// and leaves them in place.
		initEventHeaders();
		
		if (_logger.isLoggable(Level.FINEST)){
			_logger.log(Level.FINEST, "Finish initialize AggregatorManager");
		}
		
	}

	/**
	 * Lower-cases into a new list, so the union set and the per-event map hold the same values,
	 * e.g. "Text/XML" becomes "text/xml".
	 */
	private void initContentTypes(String eventName, Collection suppCtsRaw, AggregatorFactory aggFactory) {
		Collection suppCts = new ArrayList();
		for (Iterator iterator = suppCtsRaw.iterator(); iterator.hasNext();) {
			String element = (String) iterator.next();
			suppCts.add(element.toLowerCase());
		}
		
		_allSupportedContentTypes.addAll(suppCts);
		
		_event2AggFactories.put(eventName, aggFactory);
		_supportEvent2ContentTypes.put(eventName, suppCts);
	}

	
	
	/**
	 * Records both directions: if the aggregator for "a" reports ["B","c"], then a maps to {b,c}
	 * here, and b and c each gain a in _event2IncludedEvent.
	 */
	private void initIncludingEvent(String eventName, Collection includingEventsRaw) {
		Collection includingEvents = new ArrayList();
		for (Iterator iterator = includingEventsRaw.iterator(); iterator.hasNext();) {
			String element = (String) iterator.next();
			includingEvents.add(element.toLowerCase());
		}
		
        //handling registration of including event per event name.
		Collection registeredIncludingEvent = (Collection) _event2IncludingEvent.get(eventName);
		if (registeredIncludingEvent == null){
			registeredIncludingEvent = new HashSet();
			_event2IncludingEvent.put(eventName, registeredIncludingEvent);
		}
		 registeredIncludingEvent.addAll(includingEvents);
		 if (_logger.isLoggable(Level.FINER)){
		 	_logger.log(Level.FINER, 
		 				"Register the following including events \"{0}\" for \"{1}\"."
		 				,new Object[]{includingEvents, eventName} );
		 }
		 
		 //Handling registration of included event per event name.
        for (Iterator inter = includingEvents.iterator(); inter.hasNext();) {
            String includedEventName = (String) inter.next();
            Set currSet = (Set) _event2IncludedEvent.get( includedEventName );
            if ( currSet == null ){
                currSet = new HashSet();
                _event2IncludedEvent.put(includedEventName, currSet );
            }
            currSet.add( eventName );
            if (_logger.isLoggable(Level.FINER)){
                _logger.log(Level.FINER, 
                            "Register the following included events \"{0}\" for \"{1}\"."
                            ,new Object[]{eventName, includedEventName} );
            }
        }
        
        
	}
	
	/**
	 * One shared default factory instance serves every configured event that has no aggregator of
	 * its own. These event names and their content types are stored lower-cased.
	 */
	private void initEventHeaders(){
		
		//registering the default aggregator factory for configured events without an aggregator.
		Collection events;
		events = NaturalDecompositionConfiguration.getInstance().getRegisteredEvent();
		// A single instance serves every defaulted event; its getAggregator builds a new
		// DefaultAggregatorImpl on each call.
		AggregatorFactory def = getAggregatorFactoryInstance(DefaultAggreagtorFactory.class.getName());
		
		Iterator iter = events.iterator();
		while (iter.hasNext()){
			String rawEvent = (String) iter.next();
			String event = rawEvent.toLowerCase();
			// leave the other aggregator if it was supported.
			if (_event2AggFactories.containsKey(event)){
				continue;
			}else{
				_event2AggFactories.put(event, def);
				// this is important to describe content type of mapped event
				Collection ctsRaw = NaturalDecompositionConfiguration.getInstance().getContentType(rawEvent);
				Collection cts = new ArrayList();
				for (Iterator ctIter = ctsRaw.iterator(); ctIter.hasNext();) {
					cts.add(((String) ctIter.next()).toLowerCase());
				}
				_supportEvent2ContentTypes.put(event, cts);
				_allSupportedContentTypes.addAll(cts);
			}
		}
	}

	
	
	
	
	public Document generateDocument(ArrayList segments, RequestInfo reqInfo ){
		if (_logger.isLoggable(Level.FINEST)){
			PresenceLogging.log(Level.FINEST 
					,CLASS_NAME
					,"Start merging, inputs parameters : \"{0}\", \"{1}\" ."
					,new Object[] { segments, reqInfo } );
		}
		
		// The presence type serves as the event name; the factory lookup ignores case.
		String eventName = reqInfo.getPresenceType();
		
		Aggregator agg = getAggregator( eventName );
		
		if ( agg == null ){
			if (_logger.isLoggable(Level.FINEST)){
				PresenceLogging.log(Level.FINEST 
						,CLASS_NAME
						,"Couldn't composed document since there is no aggregator define! event {0}"
						,eventName );
			}
			return null;
		}
		
		Document fullDoc = agg.composeDocument(segments, reqInfo);
		
		// The aggregator goes back to the factory of the same event it was taken from.
		setAggregator(agg, eventName);
		
		if (fullDoc!= null){
			// Post-processing runs only when a document was composed; a null result is returned
			// unchanged.
			String s = DocumentProcessorsManager.getInstance().manipulateDocument(fullDoc.getContent(), reqInfo);
			fullDoc.setContent( s );
		}
		
		return fullDoc;
	}
	
	/**
	 * 
	 * @param presenceId
	 * @param presenceType
	 * @return list of presence documents for the given eventname and subevent names
	 */
	public ArrayList getRawData(String presenceId, String presenceType){
		StorageEngineLocal storageEngine= ServiceLocator.getInstance().locateStorageEngine();
		if(storageEngine == null)
		{
			if (_logger.isLoggable(Level.FINE)){
				PresenceLogging.log(Level.FINE, CLASS_NAME, "StorageEngineLocal is not found");
			}
			return null;
		}
		
		if (_logger.isLoggable(Level.FINER)){
			PresenceLogging.log(Level.FINER, CLASS_NAME, "Reading presence documents from storage, presenceId=[{0}]", presenceId);
		}
		
		// The event's own segments come first, and the documents of its including events are
		// appended after them in set iteration order.
		ArrayList segments = storageEngine.getPresenceDocuments(presenceId, presenceType);
		
		Collection events = getIncludingEvents(presenceType);
		
		// Without including events, only the event's own documents are returned.
		if ( events == null || events.isEmpty() ){
			return segments;
		}
		
		for (Iterator i = events.iterator(); i.hasNext();) {
			String eventName = (String) i.next();
			ArrayList c = storageEngine.getPresenceDocuments(presenceId, eventName);
			segments.addAll(c);
		}
		
		return segments;
	}
	
	
	/**
	 * this method will construct Aggregator instance to perform
	 * merge/diff check according to aggregator specified configuration.
	 * 
	 * If no aggregator factory is found for the event, null is returned.
	 * @param eventName
	 * @return the Aggregator for the event
	 */
	public Aggregator getAggregator(String eventName) {
		if (_logger.isLoggable(Level.FINEST)){
			PresenceLogging.log(Level.FINEST
						, CLASS_NAME
						,"getAggregator(), parameters: event:\"{0}\". "
						,eventName );
		}
		
		  // get AggregatorFactory object
			Aggregator agg = null;
			AggregatorFactory factory = getAggregatorFactory(eventName);
			
			// can end up here if the event is not supported.
			if ( factory == null ){
				if (_logger.isLoggable(Level.FINE)){
					PresenceLogging.log(Level.FINE
						, CLASS_NAME
						,"getAggregator(),Couldn't find aggregator factory for event:\"{0}\" ."
						,eventName );
				}
				return null;
			}
			
			// Whether this is a new or a reused instance depends on the factory.
			agg = factory.getAggregator();
			
			if (_logger.isLoggable(Level.FINEST)){
				PresenceLogging.log(Level.FINEST
										,CLASS_NAME
										,"getAggregator() returned aggregator class name: \"{0}\"."
										,agg.getClass().getName() );
			}
			
			return agg;
	}

	/**
	 * Gives the aggregator back to the factory registered for the event; a null aggregator or an
	 * unknown event only logs and returns.
	 */
	public void setAggregator(Aggregator agg, String event){

		if (agg == null){
			if (_logger.isLoggable(Level.SEVERE)){
				PresenceLogging.log(Level.SEVERE, CLASS_NAME, "Return null aggregator !!");
			}
			return;
		}
		
		if (_logger.isLoggable(Level.FINEST)){
			PresenceLogging.log(Level.FINEST, CLASS_NAME, "Return Aggregator class name: \"{0}\" ", agg.getClass().getName());
		}
		
		if (_logger.isLoggable(Level.FINER)){
			PresenceLogging.log(Level.FINER, CLASS_NAME, "Return Aggregator , event:\"{0}\" , Aggregator name:\"{1}\"."
										,new Object[]{event,agg.getClass().getName()} );
		}
		
		//get back the aggregator to factory
		AggregatorFactory aggFactory = getAggregatorFactory(event);
		if (aggFactory == null){
			if (_logger.isLoggable(Level.FINE)){
				PresenceLogging.log(Level.FINE, CLASS_NAME, "Couldn't find aggregator factory for \"{0}\" , remove aggregator \"{1}\" . "
										,new Object[]{event,agg.getClass().getName()} );
			}
			return;
		}
		
		aggFactory.setAggregator(agg);
	}

	/**
	 * Loads the trimmed class name and calls its no-argument constructor; the logged failures and
	 * a class that does not implement AggregatorFactory all return null.
	 */
	private AggregatorFactory getAggregatorFactoryInstance( String name ) {

		if (name == null){
			if (_logger.isLoggable(Level.SEVERE)){
				_logger.log(Level.SEVERE, "Fail to load aggregator by its class name : \"{0}\" , class name is null please check configuration.", name);
			}
			return null;
		}
		
		AggregatorFactory res = null;
		try {
			Class c = Class.forName(name.trim());
			Object ins = c.newInstance();
			
			if (!( ins instanceof AggregatorFactory )){
				if (_logger.isLoggable(Level.SEVERE)){
					_logger.log(Level.SEVERE, "Aggregotor factory \"{0}\" doesn't implement AggregatorFactory interface !", name);
				}
				return null;
			}
			res = (AggregatorFactory)ins;
		} catch (ClassNotFoundException e) {
			if (_logger.isLoggable(Level.SEVERE)){
				_logger.log(Level.SEVERE, "Fail to load aggregator by its class name : \"{0}\" , couldn't find the class please check configuration."
											, name );
			}
		} catch (IllegalAccessException e) {
			if (_logger.isLoggable(Level.SEVERE)){
				_logger.log(Level.SEVERE, "Fail to load aggregator by its class name : \"{0}\" , got illegal access exception please check configuration."
											, name );
			}
		} catch (InstantiationException e) {
			if (_logger.isLoggable(Level.SEVERE)){
				_logger.log(Level.SEVERE, "Fail to load aggregator by its class name : \"{0}\" , fail to instantiate the class please check configuration."
											, name );
			}
		}		
		return res;
	}
	
	/**
	 * Returns the live key set of the factory map in HashMap order; AggregatorManagerUtil builds
	 * its strings from it.
	 */
	public Collection getRegisteredEventNames(){
		return _event2AggFactories.keySet();
	}
	
	public Collection getContentType( String eventName ){
		if (eventName == null)
			return null;
		
		// Stored values are lower-cased, and an unknown event gives null.
		Collection cts = (Collection)_supportEvent2ContentTypes.get(eventName.toLowerCase());
		if (cts == null){
			return null;
		}
		
		return cts;
	}
	
	public AggregatorFactory getAggregatorFactory( String event ){
		if (event == null)
			return null;
		
        return (AggregatorFactory) _event2AggFactories.get( event.toLowerCase() );
	}
	
	/**
	 * Returns the internal set itself, not a copy.
	 */
	public Set getAllSupportedContentTypes(){
		return _allSupportedContentTypes;
	}
	
	
	public Collection getIncludingEvents( String event ){
		if (event == null)
			return null;
		
		// With the example above, "A" returns {b,c}; an event without including events returns
		// null.
		return (Collection) _event2IncludingEvent.get( event.toLowerCase() );
	}
	
	public Collection getIncludedEvents( String event ){
		if (event == null)
			return null;
		
		// With the example above, "b" returns {a}.
		return (Collection) _event2IncludedEvent.get( event.toLowerCase() );
	}
	

	public boolean isSupportedContentType( String event, String contentType ){
		if (event == null || contentType == null)
			return false;
		
		Collection c = (Collection)_supportEvent2ContentTypes.get(event.toLowerCase());
		if (c == null)
			return false;
		
		// Only the content type is trimmed; the event name is lower-cased but not trimmed.
		return c.contains( contentType.toLowerCase().trim() );
	}
	
	public boolean isSupportedEventHeader( String event ){
		if ( event == null )
			return false;
		
		Collection events = getRegisteredEventNames();
		// True exactly when a factory is registered for the event.
		return events.contains( event.toLowerCase() );
	}
}
