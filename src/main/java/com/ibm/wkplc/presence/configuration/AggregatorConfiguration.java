/*
 * Builds, once per class load, the list of aggregator class names to register. The constructor
 * fetches this class's XML text from ConfigurationManager, and parse first seeds two built-in
 * factory names before appending the name attribute of every aggregator element in that XML.
 * getRegisteredAggregators hands out the same collection that parsing filled.
 */
package com.ibm.wkplc.presence.configuration;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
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
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class AggregatorConfiguration {
	/**
	 * Declared before _instance so it is already set when the static constructor call logs;
	 * messages passed to it may be keys in the named resource bundle.
	 */
	private static final Logger _logger 
	 = Logger.getLogger(
			AggregatorConfiguration.class.getName(),"com.ibm.wkplc.presence.resource.messages");

	private static AggregatorConfiguration _instance = 
		new AggregatorConfiguration();
	private Collection _className = new ArrayList();

	private AggregatorConfiguration() {
		// The lookup key is this class's fully qualified name, the same name a cfg entry in
		// ConfigurationManager must carry.
		String xmlString = 
			ConfigurationManager.getInstance().
			getConfigurationByClassName(getClass().getName());
		
		if (_logger.isLoggable(Level.FINEST)) {
			_logger.log(Level.FINEST, new StringBuffer().
				append("AggregatorConfiguration - xmlString -")
				.append(xmlString)
				.toString());
		}
		parse(xmlString);
	}

	public static AggregatorConfiguration getInstance() {
		return _instance;
	}

	private void parse(String xmlString) {
		try {
			loadDefaultConfigurationValues();
			// Null or empty text leaves only the two defaults, and the bundle message is logged at
			// CONFIG with this class name as its parameter.
			if (xmlString == null || xmlString.equals("")) {
				if (_logger.isLoggable(Level.CONFIG)) {
					_logger.log(Level.CONFIG,"config.wps.default.values", getClass().getName());
				}
				
				return;
			} else {
				DocumentBuilderFactory dbf = DocumentBuilderFactory
						.newInstance();
				// do not resolve external entities
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

				DocumentBuilder bd = dbf.newDocumentBuilder();
				Document doc = bd
						.parse(new InputSource(new StringReader(xmlString)));

				parseDocument(doc);

			}
		} catch (ParserConfigurationException e) {
			if (_logger.isLoggable(Level.CONFIG)) {
				_logger.log(Level.CONFIG,"Problem parsing Aggregatorconfiguration.xml");
			}
			
			e.printStackTrace();
		} catch (SAXException e) {
			if (_logger.isLoggable(Level.CONFIG)) {
				_logger.log(Level.CONFIG,"Problem parsing Aggregatorconfiguration.xml");
			}
			
			e.printStackTrace();
		} catch (IOException e) {
			if (_logger.isLoggable(Level.CONFIG)) {
				_logger.log(Level.CONFIG,"Problem reading Aggregatorconfiguration.xml");
			}
			
			e.printStackTrace();
		}

	}

	private void loadDefaultConfigurationValues() {
		_className.add("com.ibm.wkplc.presence.aggregators.PresenceAggregatorFactory");
		_className.add("com.ibm.wkplc.presence.aggregators.RegAggregatorFactory");

	}


	private void parseDocument(Document doc) {
		NodeList eventList;
		try {
			eventList = 
				XPathAPI.selectNodeList(doc, "//aggregator");
		} catch (TransformerException e) {
			// An XPath failure returns quietly, leaving whatever the collection already holds.
			return;
		}
		// XPath //aggregator matches at any depth; for <aggregators><aggregator
		// name="a.B"/></aggregators> the list becomes the two defaults followed by a.B, a missing
		// name attribute adds an empty string, and a repeated name is added twice.
		int size = eventList.getLength();
		for (int i = 0; i < size; i++) {
			Element event = (Element) eventList.item(i);
			String aggName = event.getAttribute("name");
			_className.add(aggName);

		}
		if (_logger.isLoggable(Level.CONFIG)) {
			_logger.log(Level.CONFIG,"Registers aggregators {0}", _className.toString());
		}
		
	}

	/**
	 * Returns the live collection, not a copy.
	 */
	public Collection getRegisteredAggregators() {
		return _className;
	}

}
