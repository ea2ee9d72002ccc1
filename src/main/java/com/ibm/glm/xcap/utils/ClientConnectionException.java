package com.ibm.glm.xcap.utils;

/**
 * For XCAPClient to raise on network level errors. This exception is not used for application level errors
 * can be raised programmatically
 */
public class ClientConnectionException extends Exception {
	
	/**
	 * The original exception that occured for this <code>ClientConnectionException</code>
	 */
	private Exception m_originalException;

	/**
	 * Create a new <code>ClientConnectionException</code>
	 */
	public ClientConnectionException() {
		super();
	}

	/**
	 * Create a new <code>ClientConnectionException</code> with the specified message
	 * @param message
	 */
	public ClientConnectionException(String message) {
		super(message);
		
	}

	
	/**
	 * Create a new <code>ClientConnectionException</code> with the specified linked exception
	 * @param ex
	 */
	public ClientConnectionException(Exception ex) {
		// Leaves the message null and keeps the cause only in the linked field. Callers print the
		// linked exception's message.
		super();
		m_originalException = ex;
	}

	
	/**
	 * Returns null unless the Exception constructor was used. Every throw in XCAPClient uses that
	 * constructor, and the command-line callers read the linked exception's message directly.
	 */
	public Exception getLinkedException() {
		return m_originalException;
	}

}
