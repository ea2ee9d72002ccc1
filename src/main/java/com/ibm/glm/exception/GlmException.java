package com.ibm.glm.exception;

/**
 * GlmException is the base class for all the user/system exceptions that are
 * thrown by the application.
 */
@SuppressWarnings("serial")
public class GlmException extends Exception {

	/**
	 * Identifier and data are stored as given; the array is not copied, so getMsgData hands back
	 * the same array the caller passed in.
	 */
	private String msgID = null;

	private String[] msgData = null;

	/**
	 * A constructor for the GlmException class.
	 * 
	 * @param m
	 *            The String message identifier.
	 * @param d
	 *            The String array of parameter data for the message identifier.
	 * @param msg
	 *            The String Exception message's explanatory text.
	 */
	public GlmException(String m, String[] d, String msg) {
		// Java requires the superclass call first, so the message text is fixed before the
		// identifier and data are stored.
		super(msg);
		msgData = d;
		msgID = m;
	}

	/**
	 * A constructor for the GlmException class.
	 * 
	 * @param m
	 *            The String message identifier.
	 * @param d
	 *            The String array of parameter data for the message identifier.
	 * @param msg
	 *            The String Exception message's explanatory text.
	 * @param cause
	 *            A Throwable object containing the exception that caused this
	 *            exception to be thrown.
	 */
	public GlmException(String m, String[] d, String msg, Throwable cause) {
		super(msg, cause);
		msgData = d;
		msgID = m;
	}

	/**
	 * Returns the string array describing an instance of this class.
	 * 
	 * @return String array describing an instance of this class.
	 */
	public String[] getMsgData() {
		// May be null when the exception was built with null data.
		return msgData;
	}

	/**
	 * Returns the string describing the exception message ID.
	 * 
	 * @return String describing the exception message ID.
	 */
	public String getMsgID() {
		return msgID;
	}
}
