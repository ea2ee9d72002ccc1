/*
 * Holds, in one process-wide map, the raw XML configuration text for each configuration class,
 * keyed by class name. The singleton constructor fills the map from DBConfigLoader when the cfg
 * system property is unset, otherwise from Configuration.xml on the system classpath, whose cfg
 * elements pair a class name with a resource file whose contents become that class's entry.
 * Classes such as AggregatorConfiguration read their entry through getConfigurationByClassName,
 * and initializationaAllConfiguration loads every key with Class.forName so those classes' static
 * initializers run against the already built map.
 */
package com.ibm.wkplc.presence.configuration;

import com.ibm.wkplc.presence.configuration.loader.db.DBConfigLoader;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ConfigurationManager {
	private static final Logger _logger 
	 = Logger.getLogger(
			ConfigurationManager.class.getName(),"com.ibm.wkplc.presence.resource.messages");

	/**
	 * Only tested for null; when it is set, the file still comes from the system classpath as
	 * Configuration.xml, not from this value.
	 */
	public static final 
		String PATH = System.getProperty("cfg");
	private static final String ERROR_MSG = "error while parsing configuration file !!";

	/**
	 * Declared after _logger and PATH because the constructor reads both during static
	 * initialization; moving it above them would run the constructor while they are still null.
	 */
	private static ConfigurationManager _instance = 
		new ConfigurationManager();

	private Map _configurationProperties;
	/**
	 * Starts true and changes only through setConfigValidValue; nothing else here reads it besides
	 * isConfigurationValid.
	 */
	private boolean _configValidFlag = true;

	public static ConfigurationManager getInstance() {
		return _instance;
	}

	private ConfigurationManager() {
		_configurationProperties = new HashMap();
		
		//Load Configuration.xml file which has references 
		//to all other configuration files
		String fileName = "Configuration.xml";
		String cfg = PATH;
		if (cfg == null) {
			_logger.log(Level.FINEST,"ConfigurationManager: - load from DB");
			loadFromDB();
		} else {
			loadFromFile(fileName);
		}

	}

	private void loadFromDB() {
		if (_logger.isLoggable(Level.FINEST)) {
			_logger.log(Level.FINEST,"ConfigurationManager - loadFromDB - begin");
		}
		
		DBConfigLoader dbLoader = DBConfigLoader.getInstance();
		// Entries are copied into this class's own map, which every later lookup uses.
		_configurationProperties.putAll(dbLoader.getConfigurationMap());
		
		if (_logger.isLoggable(Level.FINEST)) {
			_logger.log(Level.FINEST,"ConfigurationManager - loadFromDB - end");
		}
		
	}

	private void loadFromFile(String fileName) {
		String GOT_EXCEPTION = 
			"Got Exception during configuration initialization , can not read configuration file \"{0}\" , exception: \"{1}\".";
		DocumentBuilderFactory dbf;
		DocumentBuilder bd;
		Document doc;
		try {
			dbf = DocumentBuilderFactory.newInstance();
			// do not resolve external entities
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			bd = dbf.newDocumentBuilder();
			// getSystemResourceAsStream returns null when Configuration.xml is absent, and
			// DocumentBuilder.parse then throws IllegalArgumentException, which the last catch
			// turns into ConfigurationParseException.
			doc = bd.parse(ClassLoader.getSystemResourceAsStream(fileName));
			NodeList cfgs = 
				doc.getElementsByTagName("cfg");
			int size = cfgs.getLength();
		
			for (int i = 0; i < size; i++) {
				Element cfg = (Element) cfgs.item(i);
				String className = cfg.getAttribute("name");
				String cfgFileName = cfg.getAttribute("filename");
				String xmlString = getFileAsString(cfgFileName);
				// For <cfg name="com.x.Foo" filename="foo.xml"/> the key com.x.Foo maps to
				// foo.xml's text; a repeated name overwrites the earlier entry, and an unreadable
				// file stores null, which AggregatorConfiguration and
				// DocumentProcessorConfiguration treat like empty text.
				_configurationProperties.put(className, xmlString);
			}
		} catch (ParserConfigurationException e) {
			if (_logger.isLoggable(Level.SEVERE)){
				_logger.log(Level.SEVERE,GOT_EXCEPTION, new Object[] { fileName,
								e });
				
			}
			throw new ConfigurationParseException(ERROR_MSG);
		} catch (IOException e) {
			if (_logger.isLoggable(Level.SEVERE)){
				_logger.log(Level.SEVERE,GOT_EXCEPTION, new Object[] { fileName,
						e });
				
			}
			throw new ConfigurationParseException(ERROR_MSG);
		} catch (SAXException e) {
			if (_logger.isLoggable(Level.SEVERE)){
				_logger.log(Level.SEVERE,GOT_EXCEPTION, new Object[] { fileName,
						e });
				
			}
			throw new ConfigurationParseException(ERROR_MSG);
		} catch (IllegalArgumentException e) {
			if (_logger.isLoggable(Level.SEVERE)){
				_logger.log(Level.SEVERE,GOT_EXCEPTION, new Object[] { fileName,
						e });
				
			}
			throw new ConfigurationParseException(ERROR_MSG);
		}
	}

	/**
	 * Reads a classpath resource line by line with the platform default charset; readLine drops
	 * line terminators, so lines "a" and "b" come back as "ab". Any failure, including the
	 * NullPointerException from a missing resource, returns null instead of throwing.
	 */
	private static String getFileAsString(String fileName) {
		BufferedReader input = null;
		try {
			input =
				new BufferedReader(
						new InputStreamReader(
								ClassLoader.getSystemResourceAsStream(fileName)));
			StringBuffer res = new StringBuffer();
			String line = input.readLine();
			while (line != null) {
				res.append(line);
				line = input.readLine();
			}
			return res.toString();

		} catch (FileNotFoundException ex) {
			if (_logger.isLoggable(Level.SEVERE)){
				_logger.log(Level.SEVERE,"FileNotFoundException", ex);
				
			}
			return null;
		} catch (IOException ex) {			
			if (_logger.isLoggable(Level.SEVERE)){
				_logger.log(Level.SEVERE,"IOException", ex);
				
			}
			return null;
		} catch (Exception e) {
			if (_logger.isLoggable(Level.SEVERE)){
				_logger.log(Level.SEVERE,"Exception ,Can't read from XML file", e);
			}
			return null;
		} finally {
			// Closed in finally so the stream is released on the return and on every failure path;
			// a close error is only logged at FINEST.
			if (input != null) {
				try {
					input.close();
				} catch (IOException closeEx) {
					_logger.log(Level.FINEST, "IOException on close", closeEx);
				}
			}
		}
	}

	/**
	 * Package-private lookup like getConfigurationByClassName that also logs the key; the level
	 * check is left to Logger.log, so the message text is built even when FINEST is off.
	 */
	String getConfigurationAttribute(String cfgName) {
		_logger.log(Level.FINEST,new StringBuffer().
				append("ConfigurationManager,getConfigurationAttribute, cfgname=")
				.append(cfgName)
				.toString());
		return (String) _configurationProperties.get(cfgName);
	}

	public String getConfigurationByClassName(String className) {
		return (String) _configurationProperties.get(className);
	}

	/**
	 * Walks the keys in HashMap order, which is unspecified. A missing class is logged and
	 * skipped, but errors thrown from a class's static initializer are not caught and end the
	 * loop.
	 */
	public void initializationaAllConfiguration() {
		if (_logger.isLoggable(Level.FINEST)) {
			_logger.log(Level.FINEST,"Initialize configuration - begin");
		}
		Set cfgs = _configurationProperties.keySet();
		Iterator iterator = cfgs.iterator();
		while (iterator.hasNext()) {
			String name = (String) iterator.next();
			try {
				if (_logger.isLoggable(Level.FINEST)) {
					_logger.log(Level.FINEST, new StringBuffer().
							append("ConfigurationManager - initializationaAllConfiguration, ")
							.append("name=")								
							.append(name)
							.toString());
				}
				
				Class.forName(name);
			} catch (ClassNotFoundException e) {
				if (_logger.isLoggable(Level.WARNING)){
				_logger.log(Level.WARNING,"Can not find configuration file \"{0}\".", name);
				}
			}
		}
		if (_logger.isLoggable(Level.FINEST)) {
			_logger.log(Level.FINEST,"Initialize configuration - end");
		}
	}

	public boolean isConfigurationValid() {
		return _configValidFlag;
	}

	public void setConfigValidValue(boolean flag) {
		_configValidFlag = flag;
	}

	/**
	 * Evaluates nodeName as an XPath expression against source and returns null, not an empty
	 * list, when evaluation fails, so callers must check for null.
	 */
	static NodeList findAddress(String nodeName, Document source) {
		try {
			return XPathAPI.selectNodeList(source, nodeName);
		} catch (TransformerException e) {
			_logger.log(Level.WARNING,"Can not find node name \"{0}\".",
					nodeName);
			return null;
		}
	}

}
