/*
 * Holds the string names shared by the config classes: the MBean type and id, an XML resource
 * path, and one constant per attribute. GlmConfigProperties uses the attribute constants both as
 * property-file keys in loadAttributes and as the names passed to storeAttribute. GlmConfigMBean
 * passes equal literal strings to the MBean, so a changed constant no longer matches those reads.
 */
package com.ibm.glm.mbean;

/**
 * String constants naming the config MBean and its attributes.
 */
public class GlmConfigMbeanConstants {

	public static final String CONFIG_MBEAN_TYPE = "GlmConfigMBean";
	public static final String CONFIG_MBEAN_ID = "GlmConfigMBeanID";
	
	public static final String CONFIG_MBEAN_XML = "com/ibm/glm/mbean/GlmConfigMbean.xml";

	/*
	 * Attribute names
	 */
	public static final String REPOSITORY_URL = "repositoryURL";

	public static final String REPOSITORY_ADMIN = "repositoryAdmin";

	public static final String REPOSITORY_ADMIN_PWD = "repositoryAdminPwd";

	public static final String SUPER_ADMIN = "superAdmin";

	public static final String GROUP_SCHEME = "groupScheme";

	public static final String PROVIDER_DOMAIN = "providerDomain";

	public static final String ADMIN_DOMAIN_LIST = "adminDomainList";

	public static final String ANYBODY_IDENTITY = "anybodyIdentity";

	/**
	 * Spelled with a capital O; property keys and MBean attribute names are matched
	 * case-sensitively, so the file must use exactly searchTimeOut.
	 */
	public static final String SEARCH_TIMEOUT = "searchTimeOut";

	public static final String SEARCH_SIZE_LIMIT = "searchSizeLimit";

	public static final String GROUP_CACHE_SIZE = "groupCacheSize";

	public static final String ALLOW_ANONYMOUS_USER = "allowAnonymousUser";

	public static final String NOTIFICATION_INTERVAL = "notificationInterval";

	/**
	 * The attribute name itself starts with "is", so the property key is isCaseSensitive, not
	 * caseSensitive.
	 */
	public static final String IS_CASE_SENSITIVE = "isCaseSensitive";

	public static final String XML_VALIDATION_ENABLED = "xmlValidationEnabled";

	public static final String XCAP_ROOT_URL = "xcapRootURL";

	public static final String USER_URI_PATTERN = "userURIPattern";

	public static final String SUBSCRIBE_EXPIRE_MAX = "subscribeExpireMax";

	public static final String SUBSCRIBE_EXPIRE_MIN = "subscribeExpireMin";

	public static final String SUBSCRIBE_EXPIRE_DEFAULT = "subscribeExpireDefault";

	public static final String GET_USAGE_LOGGING_ENABLED = "getUsageLoggingEnabled";

	public static final String PUT_USAGE_LOGGING_ENABLED = "putUsageLoggingEnabled";

	public static final String DELETE_USAGE_LOGGING_ENABLED = "deleteUsageLoggingEnabled";

	public static final String REPOSITORY_ADAPTER_ENDPOINT_URL_CONTEXT = "repositoryAdapterEndPointURLContext";

	public static final String REPOSITORY_ADAPTER_ENDPOINT_USER = "repositoryAdapterEndPointUser";

	public static final String REPOSITORY_ADAPTER_ENDPOINT_PASSWORD = "repositoryAdapterEndPointPassword";

}
