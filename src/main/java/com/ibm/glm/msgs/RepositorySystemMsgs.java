package com.ibm.glm.msgs;

/**
 * Names the message bundle of GlmSystemException and the configuration MBean.
 */
public interface RepositorySystemMsgs {
	public static final String RESOURCE_BUNDLE = "com.ibm.glm.msgs.RepositorySystemMessages";
}
