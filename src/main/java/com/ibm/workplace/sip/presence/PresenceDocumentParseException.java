/*
 * ParseException subtype for presence documents; each constructor forwards its message and wrapped
 * exception unchanged.
 */
package com.ibm.workplace.sip.presence;

public class PresenceDocumentParseException extends ParseException
{
	public PresenceDocumentParseException(String message)
	{
		super(message);
	}

	public PresenceDocumentParseException(Exception e)
	{
		super(e);
	}

	public PresenceDocumentParseException(String message, Exception e)
	{
		super(message, e);
	}
}
