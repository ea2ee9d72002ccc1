package com.ibm.glm.xcap.utils;

/**
 * Holds costants used in the implementation of the XDMS
 *
 */
public interface IConstants
	{
	// name of the attributes of the URI
	public static final String ATTRIBUTE_AUID = "AUID";
	/**
	 * IS_USER_TYPE_USERS and IS_USER_TYPE_GLOBAL hold values, not attribute names like the other
	 * constants here.
	 */
	public static final String ATTRIBUTE_IS_USER = "IsUser";
	public static final String IS_USER_TYPE_USERS = "users";
	public static final String IS_USER_TYPE_GLOBAL = "global";
	public static final String ATTRIBUTE_USER = "User";
	public static final String ATTRIBUTE_XML_NAME = "xml_file_name";
	public static final String ATTRIBUTE_XPATH_EXTENTION = "xpath";
	public static final String ATTRIBUTE_CONTENT_TYPE = "contentType";
	}
