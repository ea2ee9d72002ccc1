package com.ibm.glm.xcap.utils.msgs;

/**
 * Names the bundle of the XCAP client's error messages (XCAPClientErrorMsgs.properties beside
 * this interface), read through LocalizedMessage.
 */
public interface XCAPClientErrorMsgs {

	public static final String RESOURCE_BUNDLE = "com.ibm.glm.xcap.utils.msgs.XCAPClientErrorMsgs";

}
