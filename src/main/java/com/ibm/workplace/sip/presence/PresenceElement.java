package com.ibm.workplace.sip.presence;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Abstract superclass, describing the characteristics of the
 * XPIDF elements, Tuple elements and PresenceStatus elements.
 * 
 */
public abstract class PresenceElement implements Extensionable {
	/**
	 * Holds the Extension elements in a Map for quick access
	 */
	private Map m_extensions;
	
	/**
	 * Creates a new instance of the PresenceElement class
	 */
	public PresenceElement() {
		m_extensions = new HashMap(16);
	} 
			
	/**
	 * Return true if theres is at least one extension element in this presence
	 * element.
	 */
	public boolean hasExtensions(){
		return !m_extensions.isEmpty();
	}
	
	/**
	 * Add an extension element to this PresenceElement
	 */
	public void addExtension(PresenceExtension extension){		
		// The key is namespace, prefix and name concatenated; a second extension with the same
		// three values replaces the first, and a null part is appended as the text "null".
		String key = new StringBuffer()
							.append(extension.getNamespace())
							.append(extension.getPrefix())
							.append(extension.getName()).toString();
		m_extensions.put(key,extension);		
	}
	
	/**
	 * Returns an iterator object, allowing sequential access 
	 * to all extension elements of this PresenceElement
	 */
	public Iterator getExtensions(){
		// Values come from a HashMap, so iteration order is unspecified and not insertion order.
		return m_extensions.values().iterator();
	}
	
	/**
	 * Returns an specific extension element, given its name, prefix and 
	 * namespace
	 */
	public PresenceExtension getExtension(String namespace, String prefix,  String name){
		// Must build the key exactly as addExtension does or lookups miss.
		String key = new StringBuffer()
			.append(namespace)
			.append(prefix)
			.append(name).toString();
		
		return (PresenceExtension) m_extensions.get(key);		
	}
	
	/**
	 * Remove an extension from this {@link PresenceElement}
	 */
	public void removeExtension(PresenceExtension extension){		
		String key = new StringBuffer()
							.append(extension.getNamespace())
							.append(extension.getPrefix())
							.append(extension.getName()).toString();
		m_extensions.remove(key);		
	}
		
	/**
	 * Clones a PresenceElement object together with
	 * its extensions map.
	 */
	public Object clone() {
		PresenceElement ret;
		
		try {
			ret = (PresenceElement)super.clone();
		} catch (CloneNotSupportedException e) {			
			e.printStackTrace();
			return null;
		}
		
		//We also need to clone the extensions map
		if(m_extensions!=null)
			ret.m_extensions = (Map)((HashMap)m_extensions).clone();

		return ret;
	}
	
	/**
	 * Get the string representation of the object in a xml format
	 * @return the object in a xml string format
	 */
	abstract protected String toXMLString();
	
	
	/**
	 * Escapes the five XML special characters, e.g. a<b becomes a&lt;b; null is returned
	 * unchanged.
	 */
	public static String XmlizeSpecialChars(String str) 
	{
		if (str == null) return str;
		
		StringBuffer result = new StringBuffer(str.length()+5);
		char[] allChars = str.toCharArray();
		for(int i=0;i<allChars.length;i++)
		{
			switch (allChars[i]) {
				case '&':
					result.append("&amp;");
					break;
				case '<':
					result.append("&lt;");
					break;
				case '>':
					result.append("&gt;");
					break;
				case '\'':
					result.append("&apos;");
					break;
				case '"':
					result.append("&quot;");
					break;
				default:
					result.append(allChars[i]);
			}
		}
		return result.toString();
	}


}
