package com.ibm.wkplc.presence.service.ejb;

/**
 * Message type constants for JMS messages.
 */
public interface MessageTypeConstants {

	public static final String PRESENCE_CHANGED_MESSAGE = "presenceChangedMessage";
	/**
	 * The publisher sets this as the JMS type and the listener matches it exactly, so both ends
	 * always agree.
	 */
	public static final String XPROVIDER_MANAGING_SERVER_MESSAGE = "xProvideManagingServerMessage";	
	
}
