package com.ibm.workplace.sip.reg;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A registration element of a reginfo document: the registrations of one address of record, with
 * their contacts in document order.
 */
public class RegistrationElement
{
	private String _id;

	private String _aor;

	private String _state;

	/**
	 * Contact URI -> RegistrationContact.
	 */
	private Map _contacts = new LinkedHashMap();

	/**
	 * @param id the registration id
	 * @param aor the address of record
	 * @param state "init", "active" or "terminated"
	 */
	public RegistrationElement(String id, String aor, String state)
	{
		_id = id;
		_aor = aor;
		_state = state;
	}

	public String getId()
	{
		return _id;
	}

	public String getAOR()
	{
		return _aor;
	}

	public String getState()
	{
		return _state;
	}

	public void addContact(RegistrationContact contact)
	{
		_contacts.put(contact.getURI(), contact);
	}

	/**
	 * Replaces the contact with the same URI, or adds the contact if there is none.
	 */
	public void updateContact(RegistrationContact contact)
	{
		_contacts.put(contact.getURI(), contact);
	}

	/**
	 * @return the removed contact, or null if there was none with the URI
	 */
	public RegistrationContact removeContact(String uri)
	{
		return (RegistrationContact) _contacts.remove(uri);
	}

	/**
	 * @return the contacts (RegistrationContact) in document order
	 */
	public Iterator getContacts()
	{
		return _contacts.values().iterator();
	}

	void appendXML(StringBuffer buffer)
	{
		buffer.append("<registration");
		RegDocument.appendAttribute(buffer, "aor", _aor);
		RegDocument.appendAttribute(buffer, "id", _id);
		RegDocument.appendAttribute(buffer, "state", _state);
		buffer.append(">\n");
		Iterator it = _contacts.values().iterator();
		while (it.hasNext())
		{
			((RegistrationContact) it.next()).appendXML(buffer);
		}
		buffer.append("</registration>\n");
	}
}
