package com.ibm.workplace.sip.reg;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A registration information document (RFC 3680, application/reginfo+xml): its version, its
 * state ("full" or "partial") and its registrations, in document order.
 */
public class RegDocument
{
	public static final String NAMESPACE = "urn:ietf:params:xml:ns:reginfo";

	private int _version;

	private String _state;

	/**
	 * Registration id -> RegistrationElement.
	 */
	private Map _registrations = new LinkedHashMap();

	/**
	 * @param version the document version, a non-negative number
	 * @param state "full" or "partial"
	 * @throws NumberFormatException if the version is not a number
	 */
	public RegDocument(String version, String state)
	{
		_version = Integer.parseInt(version.trim());
		_state = state;
	}

	public int getVersion()
	{
		return _version;
	}

	public void setVersion(int version)
	{
		_version = version;
	}

	public String getState()
	{
		return _state;
	}

	/**
	 * Adds the registration, replacing one with the same id.
	 */
	public void addRegistration(RegistrationElement registration)
	{
		_registrations.put(registration.getId(), registration);
	}

	/**
	 * @return the removed registration, or null if there was none with the id
	 */
	public RegistrationElement removeRegistration(String id)
	{
		return (RegistrationElement) _registrations.remove(id);
	}

	/**
	 * @return the registrations (RegistrationElement) in document order
	 */
	public Iterator getRegistratios()
	{
		return _registrations.values().iterator();
	}

	/**
	 * @return the document as application/reginfo+xml
	 */
	public String toString()
	{
		StringBuffer result = new StringBuffer(200);
		result.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<reginfo xmlns=\"");
		result.append(NAMESPACE);
		result.append("\" version=\"");
		result.append(_version);
		result.append('"');
		appendAttribute(result, "state", _state);
		result.append(">\n");
		Iterator it = _registrations.values().iterator();
		while (it.hasNext())
		{
			((RegistrationElement) it.next()).appendXML(result);
		}
		result.append("</reginfo>\n");
		return result.toString();
	}

	/**
	 * Appends name="value" with the value escaped; a null value appends nothing.
	 */
	static void appendAttribute(StringBuffer buffer, String name, String value)
	{
		if (value == null)
		{
			return;
		}
		buffer.append(' ');
		buffer.append(name);
		buffer.append("=\"");
		appendEscaped(buffer, value);
		buffer.append('"');
	}

	static void appendEscaped(StringBuffer buffer, String text)
	{
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			switch (c)
			{
			case '<':
				buffer.append("&lt;");
				break;
			case '>':
				buffer.append("&gt;");
				break;
			case '&':
				buffer.append("&amp;");
				break;
			case '"':
				buffer.append("&quot;");
				break;
			default:
				buffer.append(c);
			}
		}
	}
}
