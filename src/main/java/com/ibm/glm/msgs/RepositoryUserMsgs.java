package com.ibm.glm.msgs;

/**
 * Names the message bundle of GlmUserException.
 */
public interface RepositoryUserMsgs {
	public static final String RESOURCE_BUNDLE = "com.ibm.glm.msgs.RepositoryUserMessages";
}
