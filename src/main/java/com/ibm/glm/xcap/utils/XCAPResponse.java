package com.ibm.glm.xcap.utils;

/**
 * Holds a response as to be sent through the wire 
 *
 */
public class XCAPResponse
	{
	// this is CURRENTLY the list of valid XML (or generically text) mime types that the XDMS could output
	public static final String CONTENT_TYPE_RESOURCE_LISTS = "application/resource-lists+xml";
	public static final String CONTENT_TYPE_RLS_SERVICES = "application/rls-services+xml";
	public static final String CONTENT_TYPE_XML_ELEMENT = "application/xcap-el+xml";
	public static final String CONTENT_TYPE_XML_ATTRIBUTE = "application/xcap-att+xml";
	public static final String CONTENT_TYPE_NAMESPACE_BINDING = "application/xcap-ns+xml";
	public static final String CONTENT_TYPE_XCAP_DIFF = "application/xcap-diff+xml";
	// @TODO: check: should I define this content type? It isn't standard!
	public static final String CONTENT_TYPE_XCAP_CAPS = "application/xcap-caps+xml";
	public static final String CONTENT_TYPE_XCAP_ERROR = "application/xcap-error+xml";
	public static final String CONTENT_TYPE_OMA_DIRECTORY = "application/oma-directory+xml";

	//	 these are the actual variables of the response 
	private XCAPRequest m_originalRequest;
	/**
	 * Holds the status code as given. No range or consistency with the content type is checked.
	 */
	private int m_responseStatusCode;
	private String m_responseStatusMsg;
	/**
	 * Stays null unless the ErrorMessage constructor or setErrorMsg sets it. The four-argument
	 * constructor leaves both this field and m_xml null.
	 */
	private ErrorMessage m_errorMsg = null;
	private String m_xml;
	private String m_contentType;

	/**
	 * Constructor
	 */
	public XCAPResponse(XCAPRequest originalRequest, int responseStatusCode, String responseStatusMsg, String contentType)
		{
		m_originalRequest = originalRequest;
		m_responseStatusCode = responseStatusCode;
		m_responseStatusMsg = responseStatusMsg;
		m_contentType = contentType;
		}

	/**
	 * Constructor
	 */
	public XCAPResponse(XCAPRequest originalRequest, int responseStatusCode, String responseStatusMsg, String contentType, String xml)
		{
		// Chaining keeps all common fields set in one place. Only the body field differs between
		// the two overloads.
		this(originalRequest, responseStatusCode, responseStatusMsg, contentType);

		m_xml = xml;
		}

	/**
	 * Constructor
	 */
	public XCAPResponse(XCAPRequest originalRequest, int responseStatusCode, String responseStatusMsg, String contentType, ErrorMessage errorMsg)
		{
		this(originalRequest, responseStatusCode, responseStatusMsg, contentType);

		// An error response built this way has no xml body.
		m_errorMsg = errorMsg;
		}

	/**
	 * the error mssage (if an error response is being sent)
	 * @return the error message
	 */
	public ErrorMessage getErrorMsg()
		{
		return m_errorMsg;
		}

	/**
	 * the original XCAP request
	 * @return original XCAP request
	 */
	public XCAPRequest getOriginalRequest()
		{
		return m_originalRequest;
		}

	/**
	 * return status code to be set for the response
	 */
	public int getResponseStatusCode()
		{
		return m_responseStatusCode;
		}

	/**
	 * return status message to be set for the response
	 */
	public String getResponseStatusMsg()
		{
		return m_responseStatusMsg;
		}

	/**
	 * the output xml 
	 */
	public String getXml()
		{
		return m_xml;
		}

	/**
	 *  content type to be set for the response 
	 */
	public String getContentType()
		{
		return m_contentType;
		}

	/**
	 * the error mssage (if an error response is being sent)
	 * @param errorMsg
	 */
	public void setErrorMsg(ErrorMessage errorMsg)
		{
		m_errorMsg = errorMsg;
		}

	/**
	 * Set the xml to the resource
	 * @param xml
	 */
	public void setXml(String xml)
		{
		m_xml = xml;
		}
	}
