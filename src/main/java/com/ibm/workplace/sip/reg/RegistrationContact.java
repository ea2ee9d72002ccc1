package com.ibm.workplace.sip.reg;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A contact element of a reginfo registration. The optional attributes (duration-registered, q,
 * callid, cseq) are kept as the text of the document, null when absent.
 */
public class RegistrationContact
{
	private String _id;

	private String _state;

	private String _event;

	private String _uri;

	private String _durationRegistered;

	private String _q;

	private String _callId;

	private String _cseq;

	/**
	 * unknown-param name -> value, in document order.
	 */
	private Map _unknownParams = new LinkedHashMap();

	/**
	 * @param id the contact id
	 * @param state "active" or "terminated"
	 * @param event what changed the contact, e.g. "registered" or "expired"
	 * @param uri the contact URI
	 */
	public RegistrationContact(String id, String state, String event, String uri)
	{
		_id = id;
		_state = state;
		_event = event;
		_uri = uri;
	}

	public String getId()
	{
		return _id;
	}

	public String getState()
	{
		return _state;
	}

	public String getURI()
	{
		return _uri;
	}

	public String getDurationRegistered()
	{
		return _durationRegistered;
	}

	public void setDurationRegistered(String durationRegistered)
	{
		_durationRegistered = durationRegistered;
	}

	public String getQ()
	{
		return _q;
	}

	public void setQ(String q)
	{
		_q = q;
	}

	public String getCallId()
	{
		return _callId;
	}

	public void setCallId(String callId)
	{
		_callId = callId;
	}

	public String getCseq()
	{
		return _cseq;
	}

	public void setCseq(String cseq)
	{
		_cseq = cseq;
	}

	/**
	 * Adds a parameter of the contact that has no attribute of its own.
	 */
	public void addUnknonwParam(String name, String value)
	{
		_unknownParams.put(name, value);
	}

	/**
	 * @return the unknown parameters as Map.Entry (name, value) in document order
	 */
	public Iterator getUnknownParamEntrySetIterator()
	{
		return _unknownParams.entrySet().iterator();
	}

	void appendXML(StringBuffer buffer)
	{
		buffer.append("<contact");
		RegDocument.appendAttribute(buffer, "id", _id);
		RegDocument.appendAttribute(buffer, "state", _state);
		RegDocument.appendAttribute(buffer, "event", _event);
		RegDocument.appendAttribute(buffer, "duration-registered", _durationRegistered);
		RegDocument.appendAttribute(buffer, "q", _q);
		RegDocument.appendAttribute(buffer, "callid", _callId);
		RegDocument.appendAttribute(buffer, "cseq", _cseq);
		buffer.append(">\n<uri>");
		RegDocument.appendEscaped(buffer, _uri);
		buffer.append("</uri>\n");
		Iterator it = _unknownParams.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry param = (Map.Entry) it.next();
			buffer.append("<unknown-param");
			RegDocument.appendAttribute(buffer, "name", (String) param.getKey());
			buffer.append('>');
			if (param.getValue() != null)
			{
				RegDocument.appendEscaped(buffer, (String) param.getValue());
			}
			buffer.append("</unknown-param>\n");
		}
		buffer.append("</contact>\n");
	}
}
