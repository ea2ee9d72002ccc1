/*
 * Holds the GLM configuration as one static Properties set that is read from a properties file on
 * first construction and written back in full after every change. Each getter reads one key and
 * converts it to the return type, and each setter replaces that key and then calls
 * storeAttributes, so the file on disk follows every change made through this bean. Because the
 * properties and the file path are static, all instances share them and only the first constructor
 * call reads the disk. Later instances reuse what is already in memory. GlmConfigFactory creates
 * an instance of this bean when it has to activate the configuration MBean.
 */
package com.ibm.glm.mbean;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * 
 * The implementation of the GLM MBean for the configuration parameters
 *
 */
public class GlmConfigBean implements GlmConfig
{
	private static final Logger logger = Logger.getLogger(GlmConfigBean.class.getName());
	private static final String CLASSNAME = GlmConfigBean.class.getSimpleName();

	/**
	 * Shared by every instance; it is null until the first loadAttributes call, and the early
	 * return there uses a non-null value as the loaded-once marker.
	 */
	private static Properties props;
	/**
	 * Full path of the properties file. No instance can exist until loadAttributes has run once,
	 * so this is set before any store is made through an instance.
	 */
	private static String      configFile;

	/**
	 * The default constructor for the mbean
	 * @throws Exception if unable to load the attributes from the disk
	 */
	public GlmConfigBean() throws Exception
	{
		// Reads the file only for the first instance; an IOException from the load escapes here
		// and no bean is created.
		loadAttributes();
	}

	public String getAdminDomainList()
	{
		// Returned as stored, or null when the key is absent from the file.
		return props.getProperty("adminDomainList");
	}

	public void setAdminDomainList(String adminDomainList)
	{
		props.setProperty("adminDomainList", adminDomainList);
		// Writes the whole property set back to the file, not just this key. A null argument makes
		// setProperty throw NullPointerException before anything is stored.
		storeAttributes();
	}

	public boolean isAllowAnonymousUser()
	{
		// parseBoolean ignores case and treats any other text or a missing key as false: "TRUE"
		// gives true, while "yes" or an absent key gives false.
		return Boolean.parseBoolean(props.getProperty("allowAnonymousUser"));
	}

	public void setAllowAnonymousUser(boolean allowAnonymousUser)
	{
		props.setProperty("allowAnonymousUser", Boolean.toString(allowAnonymousUser));
		storeAttributes();
	}

	public String getAnybodyIdentity()
	{
		return props.getProperty("anybodyIdentity");
	}

	public void setAnybodyIdentity(String anybodyIdentity)
	{
		props.setProperty("anybodyIdentity", anybodyIdentity);
		storeAttributes();
	}

	public int getGroupCacheSize()
	{
		// The stored text must be a decimal int: "500" gives 500, while a missing key passes null
		// to parseInt and throws NumberFormatException, as does text such as "5k".
		return Integer.parseInt(props.getProperty("groupCacheSize"));
	}

	public void setGroupCacheSize(int groupCacheSize)
	{
		// Stored as decimal text, e.g. 500 becomes "500", so the getter parses it back to the same
		// value.
		props.setProperty("groupCacheSize", Integer.toString(groupCacheSize));
		storeAttributes();
	}

	public String getGroupScheme()
	{
		return props.getProperty("groupScheme");
	}

	public void setGroupScheme(String groupScheme)
	{
		props.setProperty("groupScheme", groupScheme);
		storeAttributes();
	}

	public int getNotificationInterval()
	{
		// The same int parsing applies here, so a missing or non-numeric entry fails when this is
		// called, not when the file is loaded.
		return Integer.parseInt(props.getProperty("notificationInterval"));
	}

	public void setNotificationInterval(int notificationInterval)
	{
		props.setProperty("notificationInterval", Integer.toString(notificationInterval));
		storeAttributes();
	}

	public String getProviderDomain()
	{
		return props.getProperty("providerDomain");
	}

	public void setProviderDomain(String providerDomain)
	{
		props.setProperty("providerDomain", providerDomain);
		storeAttributes();
	}

	public String getRepositoryAdmin()
	{
		return props.getProperty("repositoryAdmin");
	}

	public void setRepositoryAdmin(String repositoryAdmin)
	{
		props.setProperty("repositoryAdmin", repositoryAdmin);
		storeAttributes();
	}

	public String getRepositoryAdminPwd()
	{
		return props.getProperty("repositoryAdminPwd");
	}

	public void setRepositoryAdminPwd(String repositoryAdminPwd)
	{
		props.setProperty("repositoryAdminPwd", repositoryAdminPwd);
		storeAttributes();
	}

	public String getRepositoryURL()
	{
		return props.getProperty("repositoryURL");
	}

	public void setRepositoryURL(String repositoryURL)
	{
		props.setProperty("repositoryURL", repositoryURL);
		storeAttributes();
	}

	public int getSearchSizeLimit()
	{
		return Integer.parseInt(props.getProperty("searchSizeLimit"));
	}

	public void setSearchSizeLimit(int searchSizeLimit)
	{
		props.setProperty("searchSizeLimit", Integer.toString(searchSizeLimit));
		storeAttributes();
	}

	public int getSearchTimeOut()
	{
		return Integer.parseInt(props.getProperty("searchTimeOut"));
	}

	public void setSearchTimeOut(int searchTimeOut)
	{
		props.setProperty("searchTimeOut", Integer.toString(searchTimeOut));
		storeAttributes();
	}

	public String getSuperAdmin()
	{
		return props.getProperty("superAdmin");
	}

	public void setSuperAdmin(String superAdmin)
	{
		props.setProperty("superAdmin", superAdmin);
		storeAttributes();
	}
	
	public boolean isCaseSensitive()
	{
		// Unlike xmlValidationEnabled, this key keeps the "is" prefix, so the file entry must be
		// named isCaseSensitive.
		return Boolean.parseBoolean(props.getProperty("isCaseSensitive"));
	}
	
	public void setCaseSensitive(boolean isCaseSensitive)
	{
		props.setProperty("isCaseSensitive", Boolean.toString(isCaseSensitive));
		storeAttributes();
	}
	
	public boolean isXmlValidationEnabled()
	{
		return Boolean.parseBoolean(props.getProperty("xmlValidationEnabled"));
	}
	
	public void setXmlValidationEnabled(boolean xmlValidationEnabled)
	{
		props.setProperty("xmlValidationEnabled", Boolean.toString(xmlValidationEnabled));
		storeAttributes();
	}
	
	public String getXcapRootURL()
	{
		return props.getProperty("xcapRootURL");
	}
	
	public void setXcapRootURL(String xcapRootUrl)
	{
		props.setProperty("xcapRootURL", xcapRootUrl);
		storeAttributes();
	}
	
	public String getUserURIPattern()
	{
		return props.getProperty("userURIPattern");
	}
	
	public void setUserURIPattern(String userUriPattern)
	{
		props.setProperty("userURIPattern", userUriPattern);
		storeAttributes();
	}
	
	/**
	 * Min, max and default are three independent keys; nothing in this class checks that min <=
	 * default <= max.
	 */
	public int getSubscribeExpireMax()
	{
		return Integer.parseInt(props.getProperty("subscribeExpireMax"));
	}
	
	public void setSubscribeExpireMax(int subscribeExpireMax)
	{
		props.setProperty("subscribeExpireMax", Integer.toString(subscribeExpireMax));
		storeAttributes();
	}
	
	public int getSubscribeExpireMin()
	{
		return Integer.parseInt(props.getProperty("subscribeExpireMin"));
	}
	
	public void setSubscribeExpireMin(int subscribeExpireMin)
	{
		props.setProperty("subscribeExpireMin", Integer.toString(subscribeExpireMin));
		storeAttributes();
	}
	
	public int getSubscribeExpireDefault()
	{
		return Integer.parseInt(props.getProperty("subscribeExpireDefault"));
	}
	
	
	public void setSubscribeExpireDefault(int subscribeExpireDefault)
	{
		props.setProperty("subscribeExpireDefault", Integer.toString(subscribeExpireDefault));
		storeAttributes();
	}
	
	public boolean isGetUsageLoggingEnabled(){
		return Boolean.parseBoolean(props.getProperty("getUsageLoggingEnabled"));
	};
	
	public void setGetUsageLoggingEnabled(boolean getUsageLoggingEnabled){
		props.setProperty("getUsageLoggingEnabled", Boolean.toString(getUsageLoggingEnabled));
		storeAttributes();
	};
	
	public boolean isPutUsageLoggingEnabled(){
		return Boolean.parseBoolean(props.getProperty("putUsageLoggingEnabled"));
	};
	
	public void setPutUsageLoggingEnabled(boolean putUsageLoggingEnabled){
		props.setProperty("putUsageLoggingEnabled", Boolean.toString(putUsageLoggingEnabled));
		storeAttributes();
	};
	
	public boolean isDeleteUsageLoggingEnabled(){
		return Boolean.parseBoolean(props.getProperty("deleteUsageLoggingEnabled"));
	};
	
	public void setDeleteUsageLoggingEnabled(boolean deleteUsageLoggingEnabled){
		props.setProperty("deleteUsageLoggingEnabled", Boolean.toString(deleteUsageLoggingEnabled));
		storeAttributes();
	};
	
	public String getRepositoryAdapterEndPointURLContext() {
		// The three repository adapter endpoint values are plain String keys with no default
		// applied here; absent keys return null.
		return props.getProperty("repositoryAdapterEndPointURLContext");
	}
	
	public void setRepositoryAdapterEndPointURLContext(String repositoryAdapterEndPointURLContext) {
		props.setProperty("repositoryAdapterEndPointURLContext",repositoryAdapterEndPointURLContext);
		storeAttributes();
	}

	public String getRepositoryAdapterEndPointUser() {
		return props.getProperty("repositoryAdapterEndPointUser");
	}
	public void setRepositoryAdapterEndPointUser(String repositoryAdapterEndPointUser) {
		props.setProperty("repositoryAdapterEndPointUser",repositoryAdapterEndPointUser);
		storeAttributes();
	}

	public String getRepositoryAdapterEndPointPassword() {
		return props.getProperty("repositoryAdapterEndPointPassword");
	}
	
	public void setRepositoryAdapterEndPointPassword(String repositoryAdapterEndPointPassword){
		props.setProperty("repositoryAdapterEndPointPassword",repositoryAdapterEndPointPassword);
		storeAttributes();
	}

	/**
	 * Load the attributes from disk, and use the values for this MBean
	 * @throws IOException
	 */
	public void loadAttributes() throws IOException
	{
		final String METHOD_NAME = "loadAttributes";
		logger.entering(CLASSNAME , METHOD_NAME);

		// properties are shared by all instances and loaded only once
		if (props != null) {
			// Returning here keeps the values and path from the first load, so later constructors
			// do not reread the file and do not see edits made on disk since then.
			logger.finest("Config properties already loaded");
			logger.exiting(CLASSNAME , METHOD_NAME);
			return;
		}

		// Built from two environment variables; e.g. CONFIG_ROOT=/opt/cfg and WAS_CELL=cell1 give
		// /opt/cfg/cells/cell1/glmconfig.properties.
		configFile = System.getenv("CONFIG_ROOT") + "/cells/" + System.getenv("WAS_CELL") + "/glmconfig.properties";

		logger.finest ("configFile = " + configFile);
		// Load the properties
		props = new Properties();
		try
		{
			FileInputStream propsFile = new FileInputStream(configFile);
			// The inner finally closes the stream whether or not load succeeds; an IOException
			// from load still propagates to the caller.
			try { props.load(propsFile); } finally { propsFile.close(); }
		}
		catch (FileNotFoundException nf)	// The file has not yet been created
		{									// Load from the local support
			logger.finest ("Config properties file not found, load from local");
			// Falls back to the glmconfig.properties resource next to the GlmConfig class,
			// resolved relative to its package on the class path.
			props.load(GlmConfig.class.getResourceAsStream("glmconfig.properties"));
			logger.finest ("Local Properties file located");
			// Writes the bundled defaults to configFile so that the next start finds the file and
			// takes the first branch.
			storeAttributes();
		}
		logger.exiting(CLASSNAME , METHOD_NAME);
	}

	/**
	 * Write the properties for this class back to disk
	 */
	public void storeAttributes()
	{
		final String METHOD_NAME = "storeAttributes";
		logger.entering(CLASSNAME , METHOD_NAME);
		try
		{
			// Opening the stream truncates the existing file, and store then rewrites every key
			// under the comment header below.
			FileOutputStream propsFile = new FileOutputStream(configFile);
			try { props.store(propsFile, "Group List Management System Configuration Parameters"); } finally { propsFile.close(); }
		}
		catch (FileNotFoundException e) {e.printStackTrace();}
		catch (IOException e) {e.printStackTrace();}
		// Both catch blocks only print the stack trace, so callers, including every setter, return
		// normally whether or not the file was written, and the new value stays in memory.
		logger.exiting(CLASSNAME , METHOD_NAME);
	}
}
