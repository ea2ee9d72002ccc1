package com.ibm.wkplc.presence.util;

import com.ibm.wkplc.presence.aggregators.AggregatorManager;
import com.ibm.wkplc.presence.aggregators.DocumentProcessorsManager;
import com.ibm.wkplc.presence.aggregators.PresenceNDCfg;
import com.ibm.wkplc.presence.configuration.ConfigurationManager;
import com.ibm.wkplc.presence.configuration.NaturalDecompositionConfiguration;
import com.ibm.wkplc.presence.configuration.jmx.PresenceJMXManager;
import com.ibm.workplace.presence.api.service.ejb.StorageEngineLocal;
import com.ibm.workplace.presence.xml.engine.NaturalDecomposition;
import com.ibm.workplace.presence.xml.engine.NaturalDecompositionManager;
import com.ibm.workplace.presence.xml.util.NamaspaceHandlerImpl;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class initializes the presence system components at startup.
 */
public class SystemInitializer
{	
    private static final Logger _logger = Logger.getLogger(SystemInitializer.class.getName(), "com.ibm.wkplc.presence.resource.messages");
	
    /**
     * Both limits stay 0 until systemInit reads them from a storage engine. If no engine is found,
     * they keep their previous values.
     */
    private static int _documentColumnLength = 0;
    private static int _fullDocumentColumnLength = 0;
    
    /** 
     * Getter for database limitation for a presence segement (byte size) 
     * @return the column size in bytes
     */
    public static int getDocumentColumnLength()
    {
        return _documentColumnLength;
    }
    
    /** 
     * Getter for database limitation for varchar full document (byte size) 
     * @return the column size in bytes
     */
    public static int getFullDocumentColumnLength()
    {
        return _fullDocumentColumnLength;
    }
    
    /**
     * Test if the system has been initialized properly.
     * @return if the system started properly
     */
    public static boolean isSystemInitialized()
    {
        return ConfigurationManager.getInstance().isConfigurationValid();
      
    }
    /**
     * To do in order to have the system runnable properly.
     * 1. load configuration
     * 2. Setup and initialized the ND configuration (ND engine)
     * 3. Initialized the AggregatorManager, DocumentProcessorManager and ServiceLocator
     * 4. Initialize the database and read its column size limits
     * 5. Cache the ejb homes
     * @return the time spent in each initialization step
     */
    public static Map systemInit()
    {
    	if(_logger.isLoggable(Level.INFO)) 
    	{
    		_logger.log(Level.INFO, "info.starting");
    	}
    	
    	long before;

    	// A TreeMap orders entries by step label, not by run order. For example, "Aggregator
    	// Manager initialization" is iterated before "Configuration initialization".
    	Map time = new TreeMap();

    	// Initialized the configuration
    	before= System.currentTimeMillis();
    	// The later steps run whatever this step's outcome; isSystemInitialized reports whether
    	// the configuration is valid.
    	ConfigurationManager.getInstance().initializationaAllConfiguration();
		time.put("Configuration initialization", new Long(System.currentTimeMillis()-before));
		
        // Setup natural decomposition configuration (ND engine)
    	before= System.currentTimeMillis();
		setupNDCfg();
		time.put("Natural Decomposition initialization", new Long(System.currentTimeMillis()-before));

        // Initialize the AggregatorManager
    	before= System.currentTimeMillis();
		AggregatorManager.getInstance();
		time.put("Aggregator Manager initialization", new Long(System.currentTimeMillis()-before));

        // Initialize the DocumentProcessorManager
		before= System.currentTimeMillis();
		DocumentProcessorsManager.getInstance();
		time.put("Document Processor Manager initialization", new Long(System.currentTimeMillis()-before));

		// Initialize the service locator
		before= System.currentTimeMillis();
		// The first call triggers class initialization, which creates the InitialContext. A naming
		// failure there surfaces as an unchecked error and ends systemInit.
		ServiceLocator.getInstance();
		time.put("Service Locator initialization", new Long(System.currentTimeMillis()-before));
		
		// Initialize database
		before= System.currentTimeMillis();
		StorageEngineLocal storageEngine = ServiceLocator.getInstance().locateStorageEngine();
		
		// A missing engine and a failed initDatabase are handled the same way: both are logged and
		// sent as a JMX message, but startup continues.
		if(storageEngine == null || !storageEngine.initDatabase()) 
		{
			if(_logger.isLoggable(Level.SEVERE))
            {
				_logger.log(Level.SEVERE, "error.init.database");
            }
			
			PresenceJMXManager.getInstance().sendMessage(Level.SEVERE, "error.init.database", null, "", SystemInitializer.class.getName());
		}
		
		// Cache the database column size limits
		if (storageEngine != null)
		{
		// These sizes are read whenever an engine was found, even if initDatabase returned false.
		_documentColumnLength = storageEngine.getColumnSize("PUBLISH", "DOCUMENT");
        if (_logger.isLoggable(Level.FINER))
		{
        	_logger.log(Level.FINER, "***** Database limitation for a presence segment is {0} bytes *****", new Object[]{new Integer(_documentColumnLength)});
		}
        
        _fullDocumentColumnLength = storageEngine.getColumnSize("FULLDOC", "DOC_SMALL");
        if (_logger.isLoggable(Level.FINER))
		{
        	_logger.log(Level.FINER, "***** Database limitation for varchar full document is {0} bytes *****", new Object[]{new Integer(_fullDocumentColumnLength)});
		}
		}
		
		// This interval covers the engine lookup, database initialization and both column size
		// queries.
		time.put("StorageEngine initialization", new Long(System.currentTimeMillis()-before));

		// Cache ejb for a higher performance
		cacheEjb();
		
		return time;
    }

    /**
     * Registers a natural decomposition for every configured event name and content type.
     *
     */
    @SuppressWarnings("unchecked")
	public static void setupNDCfg()
    {
    	// Register the presence ND configuration
    	PresenceNDCfg.registerPresenceCFG();
    	
    	// Go through the list of event name
		NaturalDecompositionConfiguration ndcfg = NaturalDecompositionConfiguration.getInstance();
		Collection events = ndcfg.getRegisteredEvent();

		Iterator iter = events.iterator();
		while (iter.hasNext()) 
		{
			String event = (String)iter.next();
			if(_logger.isLoggable(Level.FINEST))
			{
				_logger.log(Level.FINEST, "Event name \"{0}\".", event);
			}
			
			Collection cts = ndcfg.getContentType(event);
			// An event with no content types registers no decomposition.
			if(cts == null) 
			{
				if(_logger.isLoggable(Level.FINE))
				{
					_logger.log(Level.FINE, "ND Error - There is no content type registered for the event name \"{0}\".", event);
				}
				
				continue;
			}

			// Get the content type list for this event
			Iterator iterator = cts.iterator();
			
			while (iterator.hasNext()) 
			{
				String ct = (String)iterator.next();
				if(_logger.isLoggable(Level.FINEST))
				{
					_logger.log(Level.FINEST, "Content Type \"{0}\".", ct);
				}
				
				// Build the namespace
				Map nss = ndcfg.getNamespacesForEvent(event, ct);
				if(nss == null) 
				{
					if(_logger.isLoggable(Level.FINEST))
					{
						_logger.log(Level.FINEST, "ND Error - There are no namespaces define for event name \"{0}\" content type \"{1}\"", new Object[]{event, ct});
					}
					
					// A content type with no namespaces gets no decomposition; the other content
					// types of the same event are still registered.
					continue;
				}

				// Get xpath information and create new ND
				Map xpth = ndcfg.getSegmentXpath(event, ct);
				NaturalDecomposition nd = new NaturalDecomposition(event, xpth, new NamaspaceHandlerImpl(nss));

				NaturalDecompositionManager.getInstance().registerNewND(event, ct, nd);
			}
		}
    }
 

    /**
     * Cache ejb for a higher performance
     */
    private static void cacheEjb()
    {
		// Cache ejb
    	ServiceLocator.getInstance().locateJmsPublisher();
    	// Each call caches the home for its name and creates an EJB object that is discarded. The
    	// storage engine home is already cached by the database step.
    	ServiceLocator.getInstance().locatePresenceServices();
    	ServiceLocator.getInstance().locateRegisterServices();
    	ServiceLocator.getInstance().locateStorageEngine();
    }
    
}
