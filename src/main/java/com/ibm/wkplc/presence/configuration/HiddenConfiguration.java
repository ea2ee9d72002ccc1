/*
 * A single shared instance reads an XML configuration string from ConfigurationManager once, when
 * the class is initialized, and exposes a few flags and intervals. The constructor fetches the
 * string stored under this class's name and parses it into a DOM with external entities turned
 * off. parseDocument then runs one helper per setting. Each helper finds one element, overwrites a
 * field default and records the raw value in a property map. A missing element leaves its default,
 * and any parse failure is only logged at CONFIG, so settings parsed before the failure keep their
 * values.
 */
package com.ibm.wkplc.presence.configuration;

import java.io.IOException;
import java.io.StringReader;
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

public class HiddenConfiguration
{
	
	/**
	 * The logger is bound to a resource bundle, so a message such as "config.wps.default.values"
	 * is used as a bundle key, with the class name filling its parameter.
	 */
	private static final Logger _logger = Logger.getLogger(
			HiddenConfiguration.class.getName(),
			"com.ibm.wkplc.presence.resource.messages");
	
	private static final String VALUE = "value";
		
	/**
	 * Static fields are initialized in textual order, so _logger already exists when this
	 * constructor runs and logs.
	 */
	private static final HiddenConfiguration s_instance = new HiddenConfiguration();   
	/**
	 * Field initializers run before the constructor body, so these defaults are set before parsing
	 * and remain whenever an element is absent.
	 */
	private boolean _supportNullEventHeader = false;	
	private boolean _mergeRegisterAndPresence = true;
	private String _chargingClassName = null;
	private int _externalSubscribeInterval = 300 ;  // in seconds
	private int _publishExpirationMonitoringInterval = 60;// in seconds
	/**
	 * Maps a display label to the configured text, for elements actually found; an empty or
	 * unparsable configuration leaves it empty.
	 */
	private Map _properties = null;
	
	/**
	 * Defaults to true; any value other than exactly "true" turns it off once the element exists.
	 */
	private boolean _disableRegister = true;

	  
	private HiddenConfiguration()
	{
		_properties = new HashMap();
		// The configuration text is looked up by this class's fully qualified name.
		String xmlString = ConfigurationManager.getInstance().getConfigurationByClassName(this.getClass().getName());
		if(_logger.isLoggable(Level.FINEST)){
			_logger.log(Level.FINEST, 
					new StringBuffer().append("HiddenConfiguration - xmlString -").append(xmlString).toString());
		}
		// Must run after _properties is created, because every parse helper writes into it.
		parseConfiguration(xmlString);
	}

	public static HiddenConfiguration getInstance()
	{
		return s_instance;
	}

			
	private void parseConfiguration(String xmlString){
		if(xmlString == null || xmlString.equals("")){
			if(_logger.isLoggable(Level.CONFIG)){
				_logger.log(Level.CONFIG, "config.wps.default.values",this.getClass().getName());
			}
			return;
		}
		try{
		    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		    // external entities are not resolved
		    dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		    dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    DocumentBuilder bd = dbf.newDocumentBuilder();
		    Document doc = bd.parse(new InputSource(new StringReader(xmlString)));
		    parseDocument(doc);
		}catch (ParserConfigurationException e) {
	    	if(_logger.isLoggable(Level.CONFIG)){
				_logger.log(Level.CONFIG, "Problem parsing HiddenConfiguration" +
                                  ".xml");
				}
		} catch (IllegalArgumentException ile) {
	    	// Also reached when an interval attribute is not a number, because
	    	// NumberFormatException extends IllegalArgumentException; helpers after the failing
	    	// one never run and their fields keep defaults.
	    	if(_logger.isLoggable(Level.CONFIG)){
				_logger.log(Level.CONFIG, "Problem loading HiddenConfiguration" +
								  ".xml");
				}
	    }catch (SAXException e) {
	    	if(_logger.isLoggable(Level.CONFIG)){
				_logger.log(Level.CONFIG, "Problem parsing HiddenConfiguration" +
                                  ".xml");
				}
		} catch (IOException e) {
	    	if(_logger.isLoggable(Level.CONFIG)){
				_logger.log(Level.CONFIG, "Problem reading HiddenConfiguration" +
                                  ".xml");
				}
	    } 	
	}
	
	private void parseDocument(Document doc)
	{
		// Order matters on failure: an exception in one helper skips every helper listed after it.
		parseNullEventHeader(doc);
		parseMergeRegisterAndPresence(doc);
		parseUsageRecordsInformation(doc);
		parseDisableRegister(doc);
		parseExternalSubscribeInterval(doc);
        parsePublishExpirationMonitoringInterval(doc);
	}
	private void parseNullEventHeader(Document doc){
		// getElementsByTagName searches all descendants of the root in document order; only the
		// first match is read, so later duplicates are ignored.
		NodeList nodes = doc.getDocumentElement().
				getElementsByTagName("support-null-event");
		if(nodes ==null || nodes.getLength() ==0){
			return;
		}
		Element element = (Element)nodes.item(0);
		String supportValueStr = element.getAttribute("support");
		// Exact, case-sensitive match: "true" enables it, while "TRUE" or a missing attribute (DOM
		// returns an empty string) disables it.
		_supportNullEventHeader = supportValueStr.equals("true");
		_properties.put("Support Null Event Header", supportValueStr);
		return;

	}
	public boolean isSupportNullEventHeader(){
		return _supportNullEventHeader;
	}
	
	/**
	 * Returns the internal map itself, holding only the settings whose elements were present.
	 */
	public Map getHiddenConfigutarionInformation(){
		return _properties;
	}
	
	private void parseMergeRegisterAndPresence(Document doc)
	{
		// Uses ConfigurationManager.findAddress with a descendant path, and only the first
		// matching element counts.
		NodeList modeList=ConfigurationManager.findAddress("//merge-register-and-presence",doc);
		if(modeList == null || modeList.getLength() == 0)
		{
			return;
		}
		Element mode = (Element)modeList.item(0);
		String modeStr = mode.getAttribute(VALUE);
		// DOM getAttribute gives an empty string for an absent attribute, so a missing value sets
		// the flag to false instead of returning here.
		if(modeStr == null)
		{
			return;
		}
		
		// Case-insensitive, unlike the other boolean settings: "TRUE" or "True" both turn merging
		// on.
		if(modeStr.equalsIgnoreCase("true"))
		{
			_mergeRegisterAndPresence = true;
		}
		else
		{
			_mergeRegisterAndPresence = false;
		}
		// Records the normalized "true" or "false" rather than the raw attribute text.
		_properties.put("Merge Register & Presence Mode", String.valueOf(_mergeRegisterAndPresence));
		return;
	}
	private void parseUsageRecordsInformation(Document doc){
		NodeList modeList=ConfigurationManager.findAddress("//usage-record" ,doc);
		if(modeList == null || modeList.getLength() == 0)
		{
			return;
		}
		Element mode = (Element)modeList.item(0);
		// A usage-record element without a name attribute stores an empty string, so the getter
		// returns null only when the element is absent.
		_chargingClassName = mode.getAttribute("name");
		_properties.put("Usage records class name", _chargingClassName);
		return;
		
	}
	
	public boolean isRegisterMergeToPresence()
	{
		return _mergeRegisterAndPresence;
	}
	
	public String getUsageRecordsClassName(){
		return _chargingClassName;
	}
		
	private void parseDisableRegister(Document doc)
	{
		NodeList nodes = doc.getDocumentElement().getElementsByTagName("disable-register");
		if(nodes ==null || nodes.getLength() ==0){
			return;
		}
		Element element = (Element)nodes.item(0);
		String value = element.getAttribute(VALUE);
		_disableRegister = value.equals("true");
		_properties.put("Disable Register", value);
		return;
	}

	public boolean isRegisterDisable()
	{
		return _disableRegister;
	}

	private void parseExternalSubscribeInterval( Document doc)
	{
		NodeList nodes = doc.getDocumentElement().getElementsByTagName("external-subscribe-interval");
		if(nodes ==null || nodes.getLength() ==0){
			return;
		}
		Element element = (Element)nodes.item(0);
		String value = element.getAttribute(VALUE);
		// For example, value="600" gives 600 seconds, while "" or "ten" throws
		// NumberFormatException, which parseConfiguration catches.
		_externalSubscribeInterval = Integer.parseInt(value);
		_properties.put("External Subscribe Interval", value);
		return;
		
	}

	public int getExternalSubscribeInterval()
	{
		return _externalSubscribeInterval;
	}

    private void parsePublishExpirationMonitoringInterval(Document doc)
    {
        NodeList nodes = doc.getDocumentElement().
                getElementsByTagName("publish-expiration-monitoring-interval");
        if(nodes ==null || nodes.getLength() ==0){
            return;
        }
        Element element = (Element)nodes.item(0);
        String value = element.getAttribute(VALUE);
        
        // publish expiration monitoring interval, default 60 sec
        _publishExpirationMonitoringInterval = Integer.parseInt(value);
        // Recorded only after parseInt succeeds, so a bad value leaves no entry in the property
        // map.
        _properties.put("Publish Expiration Monitoring Interval", value);
        return;

    }

    /**
     * Interval in seconds; 60 unless the configuration supplies a valid number.
     */
    public int getPublishExpirationgMonitoringInterval(){
    	return _publishExpirationMonitoringInterval;
    }  
}
