package com.ibm.workplace.presence.xml.api;

import java.util.Map;

import org.apache.xml.utils.PrefixResolver;
import org.w3c.dom.xpath.XPathNSResolver;

/**
 * Interface to access the mapping table to map XML schema :namespace to
 * prefix
 **/
public interface NamespaceHandler
	extends XPathNSResolver, PrefixResolver
{
	/**
     * Returns a Map between XML namespace to prefix.
     * 
     * @return a map of the namespace->prefix.
     */
	public Map getPrefix();
}
