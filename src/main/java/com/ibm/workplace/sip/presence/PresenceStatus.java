package com.ibm.workplace.sip.presence;

import java.util.Iterator;

/**
 * An XPIDF-Lite document implementation must have a 
 * status element, which should take one of two values, 
 * "open" or "closed".  This element can also contain extensions 
 * if needed. 
 * 
 */
public class PresenceStatus extends PresenceElement {
	/**
	 * String indicating that the status element is open.
	 */
	public static final String OPEN = "open";
	/**
	 * String indicating that the status element is closed.
	 */
	public static final String CLOSED = "closed";

	/**
	 * The status element basic staus value
	 */
	private String m_basic;
	
	/**
	 * Creates an instance of PresenceStatus.
	 * 
	 * @param basicStatus	The basic status, may be "open" or "closed".
	 */
	public PresenceStatus(String basicStatus) throws IllegalArgumentException {
		super();
		// The comparison is case-sensitive, and a null argument throws NullPointerException from
		// equals.
		if(!(basicStatus.equals(OPEN)||basicStatus.equals(CLOSED)))
			throw new IllegalArgumentException("PresenceStatus: basic status " +
					" can be OPEN or CLOSED only");
		
		m_basic = basicStatus;
	}
	
	/**
	 * Gets the basic status ("open" or "closed").
	 * 
	 * @return The basic status, may be "open" or "closed".
	 */
	public String getBasicStatus() {
		return m_basic;
	}
	
	/**
	 * Sets the basic status ("open" or "closed").
	 * 
	 * @param basicStatus	The basic status, may be "open" or "closed".
	 * If "basicStatus" is not "open" or "closed", an IllegalArgumentException 
	 * is thrown.
	 */
	public void setBasicStatus(String basicStatus) {
		if(!(basicStatus.equals(OPEN)||basicStatus.equals(CLOSED)))
			throw new IllegalArgumentException("PresenceStatus: basic status " +
					" can be OPEN or CLOSED only");
		
		m_basic = basicStatus;
	}
	
	/**
	 * Makes a clone of a PresenceStatus Object.
	 */
	public Object clone() {
		// PresenceElement.clone copies the extension map; m_basic is an immutable string and can
		// be shared.
		return super.clone();
	}

	public String toString() {
		return toXMLString();
	}

	/**
	 * Gets the alement XML string in presence simple format
	 * (XPIDF).
	 * 
	 * @return string with the element XML generated code.
	 */
	protected String toXMLString()
	{
		StringBuffer result = new StringBuffer(50);
		result.append("<status>");
		result.append("<basic>"+getBasicStatus()+"</basic>");
		// Extensions come out in the unspecified order of the underlying HashMap.
		if (hasExtensions())
		{
			Iterator it = this.getExtensions();
			while(it.hasNext())
			{
				PresenceExtension ext = (PresenceExtension)it.next();
				StringBuffer elementName = new StringBuffer(40);
				result.append("<");
				if (ext.getPrefix() != null) elementName.append(ext.getPrefix()+":");
				elementName.append(ext.getName());
				result.append(elementName+">");
				// An empty value is written as a single space, and only the value is written;
				// nested extensions are not emitted here.
				if (ext.hasValue()) result.append(XmlizeSpecialChars(ext.getValue())); else result.append(" ");
				result.append("</"+elementName+">");
			}
		}
		
		result.append("</status>");
		return result.toString();
	}
}
