/*
 * Exposes the GlmConfig values by reading them from one WebSphere MBean, named by the ObjectName
 * given at construction, through the AdminService. Every getter goes through the private
 * getAttribute, which returns null when no ObjectName was given or when the read throws. The
 * getters follow one of two rules. The repository, domain, group-scheme and repository-adapter
 * strings are fetched once and then served from their field while it is non-null. The rest query
 * the MBean on every call and keep the last non-null value, and their primitive getters turn a
 * never-read value into 0 or false.
 */
package com.ibm.glm.mbean;

import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.ObjectName;

/**
 * GlmConfig implementation which retrieves its config attributes from a
 * WebSphere service MBean identified by its ObjectName.
 */
public class GlmConfigMBean implements GlmConfig {

	private static final Logger logger = Logger.getLogger(GlmConfigMBean.class
			.getName());
	private static final String CLASSNAME = GlmConfigMBean.class
			.getSimpleName();

	/* ObjectName of the config MBean */
	private ObjectName glmOname = null;

	/* last retrieved attribute values */
	private String repositoryURL = null;
	private String repositoryAdmin = null;
	private String repositoryAdminPwd = null;
	private String superAdmin = null;
	private String groupScheme = null;
	private String providerDomain = null;
	private String adminDomainList = null;
	private String anybodyIdentity = null;
	/**
	 * Numbers and flags are boxed so that null can mean "never read", which their getters turn
	 * into 0 or false.
	 */
	private Integer searchTimeOut = null;
	private Integer searchSizeLimit = null;
	private Integer groupCacheSize = null;
	private Boolean allowAnonymousUser = null;
	private Integer notificationInterval = null;
	private Boolean isCaseSensitive = null;
	private String xcapRootURL = null;
	private Boolean xmlValidationEnabled = null;
	private String userURIPattern = null;
	private Integer subscribeExpireMax = null;
	private Integer subscribeExpireMin = null;
	private Integer subscribeExpireDefault = null;
	private Boolean getUsageLoggingEnabled = null;
	private Boolean putUsageLoggingEnabled = null;
	private Boolean deleteUsageLoggingEnabled = null;
	private String repositoryAdapterEndPointURLContext = null;
	private String repositoryAdapterEndPointUser = null;
	private String repositoryAdapterEndPointPassword = null;

	/**
	 * A null ObjectName is accepted; every getter then yields null, 0 or false, because
	 * getAttribute skips the read.
	 */
	public GlmConfigMBean(ObjectName glmOname) {
		this.glmOname = glmOname;
	}

	/**
	 * Read-once rule: the MBean is queried only while the field is null, so a change to the MBean
	 * attribute after the first non-null read is never seen. A null result leaves the field null,
	 * and the next call queries again.
	 */
	@Override
	public String getAdminDomainList() {
		if (adminDomainList == null) {
			adminDomainList = (String) getAttribute("adminDomainList");
		}
		return adminDomainList;
	}

	/**
	 * Re-read rule: the MBean is queried on every call, and a null result (no ObjectName or a
	 * failed read) keeps the previous value, so a failing read after a true one still returns
	 * true. Boolean.TRUE.equals gives false while nothing has been read.
	 */
	@Override
	public boolean isAllowAnonymousUser() {
		Object o = getAttribute("allowAnonymousUser");
		if (o != null) {
			allowAnonymousUser = (Boolean) o;
		}
		return Boolean.TRUE.equals(allowAnonymousUser);
	}

	/**
	 * Returns null until some read yields a value, then the latest value yielded.
	 */
	@Override
	public String getAnybodyIdentity() {
		Object o = getAttribute("anybodyIdentity");
		if (o != null) {
			anybodyIdentity = (String) o;
		}
		return anybodyIdentity;
	}

	/**
	 * Same re-read rule, with 0 until a read yields a value. If the attribute has a type other than
	 * Integer, the cast throws ClassCastException.
	 */
	@Override
	public int getGroupCacheSize() {
		Object o = getAttribute("groupCacheSize");
		if (o != null) {
			groupCacheSize = (Integer) o;
		}
		return (groupCacheSize == null) ? 0 : groupCacheSize;
	}

	@Override
	public String getGroupScheme() {
		if (groupScheme == null) {
			groupScheme = (String) getAttribute("groupScheme");
		}
		return groupScheme;
	}

	/**
	 * Worked case: if a read returns 500 and the next read fails with null, both calls return 500;
	 * before any successful read the result is 0.
	 */
	@Override
	public int getNotificationInterval() {
		Object o = getAttribute("notificationInterval");
		if (o != null) {
			notificationInterval = (Integer) o;
		}
		return (notificationInterval == null) ? 0 : notificationInterval;
	}

	@Override
	public String getProviderDomain() {
		if (providerDomain == null) {
			providerDomain = (String) getAttribute("providerDomain");
		}
		return providerDomain;
	}

	@Override
	public String getRepositoryAdmin() {
		if (repositoryAdmin == null) {
			repositoryAdmin = (String) getAttribute("repositoryAdmin");
		}
		return repositoryAdmin;
	}

	/**
	 * Read once like the other repository strings, then held in the field for the life of this
	 * object.
	 */
	@Override
	public String getRepositoryAdminPwd() {
		if (repositoryAdminPwd == null) {
			repositoryAdminPwd = (String) getAttribute("repositoryAdminPwd");
		}
		return repositoryAdminPwd;
	}

	@Override
	public String getRepositoryURL() {
		if (repositoryURL == null) {
			repositoryURL = (String) getAttribute("repositoryURL");
		}
		return repositoryURL;
	}

	@Override
	public int getSearchSizeLimit() {
		Object o = getAttribute("searchSizeLimit");
		if (o != null) {
			searchSizeLimit = (Integer) o;
		}
		return (searchSizeLimit == null) ? 0 : searchSizeLimit;
	}

	@Override
	public int getSearchTimeOut() {
		Object o = getAttribute("searchTimeOut");
		if (o != null) {
			searchTimeOut = (Integer) o;
		}
		return (searchTimeOut == null) ? 0 : searchTimeOut;
	}

	/**
	 * Unlike getRepositoryAdmin, this value is re-read on every call, so MBean changes show up at
	 * once.
	 */
	@Override
	public String getSuperAdmin() {
		Object o = getAttribute("superAdmin");
		if (o != null) {
			superAdmin = (String) o;
		}
		return superAdmin;
	}

	@Override
	public boolean isCaseSensitive() {
		Object o = getAttribute("isCaseSensitive");
		if (o != null) {
			isCaseSensitive = (Boolean) o;
		}
		return Boolean.TRUE.equals(isCaseSensitive);
	}

	@Override
	public boolean isXmlValidationEnabled() {
		Object o = getAttribute("xmlValidationEnabled");
		if (o != null) {
			xmlValidationEnabled = (Boolean) o;
		}
		return Boolean.TRUE.equals(xmlValidationEnabled);
	}

	@Override
	public String getXcapRootURL() {
		Object o = getAttribute("xcapRootURL");
		if (o != null) {
			xcapRootURL = (String) o;
		}
		return xcapRootURL;
	}

	@Override
	public String getUserURIPattern() {
		Object o = getAttribute("userURIPattern");
		if (o != null) {
			userURIPattern = (String) o;
		}
		return userURIPattern;
	}

	/**
	 * Each subscribe-expire getter makes its own MBean call, so reading max, min and default one
	 * after another can see values from different moments.
	 */
	@Override
	public int getSubscribeExpireMax() {
		Object o = getAttribute("subscribeExpireMax");
		if (o != null) {
			subscribeExpireMax = (Integer) o;
		}
		return (subscribeExpireMax == null) ? 0 : subscribeExpireMax;
	}

	@Override
	public int getSubscribeExpireMin() {
		Object o = getAttribute("subscribeExpireMin");
		if (o != null) {
			subscribeExpireMin = (Integer) o;
		}
		return (subscribeExpireMin == null) ? 0 : subscribeExpireMin;
	}

	@Override
	public int getSubscribeExpireDefault() {
		Object o = getAttribute("subscribeExpireDefault");
		if (o != null) {
			subscribeExpireDefault = (Integer) o;
		}
		return (subscribeExpireDefault == null) ? 0 : subscribeExpireDefault;
	}

	@Override
	public boolean isGetUsageLoggingEnabled() {
		Object o = getAttribute("getUsageLoggingEnabled");
		if (o != null) {
			getUsageLoggingEnabled = (Boolean) o;
		}
		return Boolean.TRUE.equals(getUsageLoggingEnabled);
	}

	@Override
	public boolean isPutUsageLoggingEnabled() {
		Object o = getAttribute("putUsageLoggingEnabled");
		if (o != null) {
			putUsageLoggingEnabled = (Boolean) o;
		}
		return Boolean.TRUE.equals(putUsageLoggingEnabled);
	}

	@Override
	public boolean isDeleteUsageLoggingEnabled() {
		Object o = getAttribute("deleteUsageLoggingEnabled");
		if (o != null) {
			deleteUsageLoggingEnabled = (Boolean) o;
		}
		return Boolean.TRUE.equals(deleteUsageLoggingEnabled);
	}

	/**
	 * Read once, with the same rule as getAdminDomainList.
	 */
	@Override
	public String getRepositoryAdapterEndPointURLContext() {
		if (repositoryAdapterEndPointURLContext == null) {
			repositoryAdapterEndPointURLContext = (String) getAttribute("repositoryAdapterEndPointURLContext");
		}
		return repositoryAdapterEndPointURLContext;
	}

	@Override
	public String getRepositoryAdapterEndPointUser() {
		if (repositoryAdapterEndPointUser == null) {
			repositoryAdapterEndPointUser = (String) getAttribute("repositoryAdapterEndPointUser");
		}
		return repositoryAdapterEndPointUser;
	}

	@Override
	public String getRepositoryAdapterEndPointPassword() {
		if (repositoryAdapterEndPointPassword == null) {
			repositoryAdapterEndPointPassword = (String) getAttribute("repositoryAdapterEndPointPassword");
		}
		return repositoryAdapterEndPointPassword;
	}

	/**
	 * Looks up the AdminService on every call and asks it for the named attribute of glmOname; it
	 * returns null without querying when glmOname is null.
	 */
	private Object getAttribute(String attrName) {

		final String METHOD_NAME = "getAttribute";
		Object retrievedObject = null;

		// The entering and exiting calls bracket the method for FINER-level tracing, and they run
		// even when no read is made.
		logger.entering(CLASSNAME, METHOD_NAME);

		if (logger.isLoggable(Level.FINE)) {
			logger.logp(Level.FINE, CLASSNAME, METHOD_NAME, "glmOname="
					+ glmOname);
		}
		/*
		 * the attribute is read through the WebSphere AdminService
		 */
		if (glmOname != null) {
			AdminService as = AdminServiceFactory.getAdminService();
			try {
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(Level.FINE, CLASSNAME, METHOD_NAME,
							"retrieving attribute:" + attrName);
				}
				retrievedObject = as.getAttribute(glmOname, attrName);
			} catch (Exception e) {
				// Any exception from the read is printed and logged at SEVERE under the message
				// key, then swallowed, so the caller only sees null and keeps its previous value.
				e.printStackTrace();
				logger.logp(Level.SEVERE, CLASSNAME, METHOD_NAME,
						"MBEAN_RETRIEVAL_FAILED_1", e);
			}
		}

		logger.exiting(CLASSNAME, METHOD_NAME);

		return retrievedObject;
	}
}
