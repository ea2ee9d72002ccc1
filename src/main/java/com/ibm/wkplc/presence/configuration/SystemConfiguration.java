package com.ibm.wkplc.presence.configuration;

import com.ibm.wkplc.presence.configuration.jmx.PresenceJMXManager;

import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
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

/**
 * This class exposes the system configuration
 */
public class SystemConfiguration {

	// -----------------------------------------------------------------------
	// Properties
	// -----------------------------------------------------------------------
	/** log variable used for all class */
	private static final Logger _logger = Logger.getLogger(SystemConfiguration.class
			.getName(), "com.ibm.wkplc.presence.resource.messages");

	/**
	 * Like _logger, this field must stay declared above _instance. Static fields initialize in
	 * textual order, and the constructor can reach handleConfigError, which uses _JMXManager.
	 * Declared after _instance, it would still be null at that point.
	 */
	private static PresenceJMXManager _JMXManager = PresenceJMXManager.getInstance();
	
	/** the unique instance of this class  */
	private static final SystemConfiguration _instance = new SystemConfiguration();	
	
	/** Map containg global configuration information for report */ 
	private Map _properties = null;

	/** XML configuration file name */
	private String _xmlFileName = "SystemConfiguration.xml";
	
	/** Publish default expiration value */
	private int _defaultPublishExpiration = 60;

	/** Publish maximum expiration value */
	private int _defaultPublishMaximumExpiration = 1440;

	/** Publish minimum expiration value */
	private int _defaultPublishMinimumExpiration = 1;

	/** Subscribe default expiration value */
	private int _defaultSubscribeExpiration = 60;

	/** Subscribe maximum expiration value */
	private int _defaultSubscribeMaximumExpiration = 1440;

	/** Subscribe minimum expiration value */
	private int _defaultSubscribeMinimumExpiration = 1;	
	
	//GLMS configuration attributes
	private String _glmsConfiguarionSipAdderss = "";
	private String _glmsConfiguarionUser = "";
	private String _glmsConfiguarionPassword = "";
	
	/**
	 * Flag that indicates authorization service state:
	 * true  >  enabled
	 * false >  disabled
	 */
	private boolean _isAuthorizationEnabled = false;
	
	/** Flag that indicates Publish usage record charge */
	private boolean _isPublishChargeable = true;
	
	/** Flag that indicates Subscribe usage record charge */
	private boolean _isSubscribeChargeable = true;
	
	/** Flag that indicates Notify usage record charge */
	private boolean _isNotifyChargeable = true;

	/**
	 * Flag that indicates xprovider service state: 
	 * true <> enabled
	 * false <> disabled
	 */
	private boolean _isXProvidersEnabled = true;
	
	/** configured asserted identity */
	private String _assertedIdentity = "";
	
	/** SCSCF address */
	private String _scscfConfigurationSipAddress = "";	
	
	/** If configuration file is not loaded, so default configuration values are used */
	private boolean _defaultSystemSetting = true; 

	// -----------------------------------------------------------------------
	// Constants
	// -----------------------------------------------------------------------
	/** Default subscribe maximum expiration parameter tag name */
	public static final String  DEFAULT_SUBSCRIBE_MAXIMUM_EXPIRATION = "Default-Subscribe-Maximum-Expiration";
	
	/** Default subscribe expiration parameter tag name */
	public static final String  DEFAULT_SUBSCRIBE_EXPIRATION = "Default-Subscribe-Expiration";

	/** Default subscribe minimum expiration parameter tag name */
	public static final String DEFAULT_SUBSCRIBE_MINIMUM_EXPIRATION = "Default-Subscribe-Minimum-Expiration";
	
	/** Default publish expiration parameter tag name */
	public static final String DEFAULT_PUBLISH_EXPIRATION = "Default-Publish-Expiration";
	
	/** Default publish minimum expiration parameter tag name */
	public static final String DEFAULT_PUBLISH_MINIMUM_EXPIRATION = "Default-Publish-Minimum-Expiration";
	
	/** Default publish maximum expiration parameter tag name */
	public static final String DEFAULT_PUBLISH_MAXIMUM_EXPIRATION = "Default-Publish-Maximum-Expiration";

	/** enable authorization parameter tag name */
	public static final String ENABLE_AUTHORIZATION = "Enable-authorization";	
	
	/** enable xProvider parameter tag name */
	public static final String ENABLE_XPROVIDER = "Enable-xProvider";
	
	/** usage-records for notify parameter tag name */
	public static final String USAGE_RECORDS_FOR_NOTIFY = "Usage-records-for-notify";
	
	/** usage-records for publish parameter tag name */
	public static final String USAGE_RECORDS_FOR_PUBLISH = "Usage-records-for-publish";
	
	/** usage-records for subscribe parameter tag name */
	public static final String USAGE_RECORDS_FOR_SUBSCRIBE = "Usage-records-for-subscribe";
	
	/** GLMS configuration attributes*/
	public static final String GLMS_CONFIGURATION_SIP_ADDRESS="GLMS-configuration-sip-address";
	public static final String GLMS_CONFIGURATION_USER="GLMS-configuration-user";
	public static final String GLMS_CONFIGURATION_PASSWORD="GLMS-configuration-password";
	
	/** asserted identity parameter tag name */
	public static final String ASSERTED_IDENTITY = "asserted-identity";
	
	/** SCSCF Configuration Sip Address */
	public static final String SCSCF_CONFIGURATION_SIP_ADDRESS = "SCSCF-Configuration-Sip-Address";
	
	/** keywords */
	private static final String _nullStr = "null";
	private static final String _trueStr = "true";
		
	// -----------------------------------------------------------------------
	// Constructor
	// -----------------------------------------------------------------------
	/**
	 * Constructor for <code>SystemConfiguration</code> class
	 * It is declared private because the class is singleton
	 */
	private SystemConfiguration() {
		// A TreeMap keeps keys in String order, so the configuration log lists parameters
		// alphabetically rather than in insertion order.
		_properties = new TreeMap();
		String xmlString = ConfigurationManager.getInstance().getConfigurationByClassName(getClass().getName());
		if (_logger.isLoggable(Level.FINEST)) {
			_logger.log(Level.FINEST, new StringBuffer().append("SystemConfiguration - xmlString -").append(xmlString == null ? 0 : xmlString.length()).append(" characters").toString()); 
		}
			// A ConfigurationParseException stops parsing at the first invalid attribute. Sections
			// parsed before it keep their new values, the remaining ones keep the field defaults,
			// and isDefaultSystemSetting stays true. The whole configuration is then marked
			// invalid for ConfigurationManager.
			try {
				parse(xmlString);
			} catch (ConfigurationParseException e) {
				ConfigurationManager.getInstance().setConfigValidValue(false);
				if (_logger.isLoggable(Level.SEVERE)) {
					_logger.log(Level.SEVERE, "ConfigurationParseException", e);
				}
			}
			// The report is built after parsing whether or not parsing failed, so it always shows
			// the values actually in effect. It must stay after parse, or it would show only the
			// field defaults.
			prepareReport();
			if (_logger.isLoggable(Level.CONFIG)) {
				printConfigurationToLog();
			}
	}
	
	/**
	 * Prints to log the system configuration for <b>_logger.CONFIG<b> level
	 */
	private void printConfigurationToLog() {
		Iterator it = _properties.keySet().iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			// print filter on level CONFIG
			if (_logger.isLoggable(Level.CONFIG)) {
				// the password is never written to the log
				Object logValue = GLMS_CONFIGURATION_PASSWORD.equals(key) ? "****" : _properties.get(key);
				Object[] args = {key, logValue};
				_logger.log(Level.CONFIG, "config.wps.version", args); 
			}
		}
	}	

	/**
	 * Prepares the report for the configuration
	 */
	private void prepareReport() {
		// This map is filled only here, once from the constructor. Every value is stored as a
		// String, and booleans become "true" or "false".
		_properties.put(DEFAULT_SUBSCRIBE_MAXIMUM_EXPIRATION, String.valueOf(_defaultSubscribeMaximumExpiration));
		_properties.put(DEFAULT_SUBSCRIBE_EXPIRATION, String.valueOf(_defaultSubscribeExpiration));
		_properties.put(DEFAULT_SUBSCRIBE_MINIMUM_EXPIRATION, String.valueOf(_defaultSubscribeMinimumExpiration));
		_properties.put(DEFAULT_PUBLISH_EXPIRATION, String.valueOf(_defaultPublishExpiration));
		_properties.put(DEFAULT_PUBLISH_MINIMUM_EXPIRATION, String.valueOf(_defaultPublishMinimumExpiration));
		_properties.put(DEFAULT_PUBLISH_MAXIMUM_EXPIRATION, String.valueOf(_defaultPublishMaximumExpiration));
		_properties.put(ENABLE_AUTHORIZATION, String.valueOf(_isAuthorizationEnabled));
		_properties.put(ENABLE_XPROVIDER, String.valueOf(_isXProvidersEnabled));
		_properties.put(USAGE_RECORDS_FOR_NOTIFY, String.valueOf(_isNotifyChargeable));
		_properties.put(USAGE_RECORDS_FOR_PUBLISH, String.valueOf(_isPublishChargeable));
		_properties.put(USAGE_RECORDS_FOR_SUBSCRIBE, String.valueOf(_isSubscribeChargeable));
		_properties.put(GLMS_CONFIGURATION_SIP_ADDRESS, _glmsConfiguarionSipAdderss);
		_properties.put(GLMS_CONFIGURATION_USER, _glmsConfiguarionUser);
		// The password goes into the map as it is. Only printConfigurationToLog masks it, and
		// getSystemConfigutarionInformation hands out this same map.
		_properties.put(GLMS_CONFIGURATION_PASSWORD, _glmsConfiguarionPassword);
		_properties.put(ASSERTED_IDENTITY, _assertedIdentity);
		_properties.put(SCSCF_CONFIGURATION_SIP_ADDRESS, _scscfConfigurationSipAddress);
	}

	// -----------------------------------------------------------------------
	// Public methods
	// -----------------------------------------------------------------------
	
	/**
	 * Provides unique instance for this class
	 * @return <code>SystemConfiguration</code> class unique instance 
	 */
	public static SystemConfiguration getInstance() {
		// The instance is created eagerly during class initialization, which the JVM runs once.
		// The configuration is therefore read a single time, and later lookups never re-read it.
		return _instance;
	}

	/**
	 * Parses the string defining configuration in XML and
	 * initializes the system settings
	 */
	private void parse(String xmlString) {

		String ERROR_READ = "error.read.config.exception";
		String SYS_CONFIG = "SystemConfiguration";

		// Null or empty input is not an error. Every field keeps its default and
		// _defaultSystemSetting stays true.
		if ((xmlString == null) || (xmlString.equals(""))) {
			if (_logger.isLoggable(Level.CONFIG)) {
				_logger.log(Level.CONFIG, "config.wps.default.values", this.getClass().getName()); 
			}
			return;
		}

		try {
			if (_logger.isLoggable(Level.FINEST)) {
				_logger.log(Level.FINEST, "SystemConfiguration - parse - begin"); 
			}
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// external entities and DTDs are not resolved
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder bd = dbf.newDocumentBuilder();

			Document doc = bd.parse(new InputSource(new StringReader(xmlString)));

			// Order matters here. handleConfigError always throws, so an invalid attribute in one
			// section skips every section after it. A bad publish value, for example, leaves all
			// other settings at their field defaults.
			parsePublishExpirationInformation(doc);
			parseSubscribeExpirationInformation(doc);
			parseXProviderEnabler(doc);
			parseAuthorizationEnabler(doc);
			parseUsageRecordsInformation(doc);
			parseGLMSConfiguration(doc);
			parseAssertedIdentityConfiguration(doc);
			parseSCSCFConfiguration(doc);
			
			if (_logger.isLoggable(Level.FINEST)) {
				_logger.log(Level.FINEST, "SystemConfiguration - parse - end"); 
			}
		} catch (ParserConfigurationException e) {
			// Each parser failure is logged and sent through JMX, then returns before
			// _defaultSystemSetting is cleared. The fields keep whatever values they had.
			if (_logger.isLoggable(Level.SEVERE)) 
			{
				_logger.log(Level.SEVERE, ERROR_READ,
					new Object[] { _xmlFileName, e }
				);
			}			
			PresenceJMXManager
			.getInstance().sendMessage(Level.SEVERE, ERROR_READ, new Object[] {
				_xmlFileName, e }
			, SYS_CONFIG, SystemConfiguration.class.getName()
			);
			return;
		} catch (IOException e) {
			e.printStackTrace();
			if (_logger.isLoggable(Level.SEVERE)) 
			{
				_logger.log(Level.SEVERE, ERROR_READ,
					new Object[] { _xmlFileName, e }
				);
			}			
			PresenceJMXManager
			.getInstance().sendMessage(Level.SEVERE, ERROR_READ, new Object[] {
				_xmlFileName, e }
			, SYS_CONFIG, SystemConfiguration.class.getName()
			);
			return;
		} catch (SAXException e) {
			if (_logger.isLoggable(Level.SEVERE)) 
			{
				_logger.log(Level.SEVERE, ERROR_READ,
					new Object[] { _xmlFileName, e }
				);
			}			
			PresenceJMXManager
			.getInstance().sendMessage(Level.SEVERE, ERROR_READ, new Object[] {
				_xmlFileName, e }
			, SYS_CONFIG, SystemConfiguration.class.getName()
			);
				return;
		} catch (IllegalArgumentException e){
			if (_logger.isLoggable(Level.SEVERE)) 
			{
				_logger.log(Level.SEVERE, ERROR_READ,
					new Object[] { "SystemConfiguration.xml", e }
				);
			}
			PresenceJMXManager
			.getInstance().sendMessage(Level.SEVERE, ERROR_READ, new Object[] {
				_xmlFileName, e }
			, SYS_CONFIG, SystemConfiguration.class.getName()
			);
			return;
		}
		
		// Reached only when every section parsed without a ConfigurationParseException or a caught
		// parser exception.
		_defaultSystemSetting = false;

	}

	/**
	 * Parses XML Document for subscribe expiration properties
	 * @param doc - the document
	 */
	private void parseSubscribeExpirationInformation(Document doc) {

		int tmpIntValue = -1;
		// Only the first matching element is read; any further subscribe-expiration elements are
		// ignored.
		NodeList expirationInfo = ConfigurationManager.findAddress("//subscribe-expiration", doc);

		if ((expirationInfo == null) || (expirationInfo.getLength() == 0)) {
			return;
		}

		Element expirationNode = (Element) expirationInfo.item(0);
		
		// The three attributes are checked in this order, and each check passes the bounds in
		// effect at that moment, with -1 marking a rejected value. For example, with the defaults
		// 1 and 1440, minimum="10" is checked against 1 and 1440. The maximum is then checked
		// against 10 and 1440, and with maximum="600" the default is checked against 10 and 600.
		// Reordering these checks changes which values are accepted.
		String minExpiration = expirationNode.getAttribute("minimum");
		tmpIntValue = ValidationUtil.isBetween(minExpiration, _defaultSubscribeMinimumExpiration, _defaultSubscribeMaximumExpiration);
		if (tmpIntValue == -1) {
			if (minExpiration == null) {
				minExpiration = _nullStr;
			}
			handleConfigError("//subscribe-expiration, minimum", minExpiration);
		} else {
			_defaultSubscribeMinimumExpiration = tmpIntValue;
		}
		
		String maxExpiration = expirationNode.getAttribute("maximum");
		tmpIntValue = ValidationUtil.isBetween(maxExpiration, _defaultSubscribeMinimumExpiration, _defaultSubscribeMaximumExpiration);
		if (tmpIntValue == -1) {
			if (maxExpiration == null) {
				maxExpiration = _nullStr;
			}
			handleConfigError("//subscribe-expiration, maximum", maxExpiration);
		} else {
			_defaultSubscribeMaximumExpiration = tmpIntValue;
		}
		
		String defaultExpiration = expirationNode.getAttribute("default");
		tmpIntValue = ValidationUtil.isBetween(defaultExpiration, _defaultSubscribeMinimumExpiration, _defaultSubscribeMaximumExpiration);
		if (tmpIntValue == -1) {
			if (defaultExpiration == null) {
				defaultExpiration = _nullStr;
			}
			handleConfigError("//subscribe-expiration, default", defaultExpiration);
		} else {
			_defaultSubscribeExpiration = tmpIntValue;
		}
	}

	/**
	 * Parses XML Document for publish expiration properties
	 * @param doc - the document
	 */
	private void parsePublishExpirationInformation(Document doc) {

		int tmpIntValue = 0;
		NodeList expirationInfo = ConfigurationManager.findAddress("//publish-expiration", doc);

		if ((expirationInfo == null) || (expirationInfo.getLength() == 0)) {
			return;
		}

		Element expirationNode = (Element) expirationInfo.item(0);
		
		// Same order dependence as the subscribe section: the minimum is checked first, the
		// maximum against the new minimum, and the default against both new bounds.
		String minExpiration = expirationNode.getAttribute("minimum");
		tmpIntValue = ValidationUtil.isBetween(minExpiration, _defaultPublishMinimumExpiration, _defaultPublishMaximumExpiration);
		if (tmpIntValue == -1) {
			if (minExpiration == null) {
				minExpiration = _nullStr;
			}
			handleConfigError("//publish-expiration, minimum", minExpiration);
		} else {
			_defaultPublishMinimumExpiration = tmpIntValue;
		}
		
		String maximumExpiration = expirationNode.getAttribute("maximum");
		tmpIntValue = ValidationUtil.isBetween(maximumExpiration, _defaultPublishMinimumExpiration, _defaultPublishMaximumExpiration);
		
		if (tmpIntValue == -1) {
			if (maximumExpiration == null) {
				maximumExpiration = _nullStr;
			}
			handleConfigError("//publish-expiration, maximum", maximumExpiration);
		} else {
			_defaultPublishMaximumExpiration = tmpIntValue;
		}		
		
		String defaultExpiration = expirationNode.getAttribute("default");
		tmpIntValue = ValidationUtil.isBetween(defaultExpiration, _defaultPublishMinimumExpiration, _defaultPublishMaximumExpiration);
		if (tmpIntValue == -1) {
			if (defaultExpiration == null) {
				defaultExpiration = _nullStr;
			}
			handleConfigError("//publish-expiration, default", defaultExpiration);
		} else {
			_defaultPublishExpiration = tmpIntValue;
		}		
	}
	
	/**
	 * Retrieves the global configuration information for report
	 * 
	 * @return Map result map containing global configuration informations for
	 *         report
	 */
	public Map getSystemConfigutarionInformation() {
		// Returns the internal map, not a copy. A caller's change is visible to every other
		// caller, but it never reaches the fields the accessors return.
		return _properties;
	}

	/**
	 * Parses XML Document looking for authorization enabler property value
	 * @param doc <code>org.w3.dom.Document</code> - the document containing information
	 */
	private void parseAuthorizationEnabler(Document doc) {
		// Matches any descendant of the root named enable-authorization, and only the first one is
		// read.
		NodeList e = doc.getDocumentElement().getElementsByTagName("enable-authorization");
		if ((e == null) || (e.getLength() == 0)){
			return;
		}
		Element data = (Element) e.item(0);
		String value = data.getAttribute("value");
		if (ValidationUtil.isBoolean(value)){
			// Any value accepted by isBoolean that is not "true" in some letter case turns
			// authorization off.
			_isAuthorizationEnabled = value.equalsIgnoreCase(_trueStr);
		}else{
			if (value == null){
				value = _nullStr;
			}
			handleConfigError("enable-authorization", value);
		}
	}

	/**
	 * Parses XML Document looking for xprovider enabler property value
	 * @param doc <code>org.w3.dom.Document</code> - the document containing information
	 */
	private void parseXProviderEnabler(Document doc) {
		NodeList e = doc.getDocumentElement().getElementsByTagName("enable-xproviders");
		if ((e == null) || (e.getLength() == 0)){
			return;
		}
		Element data = (Element) e.item(0);
		String value = data.getAttribute("value");
		if (ValidationUtil.isBoolean(value)){
			// As with authorization, an accepted value other than "true" in any letter case
			// disables xProviders.
			_isXProvidersEnabled = value.equalsIgnoreCase(_trueStr); 
		}else{
			if (value == null){
				value = _nullStr;
			}
			handleConfigError("enable-xproviders", value);
		}	
	}
	
	/**
	 * Parses and checks the usages records to charge
	 * @param doc <code>org.w3.dom.Document</code> - the document containing information
	 */
	private void parseUsageRecordsInformation(Document doc){
		NodeList e = ConfigurationManager.findAddress("//usage-record", doc);

		if ((e == null) || (e.getLength() == 0)) {
			return;
		}
		Element data = (Element) e.item(0);
		// The checks run in the order subscribe, publish, notify. An invalid subscribe value
		// throws before publish and notify are read, so those two keep their defaults.
		String value = data.getAttribute("subscribe");
		if (ValidationUtil.isBoolean(value)){
			_isSubscribeChargeable = value.equalsIgnoreCase(_trueStr);
		}
		else{
			if (value == null){
				value = _nullStr;
			}			
			handleConfigError("//usage-record, subscribe", value);
		}
		value = data.getAttribute("publish");
		if (ValidationUtil.isBoolean(value)){
			_isPublishChargeable = value.equalsIgnoreCase(_trueStr);
		}
		else{
			if (value == null){
				value = _nullStr;
			}			
			handleConfigError("//usage-record, publish", value);
		}
		value = data.getAttribute("notify");
		if (ValidationUtil.isBoolean(value)){
			_isNotifyChargeable = value.equalsIgnoreCase(_trueStr);
		}
		else{
			if (value == null){
				value = _nullStr;
			}			
			handleConfigError("//usage-record, notify", value);
		}
	}
	
	/**
	 * Flag accessor that indicates state of authorization flag. <br>
	 * Returned value is true if authorization service is enabled, or false
	 * otherwise
	 * @return true <code>boolean</code> if authorization service is enabled
	 */
	public boolean isAuthorizationEnabled() {
		return _isAuthorizationEnabled;
	}
	
	/**
	 * Flag accessor that indicates state of xProvider service enabler
	 * @return <code>boolean</code> - true if xProvider service is enabled
	 */
	public boolean isXProviderEnabled() {
		return _isXProvidersEnabled;
	}	
	
	/**
	 * Flag accessor that indicates if configuration is configured with usageRecords for publish
	 * @return <code>boolean</code> - true if publish should be charged with a Usage Records
	 */
	public boolean isPublishChargable(){
		return _isPublishChargeable;
	}
	/**
	 * Flag accessor that indicates if configuration is configured with usageRecords for subscribe
	 * @return <code>boolean</code> - true if subscribe should be charged with a Usage Records
	 */
	public boolean isSubscribeChargable(){
		return _isSubscribeChargeable;
	}	
	/**
	 * Flag accessor that indicates if configuration is configured with usageRecords for notify
	 * @return <code>boolean</code> - true if notify should be charged with a Usage Records
	 */
	public boolean isNotifyChargable(){
		return _isNotifyChargeable;
	}
	
	/**
	 * Flag accessor that indicates if default system setting is used 
	 * @return <code>boolean</code> - true if default system settings are used 
	 */
	public boolean isDefaultSystemSetting() {
		return _defaultSystemSetting;
	}
	
	/**
	 * Default publish expiration accessor
	 * @return <code>int</code> - Default publish expiration 
	 */
	public int getDefaultPublishExpiration() {
		return _defaultPublishExpiration;
	}
	
	/**
	 * Default Publish Maximum Expiration accessor
	 * @return <code>int</code> - Default Publish Maximum Expiration 
	 */
	public int getDefaultPublishMaximumExpiration() {
		return _defaultPublishMaximumExpiration;
	}
	
	/**
	 * Default Publish Minimum Expiration accessor
	 * @return <code>int</code> - Default Publish Minimum Expiration 
	 */
	public int getDefaultPublishMinimumExpiration() {
		return _defaultPublishMinimumExpiration;
	}
	
	/**
	 * Default Subscribe Expiration accessor
	 * @return <code>int</code> - Default Subscribe Expiration 
	 */
	public int getDefaultSubscribeExpiration() {
		return _defaultSubscribeExpiration;
	}
	
	/**
	 * Default Subscribe Maximum Expiration accessor
	 * @return <code>int</code> - Default Subscribe Maximum Expiration 
	 */
	public int getDefaultSubscribeMaximumExpiration() {
		return _defaultSubscribeMaximumExpiration;
	}
	
	/**
	 * Default Subscribe Minimum Expiration accessor
	 * @return <code>int</code> - Default Subscribe Minimum Expiration 
	 */
	public int getDefaultSubscribeMinimumExpiration() {
		return _defaultSubscribeMinimumExpiration;
	}	
	
	/**
	 * Parses the Glms-configuration tag
	 * @param doc - the document
	 */
	private void parseGLMSConfiguration(Document doc){
		NodeList e = ConfigurationManager.findAddress("//glms-configuration", doc);

		if ((e == null) || (e.getLength() == 0)) {
			return;
		}
		Element data = (Element) e.item(0);
		// Only sip-address is checked for format. User and password just have to be non-null, so
		// any other string is stored unchanged.
		String value = data.getAttribute("sip-address");
		if (ValidationUtil.isSipAddress(value)){
			_glmsConfiguarionSipAdderss = value;
		}
		else{
			if (value==null){
				value = _nullStr;
			}
			handleConfigError("//glms-configuration, sip-address", value);
		}
		value = data.getAttribute("user");
		if (value ==null){
			handleConfigError("//glms-configuration, user", _nullStr);	
		}
		else{
			_glmsConfiguarionUser = value;
		}
		value = data.getAttribute("password");
		if (value == null){
			handleConfigError("//glms-configuration, password", null);			
		}
		else{
			_glmsConfiguarionPassword = value;
		}
	}

	/**
	 * Glms password accessor
	 * @return <code>String</code> - Glms password
	 */
	public String getGlmsConfiguarionPassword() {
		return _glmsConfiguarionPassword;
	}
	/**
	 * Glms sip address accessor
	 * @return <code>String</code> - Glms sip address
	 */
	public String getGlmsConfiguarionSipAdderss() {
		return _glmsConfiguarionSipAdderss;
	}

	/**
	 * Glms user name accessor
	 * @return <code>String</code> - Glms user name
	 */
	public String getGlmsConfiguarionUser() {
		return _glmsConfiguarionUser;
	}
	
	/**
	 * Parses XML Document looking for asserted identity property value
	 * @param doc <code>org.w3.dom.Document</code> - the document containing information
	 */
	private void parseAssertedIdentityConfiguration(Document doc){
		NodeList e = ConfigurationManager.findAddress("//asserted-identity", doc);

		if ((e == null) || (e.getLength() == 0)) {
			return;
		}
		Element data = (Element) e.item(0);
		// The asserted identity gets no format check, so any non-null value is stored.
		String value = data.getAttribute("value");
		if (value==null){
			handleConfigError(ASSERTED_IDENTITY, _nullStr);
		}else{
			_assertedIdentity = value;
		}
	}
	
	/**
	 * asserted-identity accessor
	 * @return <code>String</code> - configured asserted identity
	 */
	public String getAssertedIdentity(){
		return _assertedIdentity;
	}
	
	/**
	 * Parses the scscf-configuration tag
	 * @param doc - the document
	 */	
	private void parseSCSCFConfiguration(Document doc){
		NodeList e = ConfigurationManager.findAddress("//scscf-configuration", doc);

		if ((e == null) || (e.getLength() == 0)) {
			return;
		}
		Element data = (Element) e.item(0);
		String value = data.getAttribute("sip-address");
		if (ValidationUtil.isSipAddress(value)){
			_scscfConfigurationSipAddress = value;
		}
		else{
			if (value==null){
				value = _nullStr;
			}
			handleConfigError("sip-address", value);
		}

	}
	
	/**
	 * Return the sip address of SCSCF
	 * @return <code>String</code> - SCSCF sip address
	 */
	public String getSCSCFConfigurationSipAddress(){
		return _scscfConfigurationSipAddress;
	}	
	
	/**
	 * Handles configuration error
	 * @param attName - the attribute name for used in message
	 * @param wrongValue - the value from XML document
	 */
	private void handleConfigError(String attName, String wrongValue) {
		
		// This method never returns normally: it logs, sends a JMX message and then always throws.
		// The branch that calls it ends parsing there. parse declares no throws clause, so
		// ConfigurationParseException is unchecked and leaves the calling parse method without
		// being declared.
		if (_logger.isLoggable(Level.SEVERE)) {
			_logger.log(Level.SEVERE, "error.validation.values", new Object[] {
				_xmlFileName, attName, wrongValue });		
		}
		_JMXManager.sendMessage(Level.SEVERE,
				"error.validation.values", new Object[] { _xmlFileName,
						attName, wrongValue }, "", SystemConfiguration.class
						.getName());
		StringBuffer message = new StringBuffer();
		message
				.append("ConfigurationParseException : error when reading configuration file ");
		message.append(_xmlFileName);
		message.append(", parameter ");
		message.append(attName);
		message.append(" is not valid, value ");
		message.append(wrongValue);
		throw new ConfigurationParseException(message.toString());
	}	
}
