package com.ibm.workplace.presence.xml.util;

import com.ibm.workplace.presence.xml.api.NamespaceHandler;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * {@link com.ibm.workplace.presence.xml.api.NamespaceHandler NamespaceHandler} implementation
 * 
 */
public class NamaspaceHandlerImpl implements NamespaceHandler {
	/**
	 * Keys are prefixes, values are namespace URIs; a default namespace is stored under both ""
	 * and null.
	 */
	private Map _prefix;
	/**
	 * Constructor
	 * @param data namespaces
	 */
	public NamaspaceHandlerImpl(Map data){
		// Copies the caller's map, so later changes to it are not seen here.
		_prefix= new HashMap(data);
	}
	/**
	 * Constructor which finds namespaces declaration on parameter node
	 * @param node
	 */
	public NamaspaceHandlerImpl(Node node){
		_prefix= new HashMap();
		//	find namespaces declaration on this node
		NamedNodeMap attrs =node.getAttributes();
		// Reads only declarations on this node itself; namespaces declared on ancestors are not
		// collected.
		for(int j=0;j<attrs.getLength();j++){
    		Node attr = attrs.item(j);
    		String name = attr.getNodeName();
    		String value=null;
    		String prefix = null;
    		if(name==null || name.length()==0)
    			continue;
    		if(name.startsWith("xmlns:")){
    			// Example: "xmlns:p" gives prefix "p".
    			prefix =name.substring(name.indexOf("xmlns:")+"xmlns:".length());
    			value = attr.getNodeValue() ;
    			if(prefix!=null && value !=null)
    				_prefix.put(prefix,value);
    		}
    		else if(name.equals("xmlns")){
    			prefix ="" ;
    			value = attr.getNodeValue() ;
    			if(prefix!=null && value !=null){
    				_prefix.put(prefix,value);
    				// The null key mirrors the "" entry for readers of getPrefix;
    				// lookupNamespaceURI itself maps null to "".
    				_prefix.put(null,value);
    			}
    		}
    	}		
	}
	public Map getPrefix(){
		return _prefix;
	}
	/**
	 * Implementation of {@link #lookupNamespaceURI(String)}
	 * @param uri label to find
	 * @return namespace associated
	 * 
	 * @see org.w3c.dom.xpath.XPathNSResolver#lookupNamespaceURI(java.lang.String)
	 */
	public String lookupNamespaceURI(String uri) {
		// A null prefix is looked up as "", the default namespace entry.
		String res;
		if(uri==null)
			res =(String)_prefix.get("");
		else 
			res =(String)_prefix.get(uri);
		return res;
	}
	/**
	 * @see org.w3c.dom.xpath.XPathNSResolver#getBaseIdentifier()
	 */
	public String getBaseIdentifier() {
		return null;
	}
	/**
	 * @see org.w3c.dom.xpath.XPathNSResolver#getNamespaceForPrefix(java.lang.String, org.w3c.dom.Node)
	 */
	public String getNamespaceForPrefix(String prefix, Node namespaceContext) {
		// Only the single-argument variant is supported; this overload always throws.
		throw new RuntimeException("Not Supported !");
	}
	/**
	 * Implementation of {@link com.ibm.workplace.presence.xml.api.NamespaceHandler#getNamespaceForPrefix(java.lang.String)}
	 * @param prefix label to find
	 * @return namespace associated
	 */
	public String getNamespaceForPrefix(String prefix) {
		return lookupNamespaceURI(prefix);
	}
	/**
	 * Return false.
	 * @return false
	 * @see com.ibm.workplace.presence.xml.api.NamespaceHandler#handlesNullPrefixes()
	 */
	public boolean handlesNullPrefixes() {
		return false;
	}
	public String toString(){
		return _prefix.toString();
	}
}
