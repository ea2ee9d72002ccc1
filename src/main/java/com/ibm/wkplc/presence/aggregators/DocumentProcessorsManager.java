package com.ibm.wkplc.presence.aggregators;

import com.ibm.wkplc.presence.configuration.DocumentProcessorConfiguration;
import com.ibm.workplace.presence.api.aggregator.DocumentProcessor;
import com.ibm.workplace.presence.api.aggregator.DocumentProcessorFactory;
import com.ibm.workplace.presence.api.aggregator.RequestInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A Manager class that manipulates the document before its escaped
 * by the client.
 */
public class DocumentProcessorsManager {
    
    private static final Logger _logger =
                       Logger.getLogger(DocumentProcessorsManager.class.getName(),
                                        "com.ibm.wkplc.presence.resource.messages");

    /**
     * Eager singleton: the constructor runs init(), so configuration is read once when the class
     * loads. Factories registered in configuration after that are never picked up.
     */
    private static DocumentProcessorsManager _instance =
                new DocumentProcessorsManager();


    /**
     * Map key is the event name , the value hold map of content types.  Event>ContenType>Factory>
     */
    private Map _event2DocProcesFactories = new HashMap();

    /**
     * Cashed supported content types. 
     */
    private Set _supportedContentTypes = new HashSet();


    private DocumentProcessorsManager() {
        init();

    }


    public static DocumentProcessorsManager getInstance() {
        return _instance;
    }


    /**
     * @param document the original document that was build by the presence engine.
     * @param requestInfo
     * @return manipulated document
     */
    public String manipulateDocument(String document,
                                     RequestInfo requestInfo){

        if (_logger.isLoggable(Level.FINEST)) {
            _logger.log(Level.FINEST,
                        "Starting to process document \"{0}\", Request information \"{1}\"  .",
                        new Object[] { document, requestInfo });
        }

        // requestInfo must not be null; this is its first dereference.
        String event = requestInfo.getPresenceType();
        String ct = requestInfo.getRequestedContentType();

        String result = document;


        // figuring the document processors that should handle this.

        LinkedList processors = getDocumentProcessorFactories(event, ct);


        // A null list means a null event, a null content type or no registration for them. The
        // document is then returned as given.
        if (processors == null || processors.isEmpty()) {
            // no documents processor for this content type or event.
            return document;
        }

        else {

            // found document processer for the event/content type , start
            // process the document ...
            int numberOfPocPro = processors.size();
            // Factories run in the order init() registered them, and each processor receives the
            // previous one's output. The result is therefore a chain, and reordering the
            // configuration changes the output.
            for (int i = 0; i < numberOfPocPro; i++) {

                DocumentProcessorFactory docPoFactory =
                    (DocumentProcessorFactory)processors.get(i);

                // Processors are taken from the factory and handed back after use. If
                // manipulateDocument throws, every processor is still handed back before the
                // exception propagates.
                DocumentProcessor[] docPo = docPoFactory.getDocumentProcessor();

                int j = 0;
                try {
                    for (; j < docPo.length; j++) {

                        DocumentProcessor processor = docPo[j];

          
                        result =
                                processor.manipulateDocument(result, requestInfo);
                        // free the processor and make it available for the next
                        // consumers.
                        docPoFactory.setDocumentProcessor(processor);
                    }
                } finally {
                    // hand back the processor that threw and those not used yet.
                    for (; j < docPo.length; j++) {
                        docPoFactory.setDocumentProcessor(docPo[j]);
                    }
                }
            }

            if (_logger.isLoggable(Level.FINEST)) {

                _logger.log(Level.FINEST,
                            "Finish processing document :\"{0}\".", result);
            }

            return result;

        }


    }


    /**
     * Initializing DocumentProcessorsManager
     */
    private void init() {

        if (_logger.isLoggable(Level.FINER)) {
            _logger.log(Level.FINER,
                        "Starting to initialize DocumentProcessorsManager");
        }

        DocumentProcessorConfiguration docManCfg =
            DocumentProcessorConfiguration.getInstance();

        /** Collection contains document processors'factories class names*/
        Collection documentProcessorsClassNames =
            docManCfg.getRegisteredDocumentProcessors();

        // A class name that fails to load is logged and skipped, so one bad entry does not stop
        // the rest from registering.
        Iterator iter = documentProcessorsClassNames.iterator();
        while (iter.hasNext()) {

            String docProcClassName = (String)iter.next();
            DocumentProcessorFactory dpFactory =
                initDocumentProcessorFactory(docProcClassName);
            if (dpFactory == null) {

                if (_logger.isLoggable(Level.FINE)) {
                    _logger.log(Level.FINE,
                                "Document factory null , name : {0}",docProcClassName );
                }
                continue;
            }

            // The event name is stored in lower case, since lookups lowercase the requested event.
            String eventName = dpFactory.getEventName();
            if (eventName != null) {
                eventName = eventName.toLowerCase();
            }

            DocumentProcessor[] dp = dpFactory.getDocumentProcessor();

            // A factory with no processors registers nothing, not even its event.
            if (dp.length == 0) {

                continue;
            }

            // All processors represent document processor factory has the same
            // features, so it's enough to check the first processor.
            Collection suppCtsRaw = dp[0].getContentTypes();


            // A null collection is skipped. An empty one still reaches initSupportedCts and
            // registers the event with no content types.
            if (suppCtsRaw == null) {
                if (_logger.isLoggable(Level.WARNING)) {
                    _logger.log(Level.WARNING,
                                "Document processor \"{0}\" doesnt support any content types !",
                                docProcClassName);
                }
                continue;
            }

            initSupportedCts(eventName, suppCtsRaw, dpFactory);
        }


    }


    /**
     * Every content type is lowercased before it is stored. A null entry throws
     * NullPointerException, and since this runs from the constructor, the singleton then fails to
     * initialize.
     */
    private void initSupportedCts(String eventName, Collection suppCtsRaw,
                                  DocumentProcessorFactory dpFactory) {
        // content types are kept in lower case.
        Collection suppCts = new ArrayList();
        Iterator iterator = suppCtsRaw.iterator();
        while (iterator.hasNext()) {
            String cts = (String)iterator.next();
            suppCts.add(cts.toLowerCase());
        }


        /** Adding Supported content types to cashed supported types .*/
        _supportedContentTypes.addAll(suppCts);


        // An existing map is reused, so several factories for one event accumulate instead of
        // replacing each other.
        Map ct2DocProsCfgEle = ((Map)_event2DocProcesFactories.get(eventName));

        if (ct2DocProsCfgEle == null) {
            ct2DocProsCfgEle = new HashMap();

        }


        Iterator iterator1 = suppCts.iterator();

        while (iterator1.hasNext()) {

            String name = (String)iterator1.next();
            // list of document processor.
            LinkedList processors =
                (LinkedList)ct2DocProsCfgEle.get(name);

            if (processors == null) {
                processors = new LinkedList();
                ct2DocProsCfgEle.put(name, processors);
            }
            // A content type listed twice by one factory adds that factory twice, and it then runs
            // twice on each document.
            processors.add(dpFactory);
        }

        // register the content type map for the event.
        _event2DocProcesFactories.put(eventName, ct2DocProsCfgEle);
    }

    private DocumentProcessorFactory initDocumentProcessorFactory(String name) {


        if (name == null) {
            if (_logger.isLoggable(Level.SEVERE)) {
                _logger.log(Level.SEVERE, "Fail to load DocumentProcessor by its class name : \"{0}\" , class name is null please check configuration.",
                                name);
            }
            return null;
        }

        DocumentProcessorFactory res = null;


        try {
            // trim() allows whitespace around names in configuration. The class needs an
            // accessible no-argument constructor.
            Class c = Class.forName(name.trim());
            Object ins = c.newInstance();
            // The instance is created before the type check, so its constructor runs even when it
            // is then rejected.
            if (!(ins instanceof DocumentProcessorFactory)) {
                if (_logger.isLoggable(Level.SEVERE)) {
                    _logger.log(Level.SEVERE, "Document Processor factory \"{0}\" doesn\'t implement DocumentProcessorFactory interface !",
                                    name);
                }
                return null;
            }

            res = (DocumentProcessorFactory)ins;
        }

       catch (ClassNotFoundException e) {
            if (_logger.isLoggable(Level.SEVERE)) {
                _logger.log(Level.SEVERE, "Fail to load DocumentProcessor by its class name : \"{0}\" , couldn\'t find the class please check configuration.",
                                name);
            }
        }

       catch (IllegalAccessException e) {
           if (_logger.isLoggable(Level.SEVERE)) {
               _logger.log(Level.SEVERE,
                           "Fail to load DocumentProcessor by its class name : \"{0}\" , got illegal access exception please check configuration.",
                           name);
           }
        }

       catch (InstantiationException e) {
           if (_logger.isLoggable(Level.SEVERE)) {
               _logger.log(Level.SEVERE, "Fail to load DocumentProcessor by its class name : \"{0}\" , fail to instantiate the class please check configuration.",
                               name);
           }
       }

        // Returns null on any failure; init() skips null results.
        return res;


    }


    /**
     * Returns the overall supported content types (merged , manipulated types)
     * @return the overall supported content types (merged ,
     * manipulated types)
     */
    public Set getSupportedContentTypes() {

        // Returns the internal set itself, so changes made by the caller alter the manager's
        // state.
        return _supportedContentTypes;

    }


    /**
     * Returns all event names that related to any of document processors 
     * factories.
     * @return Collection contains strings represents the event names that 
     *          related to document processors factories.
     */
    public Collection getRegisteredEventNames() {
        // A live view of the internal map's keys. It includes events registered with an empty
        // content-type map.
        return _event2DocProcesFactories.keySet();
    }


    /**
     * Returns the document processor factories responsible to manipulate documents
     * that belongs to the same event and same content type.
     * Null will be returned if any argument is null or there is no document
     * processors working on the same event and same content-type or both.
     * @param event name
     * @param ct content type
     * @return list of document processor factories
     */
    public LinkedList getDocumentProcessorFactories(String event,
                                                    String ct) {

        // Both arguments are lowercased for lookup. The list returned is the internal one, not a
        // copy.
        if (event == null || ct == null) {
            return null;
        }

        // filtering according to the request type.
        Map cts =
            (Map)_event2DocProcesFactories.get(event.toLowerCase());


        if (cts == null) {

            return null;
        }

        // filtering according to the content type.
        LinkedList docProcs =
            (LinkedList)cts.get(ct.toLowerCase());

        return docProcs;

    }


    /**
     * Returns supported content type names for eventNmae.
     * 
     * @param eventName
     * @return
     */
    public Collection getContentType(String eventName) {
        if (eventName == null) {
            return null;
        }

        // filtering according to the request type.
        Map cts =
            (Map)_event2DocProcesFactories.get(eventName.toLowerCase());


        if (cts == null) {

            return null;
        }
        // The keys are the lowercased content types, as a live view.
        return cts.keySet();
    }


}
