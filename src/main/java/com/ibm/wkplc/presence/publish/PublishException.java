/*
 * Checked exception that carries a numeric reason code, such as 400 or 412, which the publish flow
 * turns into the response code.
 */
package com.ibm.wkplc.presence.publish;

public class PublishException extends Exception {
	private int _reason;
	
	public PublishException(int reason) {
		super();
		_reason = reason;
	}

	public PublishException(String message , int reason) {
		super(message);
		_reason = reason;
	}

	public PublishException(String message, Throwable cause, int reason) {
		super(message, cause);
		_reason = reason;
	}

	public PublishException(Throwable cause, int reason) {
		super(cause);
		_reason = reason;
	}

	public int getReason() {
		return _reason;
	}
}
