/*
 * Holds the GlmConfig values in plain fields that are filled from a java.util.Properties stream at
 * construction, with setters that update a field and report the change through storeAttribute. The
 * constructor calls loadAttributes, which reassigns every field from the stream, so what the
 * stream holds replaces the initializer defaults, and an absent string key becomes null. Getters
 * just return the fields, so after loading the object is a fixed snapshot until a setter runs.
 * storeAttribute only prints the name and value to standard output; nothing is written back to the
 * stream.
 */
package com.ibm.glm.mbean;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * GlmConfig implementation which loads its attributes from a properties
 * stream.
 */
public class GlmConfigProperties implements GlmConfig {

	private static final Logger logger = Logger
			.getLogger(GlmConfigProperties.class.getName());
	private static final String CLASSNAME = GlmConfigProperties.class
			.getSimpleName();

	/* configuration attributes - set some defaults */
	private String repositoryURL = null;
	private String repositoryAdmin = null;
	private String repositoryAdminPwd = null;
	private String superAdmin = null;
	/**
	 * These initializers hold only until loadAttributes runs. Because the constructor always calls
	 * it and it assigns every field, a constructed object never shows them unless a load leaves a
	 * field unchanged, which none does.
	 */
	private String groupScheme = "glmgroup";
	private String providerDomain = "provider.example";
	private String adminDomainList = "adminDomainList";
	private String anybodyIdentity = "anybody";
	/**
	 * The products are 60 * 1000 = 60000 here and 24 * 3600 = 86400 for subscribeExpireMax below.
	 */
	private int searchTimeOut = 60 * 1000;
	private int searchSizeLimit = 50;
	private int groupCacheSize = 100000;
	private boolean allowAnonymousUser = false;
	private int notificationInterval = 1000;
	private boolean isCaseSensitive = false;
	private String xcapRootURL = "http://localhost:9080/services";

	private boolean xmlValidationEnabled = false;
	private String userURIPattern = "scheme:user@domain";

	private int subscribeExpireMax = 24 * 3600;
	private int subscribeExpireMin = 60;
	private int subscribeExpireDefault = 3600;

	private boolean getUsageLoggingEnabled = true;
	private boolean putUsageLoggingEnabled = true;
	private boolean deleteUsageLoggingEnabled = true;

	/* Repository adapter attributes */
	private String repositoryAdapterEndPointURLContext = null;
	private String repositoryAdapterEndPointUser = null;
	private String repositoryAdapterEndPointPassword = null;

	/**
	 * Any read or parse failure in loadAttributes propagates, and no object is created.
	 * Properties.load leaves the stream open, so the caller still owns and must close it.
	 */
	public GlmConfigProperties(InputStream isProperties) throws Exception {

		loadAttributes(isProperties);
	}

	@Override
	public String getAdminDomainList() {
		return adminDomainList;
	}

	/**
	 * Setter pattern used throughout: assign the field first, then pass the constant attribute
	 * name and the value as text to storeAttribute.
	 */
	public void setAdminDomainList(String adminDomainList) {
		this.adminDomainList = adminDomainList;
		storeAttribute(GlmConfigMbeanConstants.ADMIN_DOMAIN_LIST,
				adminDomainList);
	}

	@Override
	public boolean isAllowAnonymousUser() {
		return allowAnonymousUser;
	}

	public void setAllowAnonymousUser(boolean allowAnonymousUser) {
		this.allowAnonymousUser = allowAnonymousUser;
		storeAttribute(GlmConfigMbeanConstants.ALLOW_ANONYMOUS_USER, Boolean
				.toString(allowAnonymousUser));
	}

	@Override
	public String getAnybodyIdentity() {
		return anybodyIdentity;
	}

	public void setAnybodyIdentity(String anybodyIdentity) {
		this.anybodyIdentity = anybodyIdentity;
		storeAttribute(GlmConfigMbeanConstants.ANYBODY_IDENTITY,
				anybodyIdentity);
	}

	@Override
	public int getGroupCacheSize() {
		return groupCacheSize;
	}

	/**
	 * Numbers and flags are turned into text first; for example, setGroupCacheSize(250) reports
	 * groupCacheSize=250.
	 */
	public void setGroupCacheSize(int groupCacheSize) {
		this.groupCacheSize = groupCacheSize;
		storeAttribute(GlmConfigMbeanConstants.GROUP_CACHE_SIZE, Integer
				.toString(groupCacheSize));
	}

	@Override
	public String getGroupScheme() {
		return groupScheme;
	}

	public void setGroupScheme(String groupScheme) {
		this.groupScheme = groupScheme;
		storeAttribute(GlmConfigMbeanConstants.GROUP_SCHEME, groupScheme);
	}

	@Override
	public int getNotificationInterval() {
		return notificationInterval;
	}

	public void setNotificationInterval(int notificationInterval) {
		this.notificationInterval = notificationInterval;
		storeAttribute(GlmConfigMbeanConstants.NOTIFICATION_INTERVAL, Integer
				.toString(notificationInterval));
	}

	@Override
	public String getProviderDomain() {
		return providerDomain;
	}

	public void setProviderDomain(String providerDomain) {
		this.providerDomain = providerDomain;
		storeAttribute(GlmConfigMbeanConstants.PROVIDER_DOMAIN, providerDomain);
	}

	@Override
	public String getRepositoryAdmin() {
		return repositoryAdmin;
	}

	public void setRepositoryAdmin(String repositoryAdmin) {
		this.repositoryAdmin = repositoryAdmin;
		storeAttribute(GlmConfigMbeanConstants.REPOSITORY_ADMIN,
				repositoryAdmin);
	}

	@Override
	public String getRepositoryAdminPwd() {
		return repositoryAdminPwd;
	}

	/**
	 * storeAttribute recognizes this attribute name and prints **** in place of the value.
	 */
	public void setRepositoryAdminPwd(String repositoryAdminPwd) {
		this.repositoryAdminPwd = repositoryAdminPwd;
		storeAttribute(GlmConfigMbeanConstants.REPOSITORY_ADMIN_PWD,
				repositoryAdminPwd);
	}

	@Override
	public String getRepositoryURL() {
		return repositoryURL;
	}

	public void setRepositoryURL(String repositoryURL) {
		this.repositoryURL = repositoryURL;
		storeAttribute(GlmConfigMbeanConstants.REPOSITORY_URL, repositoryURL);
	}

	@Override
	public int getSearchSizeLimit() {
		return searchSizeLimit;
	}

	public void setSearchSizeLimit(int searchSizeLimit) {
		this.searchSizeLimit = searchSizeLimit;
		storeAttribute(GlmConfigMbeanConstants.SEARCH_SIZE_LIMIT, Integer
				.toString(searchSizeLimit));
	}

	@Override
	public int getSearchTimeOut() {
		return searchTimeOut;
	}

	public void setSearchTimeOut(int searchTimeOut) {
		this.searchTimeOut = searchTimeOut;
		storeAttribute(GlmConfigMbeanConstants.SEARCH_TIMEOUT, Integer
				.toString(searchTimeOut));
	}

	@Override
	public String getSuperAdmin() {
		return superAdmin;
	}

	public void setSuperAdmin(String superAdmin) {
		this.superAdmin = superAdmin;
		storeAttribute(GlmConfigMbeanConstants.SUPER_ADMIN, superAdmin);
	}

	@Override
	public boolean isCaseSensitive() {
		return isCaseSensitive;
	}

	public void setCaseSensitive(boolean isCaseSensitive) {
		this.isCaseSensitive = isCaseSensitive;
	}

	@Override
	public boolean isXmlValidationEnabled() {
		return xmlValidationEnabled;
	}

	public void setXmlValidationEnabled(boolean xmlValidationEnabled) {
		this.xmlValidationEnabled = xmlValidationEnabled;
		storeAttribute(GlmConfigMbeanConstants.XML_VALIDATION_ENABLED, Boolean
				.toString(xmlValidationEnabled));
	}

	public void setXcapRootURL(String xcapRootUrl) {
		this.xcapRootURL = xcapRootUrl;
		storeAttribute(GlmConfigMbeanConstants.XCAP_ROOT_URL, xcapRootUrl);
	}

	public String getXcapRootURL() {
		return xcapRootURL;
	}

	public void setUserURIPattern(String userUriPattern) {
		this.userURIPattern = userUriPattern;
		storeAttribute(GlmConfigMbeanConstants.USER_URI_PATTERN, userUriPattern);
	}

	public String getUserURIPattern() {
		return userURIPattern;
	}

	public int getSubscribeExpireMax() {
		return subscribeExpireMax;
	}

	public void setSubscribeExpireMax(int subscribeExpireMax) {
		this.subscribeExpireMax = subscribeExpireMax;
		storeAttribute(GlmConfigMbeanConstants.SUBSCRIBE_EXPIRE_MAX, Integer
				.toString(subscribeExpireMax));
	}

	public int getSubscribeExpireMin() {
		return subscribeExpireMin;
	}

	public void setSubscribeExpireMin(int subscribeExpireMin) {
		this.subscribeExpireMin = subscribeExpireMin;
		storeAttribute(GlmConfigMbeanConstants.SUBSCRIBE_EXPIRE_MIN, Integer
				.toString(subscribeExpireMin));

	}

	public int getSubscribeExpireDefault() {
		return subscribeExpireDefault;
	}

	public void setSubscribeExpireDefault(int subscribeExpireDefault) {
		this.subscribeExpireDefault = subscribeExpireDefault;
		storeAttribute(GlmConfigMbeanConstants.SUBSCRIBE_EXPIRE_DEFAULT,
				Integer.toString(subscribeExpireDefault));
	}

	public boolean isGetUsageLoggingEnabled() {
		return getUsageLoggingEnabled;
	}

	public void setGetUsageLoggingEnabled(boolean getUsageLoggingEnabled) {
		this.getUsageLoggingEnabled = getUsageLoggingEnabled;
		storeAttribute(GlmConfigMbeanConstants.GET_USAGE_LOGGING_ENABLED,
				Boolean.toString(getUsageLoggingEnabled));
	}

	public boolean isPutUsageLoggingEnabled() {
		return putUsageLoggingEnabled;
	}

	public void setPutUsageLoggingEnabled(boolean putUsageLoggingEnabled) {
		this.putUsageLoggingEnabled = putUsageLoggingEnabled;
		storeAttribute(GlmConfigMbeanConstants.PUT_USAGE_LOGGING_ENABLED,
				Boolean.toString(putUsageLoggingEnabled));
	}

	public boolean isDeleteUsageLoggingEnabled() {
		return deleteUsageLoggingEnabled;
	}

	public void setDeleteUsageLoggingEnabled(boolean deleteUsageLoggingEnabled) {
		this.deleteUsageLoggingEnabled = deleteUsageLoggingEnabled;
		storeAttribute(GlmConfigMbeanConstants.DELETE_USAGE_LOGGING_ENABLED,
				Boolean.toString(deleteUsageLoggingEnabled));
	}

	@Override
	public String getRepositoryAdapterEndPointURLContext() {
		return repositoryAdapterEndPointURLContext;
	}

	public void setRepositoryAdapterEndPointURLContext(
			String repositoryAdapterEndPointURLContext) {
		this.repositoryAdapterEndPointURLContext = repositoryAdapterEndPointURLContext;
	}

	@Override
	public String getRepositoryAdapterEndPointUser() {
		return repositoryAdapterEndPointUser;
	}

	public void setRepositoryAdapterEndPointUser(
			String repositoryAdapterEndPointUser) {
		this.repositoryAdapterEndPointUser = repositoryAdapterEndPointUser;
	}

	@Override
	public String getRepositoryAdapterEndPointPassword() {
		return repositoryAdapterEndPointPassword;
	}

	public void setRepositoryAdapterEndPointPassword(
			String repositoryAdapterEndPointPassword) {
		this.repositoryAdapterEndPointPassword = repositoryAdapterEndPointPassword;
	}

	/**
	 * Can also be called after construction to reload; every field is overwritten again, and a
	 * failure midway leaves the fields assigned before it with their new values.
	 */
	public void loadAttributes(InputStream isProperties) throws IOException {
		System.out.println("In load Method");
		Properties props = new Properties();
		// Properties.load reads key=value lines in ISO 8859-1. A repeated key keeps its last
		// value, and the values come back as Strings, which the casts below rely on.
		props.load(isProperties);
		// String attributes are taken as given; an absent key assigns null, replacing the field's
		// initializer default.
		repositoryURL = (String) props
				.get(GlmConfigMbeanConstants.REPOSITORY_URL);
		repositoryAdmin = (String) props
				.get(GlmConfigMbeanConstants.REPOSITORY_ADMIN);
		repositoryAdminPwd = (String) props
				.get(GlmConfigMbeanConstants.REPOSITORY_ADMIN_PWD);
		superAdmin = (String) props.get(GlmConfigMbeanConstants.SUPER_ADMIN);
		groupScheme = (String) props.get(GlmConfigMbeanConstants.GROUP_SCHEME);
		providerDomain = (String) props
				.get(GlmConfigMbeanConstants.PROVIDER_DOMAIN);
		adminDomainList = (String) props
				.get(GlmConfigMbeanConstants.ADMIN_DOMAIN_LIST);
		anybodyIdentity = (String) props
				.get(GlmConfigMbeanConstants.ANYBODY_IDENTITY);
		// Numeric keys are required: an absent key passes null to Integer.parseInt, which throws
		// NumberFormatException, and so does text such as 60s or 1e3.
		searchTimeOut = Integer.parseInt((String) props
				.get(GlmConfigMbeanConstants.SEARCH_TIMEOUT));
		searchSizeLimit = Integer.parseInt((String) props
				.get(GlmConfigMbeanConstants.SEARCH_SIZE_LIMIT));
		groupCacheSize = Integer.parseInt((String) props
				.get(GlmConfigMbeanConstants.GROUP_CACHE_SIZE));
		// This key and xmlValidationEnabled are required, since an absent key makes
		// equalsIgnoreCase run on null and throw NullPointerException. TRUE, True or true give
		// true; any other text gives false.
		allowAnonymousUser = ((String) props
				.get(GlmConfigMbeanConstants.ALLOW_ANONYMOUS_USER)).equalsIgnoreCase("true");
		notificationInterval = Integer.parseInt((String) props
				.get(GlmConfigMbeanConstants.NOTIFICATION_INTERVAL));
		// Boolean.parseBoolean returns false for null and is case-insensitive. So an absent
		// isCaseSensitive or usage-logging key yields false, even though the usage-logging fields
		// start as true.
		isCaseSensitive = Boolean.parseBoolean((String) props
				.get(GlmConfigMbeanConstants.IS_CASE_SENSITIVE));
		xmlValidationEnabled = ((String) props
				.get(GlmConfigMbeanConstants.XML_VALIDATION_ENABLED))
				.equalsIgnoreCase("true");
		xcapRootURL = (String) props.get(GlmConfigMbeanConstants.XCAP_ROOT_URL);
		userURIPattern = (String) props
				.get(GlmConfigMbeanConstants.USER_URI_PATTERN);
		subscribeExpireMax = Integer.parseInt((String) props
				.get(GlmConfigMbeanConstants.SUBSCRIBE_EXPIRE_MAX));
		subscribeExpireMin = Integer.parseInt((String) props
				.get(GlmConfigMbeanConstants.SUBSCRIBE_EXPIRE_MIN));
		subscribeExpireDefault = Integer.parseInt((String) props
				.get(GlmConfigMbeanConstants.SUBSCRIBE_EXPIRE_DEFAULT));
		getUsageLoggingEnabled = Boolean.parseBoolean((String) props
				.get(GlmConfigMbeanConstants.GET_USAGE_LOGGING_ENABLED));
		putUsageLoggingEnabled = Boolean.parseBoolean((String) props
				.get(GlmConfigMbeanConstants.PUT_USAGE_LOGGING_ENABLED));
		deleteUsageLoggingEnabled = Boolean.parseBoolean((String) props
				.get(GlmConfigMbeanConstants.DELETE_USAGE_LOGGING_ENABLED));
		// The three repository adapter keys are optional; each is null when absent.
		repositoryAdapterEndPointURLContext = (String) props
				.get(GlmConfigMbeanConstants.REPOSITORY_ADAPTER_ENDPOINT_URL_CONTEXT);
		repositoryAdapterEndPointUser = (String) props
				.get(GlmConfigMbeanConstants.REPOSITORY_ADAPTER_ENDPOINT_USER);
		repositoryAdapterEndPointPassword = (String) props
				.get(GlmConfigMbeanConstants.REPOSITORY_ADAPTER_ENDPOINT_PASSWORD);

	}

	/**
	 * Prints "Storing Attribute: name=value" to standard output, so a null value prints as the
	 * text null. Masking applies to the repositoryAdminPwd name only:
	 * storeAttribute("repositoryAdminPwd", "x") prints "Storing Attribute:
	 * repositoryAdminPwd=****".
	 */
	public void storeAttribute(String name, String value) {
		// never echo the password value
		String shown = GlmConfigMbeanConstants.REPOSITORY_ADMIN_PWD.equals(name) ? "****"
				: value;
		System.out.println("Storing Attribute: " + name + "=" + shown);
	}
}
