package com.ibm.workplace.presence.xml.util;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.logging.Level;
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
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 *  This class is an extension of {@link org.apache.xerces.util.DOMUtil} , it provides additional method to call methods on DOM objects.
 */

public class DOMUtil extends org.apache.xerces.util.DOMUtil  {
	/**
	 * Built eagerly when the class loads; every caller of getInstance shares these two factories.
	 */
	private static DOMUtil _instance = new DOMUtil();
	private static final Logger _logger = Logger.getLogger(DOMUtil.class.getName());
	private DocumentBuilderFactory dbf =null ;
	private TransformerFactory m_tfac =null;
	
	private  DOMUtil(){
		 dbf = DocumentBuilderFactory.newInstance();
		// Namespace awareness makes parsed nodes carry a namespace URI and local name; without it
		// those come back null.
		dbf.setNamespaceAware(true);
		 dbf.setNamespaceAware(true);
		 try {
			 // Disabling external entities and external DTD loading stops parsing from opening
			 // files or URLs named inside the input.
			 dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			 dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			 dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		 } catch (ParserConfigurationException e) {
			 // features unknown to the parser keep their defaults
		 }
		 m_tfac = TransformerFactory.newInstance();
	}
	/**
	 * get the DOMUtil singleton instance.
	 * @return the DOMUtil singleton instance
	 */
	public static DOMUtil getInstance(){
		return _instance;
	}
	/**
	 * Transform a {@link org.w3c.dom.Document} into String.
	 * @param doc {@link org.w3c.dom.Document} object
	 * @return a string in xml representation.
	 */
	public String transformDOM2String(Document doc){
		_logger.log(Level.FINER,"Transform document into string ");
		// Only the root element is serialized, so comments or processing instructions outside it
		// are dropped.
		return transformNode2String(doc.getDocumentElement());
	}
	/**
	 * Transform a {@link org.w3c.dom.Node} into String.
	 * @param node node to transform
	 * @return a string in xml representation.
	 */
	public String transformNode2String(Node node){
		_logger.log(Level.FINER,"Transform Node into string ");
		try {
			// A fresh Transformer per call, because Transformer objects are not meant for
			// concurrent use and this instance is shared.
			Transformer m_trans = m_tfac.newTransformer();
			DOMSource m_domSource  = new DOMSource();
			StringWriter strWtr = new StringWriter();
			StreamResult strResult = new StreamResult(strWtr);
			m_domSource.setNode(node);
			m_trans.transform(m_domSource, strResult);
			return strResult.getWriter().toString();
		} catch (TransformerConfigurationException e) {
			_logger.log(Level.FINE,"Got exception during document transformation ! {0}",e.getMessage());
		} catch (TransformerException e) {
			_logger.log(Level.FINE,"Got exception during document transformation ! {0}",e.getMessage());
		}
		// Failures are logged only at FINE and reported as null, so callers must check the result.
		return null ;
	}
	
	/**
	 * Transform a string object into a Document
	 *  @see org.w3c.dom.Document
	 * @see java.lang.String 
	 * @param data
	 * @return Document representation of xml string
	 */
	public Document transformString2DOM(String data ){
		_logger.log(Level.FINE,"Transform xml into document , \"{0}\" ",data);
		try {
			// A new builder per call, because DocumentBuilder is not meant for concurrent use.
			DocumentBuilder bd = dbf.newDocumentBuilder();
			return bd.parse(new InputSource(new StringReader(data)));
		} catch (ParserConfigurationException e) {
			_logger.log(Level.FINE,"Got exception during String transformation ! {0}",e.getMessage());
		} catch (SAXException e) {
			_logger.log(Level.FINE,"Got exception during String transformation ! {0}",e.getMessage());
		} catch (IOException e) {
			_logger.log(Level.FINE,"Got exception during String transformation ! {0}",e.getMessage());
		}
		// Malformed input or any parser failure yields null rather than an exception.
		return null;
	}
	/**
	 * Return attribute value for a node.
	 * @param node
	 * @param attr
	 * @return attribute value (if found)
	 */
	public static String getNodeAttribute(Node node, String attr) {
		// Only element nodes have attributes; for other node types this is null and the method
		// returns null.
		NamedNodeMap attributes = node.getAttributes();
		if (attributes == null) {
			return null;
		}
		// Null when the attribute is absent, which is passed on as a null value.
		Node value = attributes.getNamedItem(attr);
		if (value == null)
			return null;
		return value.getNodeValue();
	}
}
