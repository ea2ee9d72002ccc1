package com.ibm.workplace.sip.presence;

import com.ibm.workplace.sip.presence.util.DateParser;
import com.ibm.ws.sip.parser.URIParser;

import jain.protocol.ip.sip.SipParseException;
import jain.protocol.ip.sip.address.URI;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class is responsible for parsing presence documents
 * that match the presence XPIM-Lite format.
 */
public class PresenceDocumentParser {
	
	static final String NOTE = "note";
	
	static final String IMPP = "impp:";

	static final String TUPLE = "tuple";

	static final String BASIC = "basic";
	
	static final String XMLNS = "xmlns";
	
	static final String STATUS = "status";
	
	static final String ENTITY = "entity";
	
	static final String CONTACT = "contact";
	
	static final String PRESENCE = "presence";
	
	static final String XML_LANG = "xml:lang";
	
	static final String PRIORITY = "priority";
	
	static final String TIME_STAMP = "timestamp";
	
	static final String MUST_UNDERSTAND = "mustUnderstand";
	
	static final String ID = "id";
	/**
	* PresenceDocumentParser is implemented as a singleton class. 
	* Only one object of this class can exist.
	*/
	private static PresenceDocumentParser m_instance;
	
	/**
	 * The XML factory.
	 */
	private DocumentBuilderFactory m_factory;
	
	/**
	 * An XML parser.
	 */
	private DocumentBuilder m_builder;

	/**
	* Creates a new instance of the 
	* {@link PresenceDocumentParser PresenceDocumentParser} class. 
	*/
	protected PresenceDocumentParser() {
		// Configuration failures are only printed, so construction always succeeds; if initBuilder
		// failed, m_builder stays null.
		try {
			initBuilder();		
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (FactoryConfigurationError e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates an instance of DocumentBuilderFactory, instructs it not
	 * to validate the XML document and not to ingnore namespaces.
	 * Creates an instance of DocumentBuilder.
	 */
	private void initBuilder() throws ParserConfigurationException , FactoryConfigurationError {
		m_factory = DocumentBuilderFactory.newInstance();
		// Namespace awareness is required: without it getLocalName, getNamespaceURI and getPrefix
		// return null, so the root check would fail and every extension would be rejected for
		// having no namespace.
		m_factory.setNamespaceAware(true);
		m_factory.setValidating(false);
		//Do not resolve external entities of untrusted documents
		try {
			// If the underlying parser does not support one of these features, the exception is
			// only printed and the builder is still created with that parser's default entity
			// handling.
			m_factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			m_factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		m_builder = m_factory.newDocumentBuilder();
	}
	
	/**
	 * Gets pointer to the PresenceDocumentParser singleton.
	 */
	public static PresenceDocumentParser getInstance() {
		// Created on first use; every caller then shares the same DocumentBuilder.
		if (m_instance == null)
			m_instance = new PresenceDocumentParser();

		return m_instance;
	}

	/**
	 * Parses a presence document in the format of XPIM-Lite, which is an XML
	 * format.
	 * 
	 * @param	presenceDoc the string containing the presence document to be
	 * parsed.
	 * @exception PresenceDocumentParseException 
	 * In case of a format or content related errors in the XML document.
	 */
	public PresenceDocument parsePresenceDocument(String presenceDoc) 
		throws PresenceDocumentParseException {

		// Two phases: the XML parser checks well-formedness, then parse() checks the presence
		// structure.
		Document document = createDocument(presenceDoc);
		return parse(document);
	}

	/**
	 * Marshal a presence document in the format of XPIM-Lite, which is an XML
	 * format.
	 * 
	 * @param	presenceDoc the presence document to be marshalled.
	 * @exception PresenceDocumentParseException 
	 * In case of a format or content related errors in the XML document.
	 * @return String in XPIM format
	 */
	public String marshalPresenceDocument(PresenceDocument presenceDoc) 
	throws PresenceDocumentParseException {
		// Unlike toXMLString below, no XML declaration is prepended here.
		return presenceDoc.toXMLString();
	}

	/**
	 * Parse the XML document contained in the XML Document object.
	 * 
	 * @param	doc		Document object to parse.
	 * @exception PresenceDocumentParseException 
	 * In case of a format or content related errors in the XML document.
	 * @return pointer to a {@link PresenceDocument PresenceDocument} object,
	 * containing all the parsed elements.
	 */
	private PresenceDocument parse(Document doc) 
	throws PresenceDocumentParseException {
		PresenceDocument ret;
		Element presenceElement;
		String entity;		
		
		presenceElement = doc.getDocumentElement();
		
		//We only accept presence elements
		if(!presenceElement.getLocalName().equals(PRESENCE))
			throw new PresenceDocumentParseException("Root element must be 'presence'");
				
		// DOM getAttribute returns "" for a missing attribute, so the empty check is what rejects
		// a presence element without an entity.
		entity = ((Element)presenceElement).getAttribute(ENTITY);
		
		if(entity==null||entity.equals(""))
			throw new PresenceDocumentParseException("No entity attribute in 'presence'");
		
		ret = new PresenceDocument(entity);
		
		NodeList elements = presenceElement.getChildNodes();
		// Only element children are examined; whitespace, text and comment nodes between them are
		// skipped. Anything that is not tuple or note is parsed as an extension, so an unprefixed
		// unknown element fails the whole document.
		for(int i=0;i<elements.getLength();i++){
			Node node = elements.item(i);
			if(node.getNodeType()==Node.ELEMENT_NODE) {				
				String nodeName = node.getLocalName();
				//We take note  at the presence document level as an comment to the presence document
				if(nodeName.equals(TUPLE)){
					PresenceTuple tuple = parseTuple(node);
					ret.addTuple(tuple);
				}
				else if(nodeName.equals(NOTE)){
					// The note text is taken from the first child node only.
					String note = getValue(node);
					PresenceComment comment = new PresenceComment(note);
					String lang = ((Element)node).getAttribute(XML_LANG);
					if(lang!=null&&!lang.equals(""))
						comment.setLanguageTag(lang);
					
					ret.addComment(comment);
				}
				else {
					PresenceExtension extension = parseExtension(node);
					ret.addExtension(extension);
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Parse XML Tuple element.
	 * <p>
	 *  [tuple elemet definnition] = <b>"tuple"</b> (<i>tuple-id</i>, <i><b>status</b><i><br>
	 *	[ <i>contact</i> ] [ <i>timestamp</i> ] [ *<i>note</i> ] 
	 *	[ ... <i>extension-element</i> ]) 	
	 * @param tupleNode Tuple element node.  
	 * @return PresenceTuple object
	 * @throws PresenceDocumentParseException
	 */
	private PresenceTuple parseTuple(Node tupleNode) 
	throws PresenceDocumentParseException {
		
		PresenceTuple ret;
		PresenceStatus status;
		if(!(tupleNode instanceof Element))
			throw new PresenceDocumentParseException("Tuple node is not an element?");
		
		Element tupleElement = (Element)tupleNode;
		String tupleId = tupleElement.getAttribute(ID);
		//It must have a status element
		//The wildcard namespace matches the name in any namespace
		NodeList statusList = tupleElement.getElementsByTagNameNS("*", STATUS);
		//We accept only one status element
		if(statusList==null||statusList.getLength()!=1)
			throw new PresenceDocumentParseException("Only one status element allowed");

		status = parseStatus(statusList.item(0));
		//Now that we have a status element, we can create the tuple object
		ret = new PresenceTuple(status, tupleId);					
		//Parse the rest of the child elements
		NodeList elements = tupleElement.getChildNodes();
		for(int i=0;i<elements.getLength();i++){
			Node node = elements.item(i);
			if(node.getNodeType()==Node.ELEMENT_NODE) {
				
				String nodeName = node.getLocalName();
				//A note at the tuple level is taken as a comment to the tuple
				if(nodeName.equals(STATUS)){
					//We've already dealt with the status
				}
				else if(nodeName.equals(NOTE)){
					String note = getValue(node);
					PresenceComment comment = new PresenceComment(note);
					String lang = ((Element)node).getAttribute(XML_LANG);
					if(lang!=null&&!lang.equals(""))
						comment.setLanguageTag(lang);
					
					ret.addComment(comment);
				}
				else if(nodeName.equals(CONTACT)){
					//Get the contact value
					String contactVal = getValue(node);
					URI contactUri;
					try {
						contactUri = new URIParser().parse(contactVal);
					} catch (SipParseException e) {
						// The original SipParseException is kept as the cause.
						throw new PresenceDocumentParseException(e.getMessage(),e);
					}
					ret.setContact(contactUri);
					//Additionally, take care of the 'priority' attribute
					//which is optional, if it is not given, the default
					//value is used
					String priority = ((Element)node).getAttribute(PRIORITY); 
					// Absent priority gives "", leaving the tuple priority at -1. A non-numeric
					// value is reported as a parse error; values outside 0.0 to 1.0 are dropped
					// by setPriority.
					if(!priority.equals(""))
						try {
							ret.setPriority(Float.parseFloat(priority));
						} catch (NumberFormatException e) {
							throw new PresenceDocumentParseException(e);
						}
				}
				else if(nodeName.equals(TIME_STAMP)){
					String isoDate = getValue(node);
					Date timeStamp;
					try {
						// Only UnsupportedEncodingException from DateParser is wrapped here.
						timeStamp = DateParser.parse(isoDate);
					} catch (UnsupportedEncodingException e) {
						throw new PresenceDocumentParseException(e);
					}
					ret.setTimeStamp(timeStamp);
				}
				else 	if(node.getNodeType()==Node.ELEMENT_NODE){
					//It may be an extension
					PresenceExtension extension = parseExtension(node);
					ret.addExtension(extension);
				}
			}
		}
		
		return ret;	
	}
	
	/**
	 * Parse XML status element.
	 * <p>
	 *  [status element definition] = <b>"status"</b> (<b>"basic"</b>)
	 * 
	 * @param statusNode Status element node.  
	 * @return Presence status object
	 */
	private PresenceStatus parseStatus(Node statusNode) 
	throws PresenceDocumentParseException {
		PresenceStatus ret;
		String basic = "";
				
		if(!(statusNode instanceof Element))
			throw new PresenceDocumentParseException("Status node is not an element?");
		
		Element statusElement = (Element)statusNode;
		
		//The basic status element must appear
		//The wildcard namespace matches the name in any namespace
		NodeList basicList = statusElement.getElementsByTagNameNS("*",BASIC);
		//If we found one, take care of it
		if(basicList!=null&&basicList.getLength()>0)
			basic = getValue(basicList.item(0));
		//If it isn't OPEN or CLOSED, the constructor throws the exception
		//for us, reported as a parse error
		try {
			ret = new PresenceStatus(basic);
		} catch (IllegalArgumentException e) {
			throw new PresenceDocumentParseException(e);
		}
	
		NodeList elements = statusNode.getChildNodes();
		for(int i=0;i<elements.getLength();i++){
			Node node = elements.item(i);
			//Look for extension elements
			if(node.getNodeType()==Node.ELEMENT_NODE&&!node.getLocalName().equals(BASIC)) {
				PresenceExtension extension = parseExtension(node);
				ret.addExtension(extension);
			}
		}		
		
		return ret;	
	}
	
	/**
	 * Parse XML extension element.
	 * <p>
	 *  [extension definition] =  Sup <i>namespace-name</i> ":"
	 *		local-name which is NOT one of "tuple", "status",
	 *		"basic", "contact", "note", "timestamp", <br>
	 * [ ":mustUnderstand" ] = ( "1" | "true")
	 *  (<i>any-form</i>)
	 * 	[<i>any-form</i>] = <i>extension-element</i> | PCDATA | ( "<!--" <i>any-form[]</i> "-->" )
	 * 
	 * @param extensionNode Extension element node.  
	 * @return Presence extension object
	 */
	private PresenceExtension parseExtension(Node extensionNode) 
	throws PresenceDocumentParseException {
		PresenceExtension ret;
		
		String prefix = extensionNode.getPrefix();
		String namespace = extensionNode.getNamespaceURI();
		
		//If we don't have any namespace information, we won't be able to deal 
		//with this extension
		//In this case throw an exception, we cannot ignore extensions
		//with non registered namespaces
		if(prefix == null || 
				namespace == null || 
				prefix.equals("") || 
				namespace.equals("")){
			throw new PresenceDocumentParseException("Extension must have a namespace declared");
		}
		boolean crucial = false;
		
		//We need to take care of the 'mustUnderstand' element
		if(extensionNode instanceof Element){
			// Matched by qualified name: first the bare attribute, then the literal
			// "impp:mustUnderstand".
			String must = ((Element)extensionNode).getAttribute(MUST_UNDERSTAND);
			
			//Check also if a mustUnderstand was given with the impp prefix
			if(must.equals(""))
				must = ((Element)extensionNode).getAttribute(IMPP+MUST_UNDERSTAND);
			
			// Only the exact strings "1" and "true" mark the extension as crucial; "TRUE" or "yes"
			// do not.
			if(must.equals("1")||must.equals("true"))
				crucial = true;			
		}		
		
		// The value starts empty and is replaced by text children, if any.
		String value = "";
		//Create a new Presence Extension object
		ret = new PresenceExtension(extensionNode.getLocalName(), 
									value, 
									namespace, 
									prefix, 
									crucial);
				
		//Extensions may be either a value of nested elements
		NodeList childs = extensionNode.getChildNodes();
		for(int i=0;i<childs.getLength();i++){
			Node current = childs.item(i);
			//Nested extension
			if(current.getNodeType()==Node.ELEMENT_NODE) {
				//It may be nested further
				ret.addNestedExtension(parseExtension(current));
			}
			else if(current.getNodeType()==Node.TEXT_NODE){
				//The value of the extension is the text inside
				ret.setValue(current.getNodeValue());
			}
		}
		
		return ret;
	}
	
	/**
	 * Parse the XML Document using the DocumentBuilder parser. The underlying
	 * parser perfoms all the syntactic validation and we can be confident that
	 * the resulting document is well formed (in the XML sense).
	 * 
	 * @param xmlString The document to parse.
	 * 
	 * @return the Document object, after parsing
	 */
	private Document createDocument(String xmlString) 
	throws PresenceDocumentParseException{		
		Document document;
        try {
        	// The same DocumentBuilder instance is reused for every document.
        	synchronized (this) {
        		document = m_builder.parse(new InputSource(new StringReader(xmlString)));
        	}
        } catch (SAXException sxe) {
            // Error generated during parsing
            Exception  x = sxe;
            // Unwraps an exception embedded in the SAXException so the underlying cause is
            // reported.
            if (sxe.getException() != null)
                x = sxe.getException();
            throw new PresenceDocumentParseException(x);
        } catch (IOException ioe) {
            throw new PresenceDocumentParseException(ioe);
        }
        
		return document;
	}
	
	/**
	 * Get the value of a node, assuming thats the child of the node
	 *  is a text node
	 */
	private String getValue(Node node){		
	    String value = null;	    
	    // Only the first child is read: for <note>Hi<!--c-->there</note> this returns "Hi".
	    Node first = node.getChildNodes().item(0);
	    value = first == null ? "" : first.getNodeValue();	    
	    return value;			
	}

	/**
	 * Marshalizes a PresenceDocument to XML + SIMPLE format, using String Buffers
	 * This is a demonstration on how to use the public toString methods of the PresenceDocument
	 * object.
	 * @param presenceDoc PresenceDocument
	 * @return String in presence xml format
	 */
	public String toXMLString(PresenceDocument presenceDoc){
		// Prepends the UTF-8 declaration; the body comes from PresenceDocument.toString().
		StringBuffer result = new StringBuffer(100);		
		result.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		result.append(presenceDoc.toString());
		return result.toString();
	}
	
}
