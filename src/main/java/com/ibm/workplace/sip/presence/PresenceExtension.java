package com.ibm.workplace.sip.presence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An Extension element is the mechanism which the SIMPLE It extends
 * XPIM-Lite format, providing a way to extend the presence 
 * message to support extra data or structures.
 * An Extension mechanism is composed of an extension element that may include
 * its own elements (i.e. a tree) but which must be denoted by a namespace 
 * recognized by the presence service entity. That namespace will map
 * either to a Presence Service URN or to be an XML namespace that
 * resourves to an XML schema located somewhere else
 * <p>
 * An example of an extension in XPIdF format is:
 * <br>&lt;supp:favourite_color mustUnderstand="true">
 * <br>&lt;supp:service name="Presence" />
 * <br>&lt;supp:color>Red&lt;/supp:color>  
 * <br>&lt;/supp:favourite_color>
 * <p> 
 * Where "supp" is defined with the namespace 
 * "http://features.example/supported".
 * <p>
 * In this example we add an extension to the supported field, called
 * favourite_color. These value of this extension is based on two nested 
 * extension elements. All the information and schema of these extension will 
 * be resolved by the namespace; 
 * 
 */
public class PresenceExtension implements Cloneable {
	/**
	 * The XML namespace of the extension element
	 */
	protected String m_namespace;
	/**
	 * The prefix denoting the namespace used on the XML format.
	 * It is made as a convenience in order to present the information
	 * in a "cleaner" format.
	 */
	protected String m_prefix;
	/**
	 * A name representing the name of the type of extension 
	 * or some generic concept in the application domain.
	 */
	protected String m_name;
	/**
	 * The value of the extension.
	 */
	protected String m_value;
	/**
	 * <b>True</b> if the Presence Service has to process this
	 * extension, otherwise <b>False</b>
	 */
	protected boolean m_crucial = false;
	/**
	 * Nested extension elements
	 */
	protected List m_nestedExtensions;
			
	/**
	 * Creates a new instance of the  PresenceExtension  class
	 * with default value for crucial, which is false.
	 * 
	 * @param name	Name of the generated extension element
	 * @param value the value of the generated extension element
	 * @param namespace the namespace of the generated extension element
	 * @param prefix the prefix used for the namespace
	 */
	public PresenceExtension(String name, String value, String namespace, String prefix) {
		this(name, value, namespace, prefix, false);
	} 
	
	/**
	 * Creates a new instance of the  PresenceExtension  class
	 * @param name	Name of the generated extension element
	 * @param value the value of the generated extension element
	 * @param namespace the namespace of the generated extension element
	 * @param prefix the prefix used for the namespace
	 * @param crucial true if the extension must be processed
	 */
	public PresenceExtension(String name, String value, String namespace, String prefix,  boolean crucial) {
		m_name = name;
		m_value = value;
		m_namespace = namespace;
		m_prefix = prefix;
		m_crucial = crucial;
	}
	
	/**
	 * Returns the namespace URI used for this extension element.
	 */
	public String getNamespace(){
		return m_namespace;
	}
	
	/**
	 * Returns the namespace prefix used for this extension element.
	 */
	public String getPrefix(){
		return m_prefix;
	}
	
	/** 
	 * Returns  the name of the extension element.
	 */ 
	public String getName(){
		return m_name;
	}
	
	/**
	 * Returns the value of the extension element
	 */
	public String getValue() {
		return m_value;
	}

	/**
	 * Sets the value of the extension element
	 */
	public void setValue(String value) {
		m_value = value;
	}
	
	/**
	 * True if the extension element has any value
	 */
	public boolean hasValue(){
		// Both null and "" count as no value.
		return m_value!=null&&!m_value.equals("");
	}

	/**
	 * True if the extension element mustUnderstand value is true
	 */
	public boolean isCrucial() {
		return m_crucial;
	}

	/**
	 * Sets the mustUnderstand value of the extension element
	 * @param crucial
	 */
	public void setCrucial(boolean crucial) {
		m_crucial = crucial;
	}

	/**
	 * Add a nested extension to the this extension element
	 * @param extension PresenceExtension
	 */
	public void addNestedExtension(PresenceExtension extension){
		// The list is created only when the first nested extension is added.
		if(m_nestedExtensions==null)
			m_nestedExtensions = new ArrayList(16);

		m_nestedExtensions.add(extension);
	}
	
	/**
	 * Returns an iterator object, allowing sequential access 
	 * to all nested extension elements of this extension element
	 */
	public Iterator getNestedExtensions(){
		// Returns null rather than an empty iterator when nothing was added, so check
		// hasNestedExtension first.
		return m_nestedExtensions!=null?m_nestedExtensions.iterator():null;
	}
	
	/**
	 * Return true if theres is at least one nested extension 
	 * element in this extension element
	 * 
	 */
	public boolean hasNestedExtension(){
		return m_nestedExtensions!=null&&!m_nestedExtensions.isEmpty(); 
	}

	
	/**
	 * Returns a shallow clone of the extension element.
	 */
	public Object clone() {
		PresenceExtension ret;
		
		try {
			ret = (PresenceExtension)super.clone();
		} catch (CloneNotSupportedException e) {			
			e.printStackTrace();
			return null;
		}
		if(m_nestedExtensions!=null)
			ret.m_nestedExtensions= (List)((ArrayList)m_nestedExtensions).clone();

		return ret;		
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
	private String toXMLString()
	{
		StringBuffer result = new StringBuffer(50);
		result.append("<");
		// With a null prefix the element is written unprefixed. The namespace is never written, so
		// the prefix must be declared by an enclosing element.
		if (getPrefix() != null) result.append(getPrefix()+":");
		if (getName() != null) result.append(getName());
		result.append(">");
		result.append(PresenceElement.XmlizeSpecialChars(getValue()));
		// Writes the value first, then nested extensions in the order they were added; the crucial
		// flag is not written.
		if (hasNestedExtension())
		{
			int size = m_nestedExtensions.size();
			for (int i = 0; i < size; i++)
			{
				// toString recurses into toXMLString for each nested extension.
				result.append(m_nestedExtensions.get(i).toString());
			}
		}
		result.append("</");
		if (getPrefix() != null) result.append(getPrefix()+":");
		if (getName() != null) result.append(getName());
		result.append(">");
		return result.toString();
		
		
	}
		
}
