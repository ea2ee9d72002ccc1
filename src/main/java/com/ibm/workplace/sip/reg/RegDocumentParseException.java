package com.ibm.workplace.sip.reg;

/**
 * Thrown when a text is not a valid reginfo document.
 */
public class RegDocumentParseException extends Exception
{
	private static final long serialVersionUID = 1L;

	public RegDocumentParseException(String message)
	{
		super(message);
	}

	public RegDocumentParseException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
