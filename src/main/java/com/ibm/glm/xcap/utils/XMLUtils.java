package com.ibm.glm.xcap.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Provides Utilities methods to manage XML objects.
 * This class is designed to be used for partial objects: it may be sufficient to instantiate the class for error message xml documents
 * 
 * 
 */
public class XMLUtils
	{
	// logger related
	private static final String CLASSNAME = XMLUtils.class.getName();
	/**
	 * Entering and exiting traces in this class use the literal method strings. The METHOD locals
	 * are not read.
	 */
	private static final Logger logger = Logger.getLogger(CLASSNAME);

	// constant to manage the 'SchemaLanguage' setting of the XMLFactory for validation purpose
	static final String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
	static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";
	static final String JAXP_SCHEMA_SOURCE = "http://java.sun.com/xml/jaxp/properties/schemaSource";

	// document builder factories (one for standard parsing, one for validation)
	DocumentBuilderFactory m_xmlFactory;
	DocumentBuilderFactory m_validatorXmlFactory;

	// document builders
	DocumentBuilder m_xmlBuilder;
	DocumentBuilder m_validatorXmlBuilder;

	// xml schema files used by the builder for validation
	ArrayList m_schemas;

	// xml transformer
	Transformer m_transformer;

	/**
	 * Create an object to manage XML issues, with no schema files
	 * @throws TransformerConfigurationException
	 * @throws ParserConfigurationException
	 */
	public XMLUtils() throws ParserConfigurationException, TransformerConfigurationException
		{
		// initialize data
		m_schemas = new ArrayList();

		// now initialize the structures
		init();
		}

	/**
	 * Initialize the XML object, by creating all necessary XML building factories
	 */
	private void init() throws ParserConfigurationException, TransformerConfigurationException
		{
		final String METHOD = "init()";
		logger.entering(CLASSNAME, "init()");

		// simple xml factories 
		m_xmlFactory = DocumentBuilderFactory.newInstance();
		// Whitespace-only text between elements is dropped only when a DTD or schema marks element
		// content; otherwise it stays and affects compareNode.
		m_xmlFactory.setIgnoringElementContentWhitespace(true);
		// Coalescing merges CDATA sections into neighbouring text, so a later comparison sees
		// plain text nodes.
		m_xmlFactory.setCoalescing(true);
		// do not resolve external entities
		m_xmlFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		m_xmlFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

		// xml factory for validation
		m_validatorXmlFactory = DocumentBuilderFactory.newInstance();
		m_validatorXmlFactory.setIgnoringElementContentWhitespace(true);
		m_validatorXmlFactory.setCoalescing(true);
		// Namespace awareness is enabled only for validation; the plain factory keeps the default,
		// so its parsed nodes carry no namespace URIs.
		m_validatorXmlFactory.setNamespaceAware(true);
		m_validatorXmlFactory.setValidating(true);
		m_validatorXmlFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		m_validatorXmlFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

		try
			{
			// set the xsd resources, if present
			m_validatorXmlFactory.setAttribute(JAXP_SCHEMA_LANGUAGE, W3C_XML_SCHEMA);
			// All schemas added so far are passed in list order as the schema source.
			m_validatorXmlFactory.setAttribute(JAXP_SCHEMA_SOURCE, m_schemas.toArray());
			}
		catch (IllegalArgumentException x)
			{
			// If the parser rejects these attributes, the builder is still created but validates
			// without the schemas.
			logger.finest("IllegalArgumentException in init()");
			}

		// document builders
		m_xmlBuilder = m_xmlFactory.newDocumentBuilder();
		// Builders come from the factories as configured at this point. A later schema change
		// needs init() to run again.
		m_validatorXmlBuilder = m_validatorXmlFactory.newDocumentBuilder();

		// error handler to the validator builder
		m_validatorXmlBuilder.setErrorHandler(new ErrorHandler()
			{
			// ignore fatal errors (an exception is guaranteed)
			public void fatalError(SAXParseException exception) throws SAXException
				{
				}

			// treat validation errors as fatal
			public void error(SAXParseException e) throws SAXParseException
				{
				// Rethrowing makes schema violations fail parse(), which validateXML turns into
				// false.
				throw e;
				}

			// dump warnings too
			public void warning(SAXParseException err) throws SAXParseException
				{
				// Warnings never stop parsing; they are only logged at finest level.
				logger.finest("** Warning" + ", line " + err.getLineNumber() + ", uri " + err.getSystemId());
				logger.finest("   " + err.getMessage());
				}
			});
		// Use a Transformer for output
		TransformerFactory tfac = TransformerFactory.newInstance();
		// The transformer, like the builders, is shared by every call on this instance, so one
		// instance must not be used from concurrent threads.
		m_transformer = tfac.newTransformer();

		logger.exiting(CLASSNAME, "init()");
		}

	/**
	 * Add the input stream of the schema used to make the xml validation
	 * 
	 * @param	schema	the InputStream of the schema file
	 */
	public void addSchema(InputStream schema)
		{
		final String METHOD = "addSchema(InputStream schema)";
		logger.entering(CLASSNAME, "addSchema(InputStream schema)");

		m_schemas.add(schema);
		try
			{
			// Factories, builders and the transformer are all rebuilt so the new schema takes
			// effect. Failures are only logged.
			init();
			}
		catch (TransformerConfigurationException e)
			{
			logger.finest("Exception:" + e.getMessage());
			}
		catch (ParserConfigurationException e)
			{
			logger.finest("Exception:" + e.getMessage());
			}

		logger.exiting(CLASSNAME, "addSchema(InputStream schema)");
		}

	/**
	 * Add the list of InputStreams for all the schema files necessary for validation
	 * make the xml validation
	 * 
	 * @param	schemaInputStreams	the InputStreams for the schema files
	 */
	public void addSchemas(ArrayList schemaInputStreams)
		{
		final String METHOD = "addSchemas(ArrayList schemaInputStreams)";
		logger.entering(CLASSNAME, "addSchemas(ArrayList schemaInputStreams)");

		for (int i = 0; i < schemaInputStreams.size(); i++)
			{
			// Entries are added in list order after any schemas already present. An empty list
			// still rebuilds everything.
			m_schemas.add(schemaInputStreams.get(i));
			}

		try
			{
			init();
			}
		catch (TransformerConfigurationException e)
			{
			logger.finest("Exception:" + e.getMessage());
			}
		catch (ParserConfigurationException e)
			{
			logger.finest("Exception:" + e.getMessage());
			}

		logger.exiting(CLASSNAME, "addSchemas(ArrayList schemaInputStreams)");
		}

	/**
	 * Convert the string to an XML document
	 * 
	 * @param	str				the input string to be converted
	 * @param	isValidating	boolean to select if to use the validating factory for xml manipulation
	 * @throws ParserConfigurationException, IOException, SAXException
	 */
	public Document string2Document(String str, boolean isValidating) throws ParserConfigurationException, IOException, SAXException
		{
		final String METHOD = "string2Document(String str,boolean isValidating)";
		logger.entering(CLASSNAME, "string2Document(String str,boolean isValidating)");

		Document doc = null;
		// A null str throws NullPointerException here.
		StringReader reader = new StringReader(str);
		InputSource source = new InputSource(reader);

		if (isValidating)
			{
			doc = m_validatorXmlBuilder.parse(source);
			}
		else
			{
			doc = m_xmlBuilder.parse(source);
			}

		// Merges adjacent text nodes so each text run is a single node.
		doc.normalize();

		logger.exiting(CLASSNAME, "string2Document(String str,boolean isValidating)");

		return doc;
		}

	/**
	 * Transform the document node into a string 
	 * 
	 * @param	node the input node to be converted
	 * @throws TransformerConfigurationException, TransformerException
	 */
	public String node2String(Node node) throws TransformerConfigurationException, TransformerException
		{
		final String METHOD = "node2String(Node node)";
		logger.entering(CLASSNAME, "node2String(Node node)");

		String result = null;

		// This changes the caller's node in place, not a copy.
		node.normalize(); // make node canonical

		StringWriter strWtr = new StringWriter();
		StreamResult strResult = new StreamResult(strWtr);

		//		pass the node to the transformer
		m_transformer.transform(new DOMSource(node), strResult);

		result = strResult.getWriter().toString();

		logger.exiting(CLASSNAME, "node2String(Node node)");

		return result;
		}

	/**
	 * Validate the given XML 
	 * 
	 * @param	xml the string containing the xml to be validated
	 */
	public boolean validateXML(String xml)
		{
		final String METHOD = "validateXML (String xml)";
		logger.entering(CLASSNAME, "validateXML (String xml)", xml);

		//		first trasform the string into an xml and then make an xml validation via the builder
		try
			{
			// The parsed document is discarded; only whether the validating parse throws matters.
			string2Document(xml, true);
			logger.exiting(CLASSNAME, "validateXML (String xml)", "true");
			return true;
			}
		catch (Exception e)
			{
			logger.finest("Error validating XML:" + e.getMessage());
			}
		logger.exiting(CLASSNAME, "validateXML (String xml)", "false");
		return false;
		}

	/**
	 * Validate the given XML 
	 * 
	 * @param	doc the node containing the xml to be validated
	 */
	public boolean validateXML(Document doc)
		{
		try
			{
			// The document is serialized and parsed again because validation runs only during
			// parsing.
			return validateXML(node2String(doc.getDocumentElement()));
			}
		catch (Exception e)
			{
			logger.finest("Error validating XML document:" + e.getMessage());
			}
		return false;
		}

	/** 
	 * Compare two XMLs
	 */
	public boolean compareXML(String xml1, String xml2)
		{
		final String METHOD = "compareXML(String xml1,String xml2)";
		logger.entering(CLASSNAME, "compareXML(String xml1,String xml2)");

		// remove the blanks between tags before comparing
		try
			{
			// Removes whitespace between tags only, e.g. "<a>\n  <b/>" becomes "<a><b/>".
			// Whitespace inside text content is kept and compared.
			xml1 = xml1.replaceAll(">\\s*<", "><");
			xml2 = xml2.replaceAll(">\\s*<", "><");

			Document doc1 = string2Document(xml1, false);
			Document doc2 = string2Document(xml2, false);

			// These strings are only logged and play no part in the result.
			String ret1 = node2String(doc1);
			String ret2 = node2String(doc2);

			logger.finest("********************************************************");
			logger.finest(ret1);
			logger.finest("********************************************************");
			logger.finest(ret2);
			logger.finest("********************************************************");

			return compareNode(doc1.getDocumentElement(), doc2.getDocumentElement());
			}
		catch (Exception e)
			{
			// Input that fails to parse compares as unequal, even against identical text.
			logger.finest("Exception caught during compare" + e.getMessage());
			}

		logger.exiting(CLASSNAME, "compareXML(String xml1,String xml2)");
		return false;
		}

	/**
	 * Compare the values of two nodes
	 * 
	 * @param node1 the first node
	 * @param node2 the second node
	 */
	private boolean compareNode(Node node1, Node node2)
		{
		// Differing node types end the comparison at once. Equal types fall through to the
		// type-specific checks below.
		if (node1.getNodeType() != node2.getNodeType())
			{
			return false;
			}

		if (node1.getNodeType() == Node.TEXT_NODE)
			{
			// Text is compared exactly, including case and inner whitespace.
			return node1.getNodeValue().equals(node2.getNodeValue());
			}

		else if (node1.getNodeType() == Node.ATTRIBUTE_NODE)
			{
			return node1.getNodeName().equals(node2.getNodeName()) && node1.getNodeValue().equals(node2.getNodeValue());
			}

		//		for the element node compare first the name, then the attributes and then the child nodes
		else if (node1.getNodeType() == Node.ELEMENT_NODE)
			{
			if (!node1.getNodeName().equals(node2.getNodeName()))
				{
				return false;
				}
			// make attribute comparison
			NamedNodeMap map1 = node1.getAttributes();
			NamedNodeMap map2 = node2.getAttributes();
			if (map1.getLength() != map2.getLength())
				{
				return false;
				}
			// Attributes are paired by position in each map, not matched by name.
			for (int i = 0; i < map1.getLength(); i++)
				{
				Node attr1 = map1.item(i);
				Node attr2 = map2.item(i);
				if (!compareNode(attr1, attr2))
					{
					return false;
					}
				}

			//			 make a comparison of all the sub nodes (only child nodes are compared)
			NodeList childs1 = node1.getChildNodes();
			NodeList childs2 = node2.getChildNodes();
			// Children are compared by position, so the same children in a different order compare
			// unequal.
			if (childs1.getLength() != childs2.getLength())
				{
				return false;
				}
			for (int i = 0; i < childs1.getLength(); i++)
				{
				Node child1 = childs1.item(i);
				Node child2 = childs2.item(i);
				if (!compareNode(child1, child2))
					{
					return false;
					}
				}
			}
		//		 other node types are not considered
		return true;
		}
	}
