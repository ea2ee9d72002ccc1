package com.ibm.glm.xcap.utils;

/**
 * Exception that gets thrown when there are any errors with the xml context of an error messages sent to the client
 */
public class ParseErrorMessageException extends Exception
	{
	// exception that may have been thrown during xml analysis
	private Exception m_originalException;

	/**
	 * Constructor (empty object);
	 *
	 */
	public ParseErrorMessageException()
		{
		}

	public ParseErrorMessageException(String s)
		{
		super(s);
		}

	public ParseErrorMessageException(Exception e)
		{
		// The cause is kept only in this field and not passed to the superclass, so getMessage()
		// and getCause() return null. Use getLinkedException() instead.
		m_originalException = e;
		}

	/**
	 * Returns the exception that may be linked to the trigger exception
	 * 
	 */
	public Exception getLinkedException()
		{
		return m_originalException;
		}
	}
