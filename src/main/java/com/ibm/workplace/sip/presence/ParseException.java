/*
 * Checked exception that can wrap another exception in its own field rather than passing it to the
 * superclass. When no message is given, getMessage falls back to the wrapped exception's message.
 * toString shows the wrapped exception whenever one is present.
 */
package com.ibm.workplace.sip.presence;

public class ParseException extends Exception
{
	private Exception m_exception;

	public ParseException(String message)
	{
		super(message);
		m_exception = null;
	}

	public ParseException(Exception e)
	{
		m_exception = e;
	}

	public ParseException(String message, Exception e)
	{
		super(message);
		m_exception = e;
	}

	public String getMessage()
	{
		String message = super.getMessage();
		if (message == null && m_exception != null)
		{
			return m_exception.getMessage();
		}
		return message;
	}

	public Exception getException()
	{
		return m_exception;
	}

	public String toString()
	{
		if (m_exception != null)
		{
			return m_exception.toString();
		}
		return super.toString();
	}
}
