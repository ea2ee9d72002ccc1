package com.ibm.glm.msgs;

/**
 * Names the message bundle of GlmXcapException.
 */
public interface XcapServerMsgs {
	public static final String RESOURCE_BUNDLE = "com.ibm.glm.msgs.XcapServerMessages";
}
