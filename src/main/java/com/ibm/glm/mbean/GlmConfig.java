package com.ibm.glm.mbean;

/**
 * The GLM configuration parameters
 *
 */
public interface GlmConfig
{

	/**
	 * @return the repository URL
	 */
	public String getRepositoryURL();

	/**
	 * @return the group repository admin user ID
	 */
	public String getRepositoryAdmin();

	/**
	 * @return the group repository admin user password
	 */
	public String getRepositoryAdminPwd();

	/**
	 * @return the super admin user ID
	 */
	public String getSuperAdmin();

	/**
	 * @return the group schema to be used
	 */
	public String getGroupScheme();

	/**
	 * @return the domain name
	 */
	public String getProviderDomain();

	/**
	 * @return the list of domains which are authorized to maintain groups
	 * on this service provider
	 */
	public String getAdminDomainList();

	/**
	 * @return the "anybody" identity for the user store/access repository
	 */
	public String getAnybodyIdentity();

	/**
	 * @return the search time limit
	 */
	public int getSearchTimeOut();

	/**
	 * @return the maximum number of entries to be returned
	 */
	public int getSearchSizeLimit();

	/**
	 * @return the group cache size
	 */
	public int getGroupCacheSize();

	/**
	 * @return boolean indicating if anonymous user is allowed or not
	 */
	public boolean isAllowAnonymousUser();

	/**
	 * @return notification polling interval for group search
	 */
	public int getNotificationInterval();

	/**
	 * @return the isCaseSensitive flag
	 */
	public boolean isCaseSensitive();
	
	/**
	 * @return the xmlValidationEnabled flag
	 */
	
	public boolean isXmlValidationEnabled();
	
	
	/**
	 * @return the XCAP root URL
	 */
	public String getXcapRootURL();
	
	/**
	 * @return the user URI pattern
	 */
	
	public String getUserURIPattern();
	
	/**
	 * @return the max subscription expiration value
	 */
	public int getSubscribeExpireMax();
	
	/**
	 * @return the min subscription expiration value
	 */
	public int getSubscribeExpireMin();
	
	/**
	 * @return the default subscription expiration value
	 */
	public int getSubscribeExpireDefault();
	
	/**
	 * @return isGetUsageLoggingEnabled flag
	 */
	
	public boolean isGetUsageLoggingEnabled();
	
	/**
	 * @return isPutUsageLoggingEnabled flag
	 */
	public boolean isPutUsageLoggingEnabled();
	
	/**
	 * @return isDeleteUsageLoggingEnabled flag
	 */
	public boolean isDeleteUsageLoggingEnabled();
	
	/**
	 * @return Repository Adapter EndPoint URL Context
	 */
	public String getRepositoryAdapterEndPointURLContext();
	/**
	 * 
	 * @return  Repository Adapter EndPoint User
	 */
	public String getRepositoryAdapterEndPointUser(); 
	/**
	 * 
	 * @return Repository Adapter EndPoint Password
	 */
	public String getRepositoryAdapterEndPointPassword();

	
}
