package com.ibm.workplace.sip.presence;

import java.util.Iterator;

/**
 *
 * Interface for Presence Extension classes that define the
 * required functionality for using presence extensions.
 *
 * All pidf elements can contain extensibility elements.
 *
 */
public interface Extensionable extends Cloneable
{
	public void addExtension(PresenceExtension extension);
	public void removeExtension(PresenceExtension extension);
	/**
	 * Lookup takes local name, namespace and prefix as separate arguments rather than one
	 * qualified name.
	 */
	public PresenceExtension getExtension(String localName, String namespace, String prefix);
	public Iterator getExtensions();
	public boolean hasExtensions();
}
