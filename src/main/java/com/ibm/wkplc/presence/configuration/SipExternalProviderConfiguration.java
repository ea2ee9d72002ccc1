/*
 * Builds the list of external SIP presence providers once, when the class is initialized, from the
 * XML text stored under this class's name. Each external-provider element must have non-empty
 * address, trigger event, notify event and accepted types, and an address starting with "sip:" or
 * "sips:". Failures go through reportError to both the logger and the JMX manager, and that
 * provider is skipped. Each accepted provider becomes a SipXProviderData with a generated name, an
 * optional expiration and comma-separated accepted content types. Callers read the result through
 * a read-only view.
 */
package com.ibm.wkplc.presence.configuration;

import com.ibm.wkplc.presence.configuration.jmx.PresenceJMXManager;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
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

public class SipExternalProviderConfiguration {

	private static final Logger _logger = 
		Logger.getLogger(SipExternalProviderConfiguration.class.getName(),"com.ibm.wkplc.presence.resource.messages");
	
	/**
	 * Message templates whose {0} is filled with the rejected value by reportError.
	 */
	private static final String ADDRESS = "address attribute value is not valid: {0}, external provider ignored";
	private static final String TRIG_PRES_EVENT = "triggeredPresenceEvent attribute value is not valid: {0}, external provider ignored";
	private static final String NOTIFY_PRES_EVENT = "notifiedPresenceEvent attribute value is not valid: {0}, external provider ignored";
	private static final String ACCEPT_TYPE_STR = "accpetedTypesStr attribute value is not valid: {0}, external provider ignored";
	private static final String SIP_ADDRESS = "Address attribute value is not valid: {0}, should start with sip or sips, external provider ignored";
	private static final String SIP_EXT_PROVIDER = "Sip External Provider address:{0}, min value for subsciption expiration is 300 sec, expiration time updated to default (3600 sec)"; 
	
	/**
	 * Built during class initialization, before the s_counter initializer below runs; the
	 * constructor increments s_counter from its default value 0.
	 */
	private static SipExternalProviderConfiguration _instance = new SipExternalProviderConfiguration();
	
	private static int s_counter = 0;
	
	/**
	 * SipXProviderData for each accepted provider, in document order.
	 */
	private Collection _sipXProviders = new ArrayList();
	
	public static SipExternalProviderConfiguration getInstance(){
		return _instance;
	}
	
	private SipExternalProviderConfiguration(){
		String xmlString = ConfigurationManager.getInstance().getConfigurationByClassName(this.getClass().getName());
		if(_logger.isLoggable(Level.FINEST)){
			_logger.log(Level.FINEST, 
					new StringBuffer().append("DocumentProcessorConfiguration - xmlString -").append(xmlString).toString());
		}
		parse(xmlString);
	}
	
	/**
	 * Parser or I/O errors are printed to standard error; they occur before parseDocument, so the
	 * provider list stays empty.
	 */
	private void parse(String xmlString){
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
			e.printStackTrace();
		}catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return;
	}
	
	private void parseDocument(Document doc){
		NodeList eProviders = ConfigurationManager.findAddress("//external-provider",doc);
		parseExternalProviders(eProviders);
	}
	
	/**
	 * The message goes to the JMX manager even when the logger would not record it at this level.
	 */
	private void reportError(Level level, String errorStr, String param){
		if(_logger.isLoggable(level)){
			_logger.log(level, errorStr, param);
		}
		// send it to the jmx client as well
		PresenceJMXManager.getInstance().sendMessage(level, errorStr, 
	    		new Object[] { param }, "", SipExternalProviderConfiguration.class.getName());
	}
	
	/**
	 * Checks run in a fixed order and the first failure is reported alone; for example "tel:123"
	 * passes the non-empty checks but fails the case-sensitive prefix test, and so does "SIP:x".
	 */
	private boolean areAttributesValid(String address, 
			                           String triggeredPresenceEvent,
			                           String notifiedPresenceEvent,
			                           String accpetedTypesStr){
		if(!validateAttribute(address)){
			reportError(Level.SEVERE, ADDRESS,address);
			return false;
		}
		
		if(!validateAttribute(triggeredPresenceEvent)){
			reportError(Level.SEVERE, TRIG_PRES_EVENT,triggeredPresenceEvent);
			return false;
		}
		
		if(!validateAttribute(notifiedPresenceEvent)){
			reportError(Level.SEVERE, NOTIFY_PRES_EVENT,notifiedPresenceEvent);
			return false;
		}
		
		if(!validateAttribute(accpetedTypesStr)){
			reportError(Level.SEVERE, ACCEPT_TYPE_STR,accpetedTypesStr);
			return false;
		}
		
		if(address.startsWith("sip:") || address.startsWith("sips:")){
			return true;
		}
		
		reportError(Level.SEVERE, SIP_ADDRESS,address);
		return false;
	}
	private void parseExternalProviders(NodeList nl){
		int size = nl.getLength();
		for(int i = 0 ;i<size;i++){
			Element eProvider = (Element)nl.item(i);
			String address = eProvider.getAttribute("address");
			String triggeredPresenceEvent = eProvider.getAttribute("triggered-presence-event");
			String notifiedPresenceEvent = eProvider.getAttribute("notified-presence-event");
			String expirationTimeStr = eProvider.getAttribute("subscription-expiration");
			String accpetedTypesStr = eProvider.getAttribute("accepted-types");
			if(areAttributesValid(address,triggeredPresenceEvent,notifiedPresenceEvent,accpetedTypesStr)){
				// The name is generated only after validation, so rejected providers use no
				// number: with three elements and the second invalid, the names end in 0 and 1.
				String xproviderName = generateXProviderName();
				SipXProviderData xProviderData = new SipXProviderData(xproviderName,address,
					                           triggeredPresenceEvent,notifiedPresenceEvent);
				// DOM returns "" for an absent attribute, so a missing expiration reaches parseInt
				// and throws NumberFormatException; that is logged and the provider is still added
				// without an expiration set here.
				if (expirationTimeStr != null) {
					try {
						int expiration = Integer.parseInt(expirationTimeStr);
						// minimum expiration is 300 sec, below that the default of 3600 sec is used
						if (expiration < 60*5) {
							// For example, 120 becomes 3600 with a warning, while 300 is kept as
							// is.
							reportError(Level.WARNING, SIP_EXT_PROVIDER, address);
							expiration = 3600;
						}
						xProviderData.setSubscriptionExpirationTime( expiration );
					}
					catch( NumberFormatException e ) {
						if(_logger.isLoggable(Level.SEVERE)){
							_logger.log(Level.SEVERE, e.getMessage(), e);
						}
					}
				}
				if(accpetedTypesStr != null){
					// The split does no trimming: "a, b" gives "a" and " b", and "a,,b" includes
					// an empty entry.
					String[] acceptedTpes = accpetedTypesStr.split(",");
					for(int k = 0 ; k < acceptedTpes.length ; k ++){
						xProviderData.addAcceptedContentTypes(acceptedTpes[k]);
					}
				}
				_sipXProviders.add(xProviderData);
			}
		}
	}
	/**
	 * Rejects both null and the empty string.
	 */
	private boolean validateAttribute(String attrVal){
		return (attrVal != null && !attrVal.equals(""));
	}
	
	/**
	 * Produces "_sipXProvider" followed by the counter value, then increments the counter.
	 */
	private String generateXProviderName(){
		StringBuffer sb = new StringBuffer();
		sb.append("_sipXProvider");
		sb.append(s_counter ++);
		return sb.toString();
	}
	
	/**
	 * A read-only view over the live list, not a copy.
	 */
	public Collection getSipXProviders() {
		return Collections.unmodifiableCollection(_sipXProviders);
	}
}
