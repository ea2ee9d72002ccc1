package com.ibm.workplace.presence.xml.partial.actions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Representation of a xml data. XML header is not presented in document.
 * This class contains all namespaces used by the data fragment.
 * <p>
 * <b>Example.</b>
 * <p>
 * With a fragment like that :<pre>
 * &lt;presence:timeout&gt;30&lt;/presence:timeout&gt;
 * </pre>
 * The data fragment should look like that :
 * <pre>
 * &quot;&lt;presence:timeout&gt;30&lt;/presence:timeout&gt;&quot;
 * Map of namespaces :
 * &quot;presence&quot; -> namespace URI of the prefix
 * </pre>
 */
public class XMLFragment {
	private String _data;
	private Map _ns ;
	/**
	 * Constructor
	 * @param data string representation of a xml fragment
	 * @param ns map of namespaces label(key) : namespace
	 */
	public XMLFragment(String data, Map ns){
		// The map is copied, so later changes to the caller's map do not reach the fragment; a
		// null map throws NullPointerException here.
		_ns = new HashMap(ns);
		_data= data;
	}
	/**
	 * Get data representation of xml fragment
	 * @return data representation of xml fragment
	 */
	public String getData(){
		return _data;
	}
	
	/**
	 * Get the namespaces used in the xml fragment
	 * @return the namespace used in the fragment
	 */
	public Map getNamespaces(){
		// Read-only view; writing through it throws UnsupportedOperationException.
		return Collections.unmodifiableMap(_ns);
	}

}
