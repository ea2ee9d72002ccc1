/*
 * Builds per-event lookup tables once, when the class is initialized. For each event package and
 * content type there is a prefix-to-namespace map and a map from XPath expression to its
 * unique-element attribute. The constructor fetches the XML text stored under this class's name,
 * and parse turns it into a DOM with external entities disabled. parseDocument fills the two outer
 * maps, which always receive the same event and content-type keys. Lookups return null for null
 * arguments or unknown events. Parse failures are logged at SEVERE and rethrown as
 * ConfigurationParseException, which escapes class initialization.
 */
package com.ibm.wkplc.presence.configuration;

import java.io.IOException;
import java.io.StringReader;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class NaturalDecompositionConfiguration {
	
	private static final Logger _logger = Logger.getLogger(NaturalDecompositionConfiguration.class.getName(),
    "com.ibm.wkplc.presence.resource.messages");
	
	/**
	 * Created during class initialization, so a ConfigurationParseException from the constructor
	 * surfaces as ExceptionInInitializerError.
	 */
	private static NaturalDecompositionConfiguration _instance = new NaturalDecompositionConfiguration();
	//First key is event , value is map. Map key is Content Type ,  value is map of prefix to namespace
	private Map _event2nss = new HashMap();
	/**
	 * Same two-level shape as _event2nss, but each inner value maps an XPath expression to its
	 * unique-element attribute.
	 */
	private Map _event2SegmentXpath  = new HashMap();
	
	public static NaturalDecompositionConfiguration getInstance(){
		return _instance;
	}
	
	private NaturalDecompositionConfiguration(){
		String xmlString = ConfigurationManager.getInstance().getConfigurationByClassName(this.getClass().getName());
		if(_logger.isLoggable(Level.FINEST)){
			_logger.log(Level.FINEST, 
					new StringBuffer().append("NaturalDecompositionConfiguration - xmlString -").append(xmlString).toString());
		}
		parse(xmlString);
	}
	
	/**
	 * Two lookups, by event then by content type; an unknown content type also yields null through
	 * the second get.
	 */
	public Map getSegmentXpath (String event , String contentType){
		if(event == null || contentType == null){
			return null;
		}
		Map ctsMap = (Map)_event2SegmentXpath.get(event);
		if(ctsMap == null){
			if(_logger.isLoggable(Level.FINER)){
				 _logger.log(Level.FINER, "There is no namespace register for evnet: {0} , content {1}", new Object[]{event,
						                            contentType});
			 }
			return null;
		}
		return (Map)ctsMap.get(contentType);
	}
	  
	/**
	 * In the returned map, the empty-string key holds the default namespace and the other keys are
	 * prefixes.
	 */
	public Map getNamespacesForEvent(String event , String contentType){
		if(event == null || contentType == null){
			return null;
		}
		Map ctsMap = (Map)_event2nss.get(event);
		if(ctsMap == null){
			if(_logger.isLoggable(Level.FINER)){
				 _logger.log(Level.FINER, "There is no namespace register for evnet: {0} , content {1}", new Object[]{event,
						                            contentType});
			 }
			return null;
		}
		return (Map)ctsMap.get(contentType);
	}
	
	/**
	 * A read-only view over the live key set; it includes events that declared no content types,
	 * because the event key is added before the content-type loop.
	 */
	public Collection getRegisteredEvent(){
		return Collections.unmodifiableCollection(_event2nss.keySet());
	}
	
	private void parseDocument(Document doc) {
	    NodeList nds = ConfigurationManager.findAddress("//event-packages/natural-decomposition",doc);
	    int size = nds.getLength();
	    for(int i = 0 ; i< size ;i++){
	    	Element nd = (Element)nds.item(i);
	    	String event = nd.getAttribute("event-name"); 
	    	// Get-or-create, so several natural-decomposition elements with the same event-name
	    	// merge into the same inner maps.
	    	Map cts_def = (Map)_event2nss.get(event);
	    	if(cts_def == null){
	    		cts_def = new HashMap();
	    		_event2nss.put(event,cts_def);
	    	}
	    	
	    	Map xpath_definition = (Map)_event2SegmentXpath.get(event);
	    	if(xpath_definition == null){
	    		xpath_definition = new HashMap();
	    		_event2SegmentXpath.put(event,xpath_definition);
	    	}
	    	
	    	// Matches content-type elements at any depth below this element, not only direct
	    	// children.
	    	NodeList cts = nd.getElementsByTagName("content-type");
	    	for(int j = 0 ; j < cts.getLength(); j ++){
	    		Element ct = (Element)cts.item(j);
	    		String ctName = ct.getAttribute("name"); 
	    		String defaultNS = ct.getAttribute("defaultNS");
	    		NodeList namespaces = ct.getElementsByTagName("namespace");
	    		int numberOfNamespaces = namespaces.getLength();
	    		Map nss = new HashMap();
	    		// The default namespace sits under the empty prefix; a missing defaultNS stores
	    		// "", and a namespace element with an empty prefix would replace it.
	    		nss.put("", defaultNS);
	    		String prefix ;
	    		String value ;
	    		for(int k = 0 ; k< numberOfNamespaces ; k ++){
	    			prefix = ((Element)namespaces.item(k)).getAttribute("prefix");
	    			value = ((Element)namespaces.item(k)).getAttribute("value");
	    			nss.put(prefix, value);
	    		}
	    		
	    		NodeList xpaths = ct.getElementsByTagName("xpath");
	    		int numberOfXpaths = xpaths.getLength();
	    		Map xps = new HashMap();
	    		for(int k = 0 ; k< numberOfXpaths ; k ++){
	    			value = ((Element)xpaths.item(k)).getAttribute("value");
	    			// An absent value attribute comes back from DOM as an empty string, so such an
	    			// entry is stored under the empty-string key.
	    			if(value != null){
	    				String uniqueElem = ((Element)xpaths.item(k)).getAttribute("unique-element");
	    				xps.put(value, uniqueElem);
	    			}
	    		}
	    		// A repeated content-type name within the same event replaces the maps stored for
	    		// the earlier one.
	    		cts_def.put(ctName, nss);
	    		xpath_definition.put(ctName, xps);
	    	}
	    }
	}
	
	private void parse(String xmlString){
		if(xmlString == null || xmlString.equals("")){
			if(_logger.isLoggable(Level.CONFIG)){
				_logger.log(Level.CONFIG, "config.wps.default.values",this.getClass().getName());
			}
			return;
		}
		String GOT_EXCEPTION = "Got Exception during configuration initialization , can not read Natural Decomposition configuration file \"{0}\" ,"+
		                        " exception: \"{1}\".";
	    String ERROR_WHILE_PARSING = "error while parsing configuration file !!";
		try{
		    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		    // external entities are not resolved
		    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    DocumentBuilder bd = dbf.newDocumentBuilder();
		    Document doc = bd.parse(new InputSource(new StringReader(xmlString)));
		    parseDocument(doc);
		}catch (ParserConfigurationException e) {
			if(_logger.isLoggable(Level.SEVERE)){
				_logger.log(Level.SEVERE, GOT_EXCEPTION ,e);
			}
			// The exception is unchecked, so it leaves the constructor; the tables are not used
			// past this point.
			throw new ConfigurationParseException(ERROR_WHILE_PARSING);
		} catch (IOException e) {
			if(_logger.isLoggable(Level.SEVERE)){
				_logger.log(Level.SEVERE, GOT_EXCEPTION ,e);
			}
			throw new ConfigurationParseException(ERROR_WHILE_PARSING);
		}catch (SAXException e) {
			if(_logger.isLoggable(Level.SEVERE)){
				_logger.log(Level.SEVERE, GOT_EXCEPTION ,e);
			}
			throw new ConfigurationParseException(ERROR_WHILE_PARSING);
		} catch (IllegalArgumentException e) {
			if(_logger.isLoggable(Level.SEVERE)){
				_logger.log(Level.SEVERE, GOT_EXCEPTION ,e);
			}
			throw new ConfigurationParseException(ERROR_WHILE_PARSING);
		}
		return;
	}
	
	/**
	 * Returns the content-type names for the event, an empty set for an event with none, or null
	 * for a null or unknown event.
	 */
	public Collection getContentType(String event){
		if (event == null){
			return null;
		}
		Map cts = (Map)_event2nss.get(event);
		if(cts == null){
			return null;
		}
		return cts.keySet();
	}

}
