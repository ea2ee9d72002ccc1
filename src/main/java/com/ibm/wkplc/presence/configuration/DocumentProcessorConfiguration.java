/*
 * Builds, once, the list of document processor class names named in this class's XML entry from
 * ConfigurationManager. The constructor fetches the text keyed by this class's own name, parse
 * turns it into a DOM, and parseDocument appends the name attribute of every document-processor
 * element. getRegisteredDocumentProcessors hands out that same collection; unlike the aggregator
 * list it has no built-in defaults.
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

public class DocumentProcessorConfiguration {
	private static final Logger _logger 
	 = Logger.getLogger(
			DocumentProcessorConfiguration.class.getName(),"com.ibm.wkplc.presence.resource.messages");

	/**
	 * Created during class initialization, which also initializes ConfigurationManager if that has
	 * not happened yet.
	 */
	private static final DocumentProcessorConfiguration _instance = 
		new DocumentProcessorConfiguration();
	private Collection _className = new ArrayList();

	private DocumentProcessorConfiguration() {
		String xmlString = 
			ConfigurationManager.getInstance().
			getConfigurationByClassName(getClass().getName());
		
		if (_logger.isLoggable(Level.FINEST)) {
			_logger.log(Level.FINEST,new StringBuffer().
				append("DocumentProcessorConfiguration - xmlString -")
				.append(xmlString)
				.toString());
		}
		parse(xmlString);
	}

	public static DocumentProcessorConfiguration getInstance() {
		return _instance;
	}

	private void parse(String xmlString) {
		try {
			// With no entry the collection stays empty, so callers get an empty list rather than
			// null.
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
				_logger.log(Level.CONFIG,"Problem parsing DocumentProcessorConfiguration.xml");
			}
			
			e.printStackTrace();
		} catch (SAXException e) {
			if (_logger.isLoggable(Level.CONFIG)) {
				_logger.log(Level.CONFIG,"Problem parsing DocumentProcessorConfiguration.xml");
			}
			
			e.printStackTrace();
		} catch (IOException e) {
			if (_logger.isLoggable(Level.CONFIG)) {
				_logger.log(Level.CONFIG,"Problem reading DocumentProcessorConfiguration.xml");
			}
			
			e.printStackTrace();
		}

	}


	private void parseDocument(Document doc) {
		NodeList eventList;
		try {
			eventList = 
				XPathAPI.selectNodeList(doc, "//document-processor");
		} catch (TransformerException e) {
			// An XPath failure returns quietly with the collection still empty.
			return;
		}
		int size = eventList.getLength();
		for (int i = 0; i < size; i++) {
			Element event = (Element) eventList.item(i);
			String docName = event.getAttribute("name");
			_className.add(docName);

		}
		if (_logger.isLoggable(Level.CONFIG)) {
			_logger.log(Level.CONFIG,"Registers document processors :{0}", _className.toString());
		}
		
	}

	/**
	 * The live collection is returned, not a copy.
	 */
	public Collection getRegisteredDocumentProcessors() {
		return _className;
	}

}
