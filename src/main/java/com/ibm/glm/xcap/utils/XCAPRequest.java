package com.ibm.glm.xcap.utils;

/**
 * Holds a XCAP request 
 *
 */
public class XCAPRequest
	{
	// constant for known content-type headers
	// @TODO: link the definitions of content types managed in the XDMS by defining in a single point like this	
	public static final String CONTENT_TYPE_XML_ELEMENT = "application/xcap-el+xml";
	/**
	 * These values repeat constants in XCAPResponse. A change to one string must be made in both
	 * classes.
	 */
	public static final String CONTENT_TYPE_XML_ATTRIBUTE = "application/xcap-att+xml";
	public static final String CONTENT_TYPE_APPLICATION_ERROR_XML = "application/xcap-error+xml";

	//	these are the actual variables of the request
	private String m_xcapRoot = null;
	private String m_auid = null;
	/**
	 * A request counts as global until setIsGlobalDocument(false) is called. The string fields
	 * stay null until set.
	 */
	private boolean m_isGlobalDocument = true;
	private String m_userName = null;
	private String m_xmlName = null;
	private String m_xpathExtension = null;
	private String m_contentType = null;
	/**
	 * Raw body text as received. It is not parsed or checked here.
	 */
	private String m_xmlData = null;

	/**
	 * @return Returns the m_xcapRoot.
	 */
	public String getXcapRoot()
		{
		return m_xcapRoot;
		}

	/**
	 * @return Returns the m_auid.
	 */
	public String getAuid()
		{
		return m_auid;
		}

	/**
	 * @return Returns the m_contentType.
	 */
	public String getContentType()
		{
		return m_contentType;
		}

	/**
	 * @return Returns the m_isGlobalDocument.
	 */
	public boolean isGlobalDocument()
		{
		return m_isGlobalDocument;
		}

	/**
	 * @return Returns the m_userName.
	 */
	public String getUserName()
		{
		return m_userName;
		}

	/**
	 * @return Returns the m_xmlName.
	 */
	public String getXmlName()
		{
		return m_xmlName;
		}

	/**
	 * @return Returns the m_xpathExtension.
	 */
	public String getXpathExtension()
		{
		return m_xpathExtension;
		}

	/**
	 * @param xcapRoot The m_xcapRoot to set.
	 */
	public void setXcapRoot(String xcapRoot)
		{
		this.m_xcapRoot = xcapRoot;
		}

	/**
	 * @param m_auid The m_auid to set.
	 */
	public void setAuid(String m_auid)
		{
		this.m_auid = m_auid;
		}

	/**
	 * @param m_contentType The m_contentType to set.
	 */
	public void setContentType(String m_contentType)
		{
		this.m_contentType = m_contentType;
		}

	/**
	 * @param m_isGlobalDocument The m_isGlobalDocument to set.
	 */
	public void setIsGlobalDocument(boolean m_isGlobalDocument)
		{
		this.m_isGlobalDocument = m_isGlobalDocument;
		}

	/**
	 * @param m_userName The m_userName to set.
	 */
	public void setUserName(String m_userName)
		{
		this.m_userName = m_userName;
		}

	/**
	 * @param m_xmlName The m_xmlName to set.
	 */
	public void setXmlName(String m_xmlName)
		{
		this.m_xmlName = m_xmlName;
		}

	/**
	 * @param m_xpathExtension The m_xpathExtension to set.
	 */
	public void setXpathExtension(String m_xpathExtension)
		{
		this.m_xpathExtension = m_xpathExtension;
		}

	/**
	 * @return Returns the m_xmlData.
	 */
	public String getXmlData()
		{
		return m_xmlData;
		}

	/**
	 * @param data The m_xmlData to set.
	 */
	public void setXmlData(String data)
		{
		m_xmlData = data;
		}
	}
