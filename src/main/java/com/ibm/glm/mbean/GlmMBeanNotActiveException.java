/*
 * Signals an inactive MBean by passing the MBEAN_NOT_ACTIVE key and one argument to
 * GlmSystemException: the given id, "unknown", or the cause's message.
 */
package com.ibm.glm.mbean;

import com.ibm.glm.exception.GlmSystemException;

public class GlmMBeanNotActiveException extends GlmSystemException {
	public GlmMBeanNotActiveException() {
		super("MBEAN_NOT_ACTIVE", new String[] { "unknown" });
	}

	public GlmMBeanNotActiveException(String mbean_id) {
		super("MBEAN_NOT_ACTIVE", new String[] { mbean_id });
	}

	public GlmMBeanNotActiveException(Throwable nested) {
		super("MBEAN_NOT_ACTIVE", new String[] { nested.getMessage() }, nested);
	}
}
