package com.ibm.glm.xcap.utils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * XML format to transmit error messages according to IETF specification and as
 * already defined by the services. 
 */
public class ErrorMessage
	{
	// xml error types of XCAP protocol
	private static final String ELEMENT_TAG_NOT_WELL_FORMED = "not-well-formed";
	private static final String ELEMENT_TAG_NOT_XML_FRAG = "not-xml-frag";
	private static final String ELEMENT_TAG_NO_PARENT = "no-parent";
	private static final String ELEMENT_TAG_ANCESTOR = "ancestor";
	private static final String ELEMENT_TAG_SCHEMA_VALIDATION_ERROR = "schema-validation-error";
	private static final String ELEMENT_TAG_NOT_XML_ATT_VALUE = "not-xml-att-value";
	private static final String ELEMENT_TAG_CANNOT_INSERT = "cannot-insert";
	private static final String ELEMENT_TAG_CANNOT_DELETE = "cannot-delete";

	//extend the list of XCAP error to include also the RLMS ones
	private static final String ELEMENT_TAG_UNIQUENESS_FAILURE = "uniqueness-failure";
	private static final String ELEMENT_TAG_EXISTS = "exists";
	private static final String ATTRIBUTE_FIELD = "field";
	private static final String ELEMENT_TAG_ALT_VALUE = "alt-value";
	
	private static final String ELEMENT_TAG_CONSTRAINT_FAILURE = "constraint-failure";
	
	/**
	 * Order must match the TYPE_ constants, which index this array: TYPE_NO_PARENT is 2, so entry
	 * 2 is "no-parent". ELEMENT_TAG_ANCESTOR is not listed because it is only a child of
	 * no-parent.
	 */
	private static final String[] ELEMENT_TAG_ARRAY = {
		ELEMENT_TAG_NOT_WELL_FORMED,
		ELEMENT_TAG_NOT_XML_FRAG,
		ELEMENT_TAG_NO_PARENT,
		ELEMENT_TAG_SCHEMA_VALIDATION_ERROR,
		ELEMENT_TAG_NOT_XML_ATT_VALUE,
		ELEMENT_TAG_CANNOT_INSERT,
		ELEMENT_TAG_CANNOT_DELETE,
		ELEMENT_TAG_UNIQUENESS_FAILURE,
		ELEMENT_TAG_CONSTRAINT_FAILURE};

	/**
	 * XCAP error types
	 */
	public static final short TYPE_NOT_WELL_FORMED = 0;
	public static final short TYPE_NOT_XML_FRAG = 1;
	public static final short TYPE_NO_PARENT = 2;
	public static final short TYPE_SCHEMA_VALIDATION_ERROR = 3;
	public static final short TYPE_NOT_XML_ATT_VALUE = 4;
	public static final short TYPE_CANNOT_INSERT = 5;
	public static final short TYPE_CANNOT_DELETE = 6;

	//RLMS error types
	public static final short TYPE_UNIQUENESS_FAILURE = 7;
	
	//RLMS error types
	public static final short TYPE_CONSTRAINT_FAILURE = 8;

	// XML which describes the error messages, according to the 'XCAP Error Message Definition'
	private Document m_errorDoc;

	// object to manage XML resources
	private XMLUtils m_xmlUtil;

	/**
	 * Create an empty error message to be able to make simple error messages
	 * without further information like a URI for them.
	 * 
	 * @throws ParseErrorMessageException
	 */
	public ErrorMessage() throws ParseErrorMessageException
		{
		// Starts from an empty xcap-error root so the set methods below can append error elements
		// to it.
		StringBuffer error = new StringBuffer();
		error.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		error.append("<xcap-error xmlns=\"urn:ietf:params:xml:ns:xcap-error\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">");
		error.append("</xcap-error>");
		try
			{
			m_xmlUtil = new XMLUtils();
			m_errorDoc = m_xmlUtil.string2Document(error.toString(), false);
			}
		catch (Exception e)
			{
			// Any failure while building the XML helper or parsing the fixed text is wrapped here,
			// so callers deal with one exception type.
			throw new ParseErrorMessageException(e);
			}
		}

	/**
	 * Create the error message for the given error type
	 * 
	 * @param   type	The errot type to be inserted in the return message
	 * 
	 * @throws ParseErrorMessageException
	 */
	public ErrorMessage(short type) throws ParseErrorMessageException
		{
		// Same as passing null data: a no-parent error gets no ancestor and a uniqueness failure
		// gets no exists entries.
		this(type, null);
		}

	/**
	 * Create an empty error message for the given error type.
	 * It is used to write a more specific message, such as the "No Parent" error.
	 * 
	 * @param   type	integer of the error type
	 * @param   data	represents the extra information linked to the error 
	 * 					(eg URI for the 'no-parent' error). It can be an Object or null.  
	 * 
	 * @throws ParseErrorMessageException
	 */
	public ErrorMessage(short type, Object data) throws ParseErrorMessageException
		{
		// The empty root must exist before the switch, because every branch appends to its
		// document element.
		this();
		switch (type)
			{
			case TYPE_NO_PARENT :
				// data must be a String or null here; any other type throws ClassCastException.
				this.setNoParentError((String) data);
				break;
			case TYPE_UNIQUENESS_FAILURE :
				// data must be a String[] or null here; any other type throws ClassCastException.
				this.setUniquenessFailure((String[]) data);
				break;
			default :
				// A type outside 0..8 throws ArrayIndexOutOfBoundsException. No extra data is
				// written for types other than no-parent and uniqueness failure.
				this.setErrorElement(ELEMENT_TAG_ARRAY[type]);
				break;
			}
		}

	/**
	 * Create an error message containing the desired message
	 * 
	 * @param   error	String of the xml message to be inserted
	 * @throws ParseErrorMessageException
	 */
	public ErrorMessage(String error) throws ParseErrorMessageException
		{
		try
			{
			m_xmlUtil = new XMLUtils();
			// Parsed without schema validation, so any well-formed XML is accepted as the error
			// body.
			m_errorDoc = m_xmlUtil.string2Document(error, false);
			}
		catch (Exception e)
			{
			throw new ParseErrorMessageException(e);
			}
		}

	/**
	 * Create an error message containing the desired message
	 * 
	 * @param   error	the xml document of the message to be inserted
	 * @throws ParseErrorMessageException
	 */
	public ErrorMessage(Document error) throws ParseErrorMessageException
		{
		try
			{
			m_xmlUtil = new XMLUtils();
			// The caller's document is stored by reference, so the set methods also change the
			// document the caller holds.
			m_errorDoc = error;
			}
		catch (Exception e)
			{
			throw new ParseErrorMessageException(e);
			}
		}

	/**
	 * Returns the XML representation of the error message
	 */
	@Override
	public String toString()
		{
		try
			{
			// Only the root element is serialized.
			return m_xmlUtil.node2String(m_errorDoc.getDocumentElement());
			}
		catch (Exception e)
			{
			e.printStackTrace();
			}

		// Callers get null, not an exception, when serialization fails.
		return null;
		}

	/**
	 * Insert an error element in the error message identified from the tag error value
	 * 
	 * @param   elementTag the error element used to mark the error
	 */
	public void setErrorElement(String elementTag)
		{
		// Each call appends another child. Calling it twice gives two error elements under the
		// same root.
		Element e = m_errorDoc.createElement(elementTag);
		m_errorDoc.getDocumentElement().appendChild(e);
		}

	/**
	 * Set the error element for the no parent error with the URI of the missing ancestor
	 * 
	 * @param   ancestor the missing ancestor
	 */
	public void setNoParentError(String ancestor)
		{
		// If ancestor is null the result is a bare no-parent element with no ancestor child.
		Element e = m_errorDoc.createElement(ELEMENT_TAG_NO_PARENT);
		Element a;
		// set ancestor field if present
		if (ancestor != null)
			{
			a = m_errorDoc.createElement(ELEMENT_TAG_ANCESTOR);
			a.appendChild(m_errorDoc.createTextNode(ancestor));
			e.appendChild(a);
			}
		m_errorDoc.getDocumentElement().appendChild(e);
		}
	
	/**
	 * Set the error element for the uniqueness failure error with the URI of the fields
	 * 
	 * @param   uris the URIs of the fields that already exist
	 */
	public void setUniquenessFailure(String[] uris)
		{
		// A null or empty array yields an empty uniqueness-failure element.
		Element e = m_errorDoc.createElement(ELEMENT_TAG_UNIQUENESS_FAILURE);
		Element a;
		// set uri field if present
		if (uris != null)
			{
			for(int i=0; i<uris.length; i++)
				{
				// One exists element per URI, with the URI in its field attribute, in array order.
				a = m_errorDoc.createElement(ELEMENT_TAG_EXISTS);
				a.setAttribute(ATTRIBUTE_FIELD, uris[i]);
				e.appendChild(a);
				}
			}
		m_errorDoc.getDocumentElement().appendChild(e);
		}
	}
