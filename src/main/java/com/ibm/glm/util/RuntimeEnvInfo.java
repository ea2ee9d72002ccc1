package com.ibm.glm.util;

import com.ibm.glm.exception.GlmSystemException;
import com.ibm.glm.mbean.GlmConfig;
import com.ibm.glm.mbean.GlmConfigFactory;
import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;
import com.ibm.websphere.security.auth.WSSubject;
import com.ibm.websphere.security.auth.callback.WSCallbackHandlerImpl;

import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.ObjectName;
import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;

/**
 * Utility class for retrieving runtime environment information from
 * configuration which is different for each installed environment.
 */
public class RuntimeEnvInfo {
	private static String cellName = null;
	private static String nodeName = null;
	private static String serverName = null;
	private static String httpPort = null;
	private static String httpSecurePort = null;

	private static GlmConfig config = null;

	// admin user name and password used for the WAS login
	private static String wasAdminUser = null;
	private static String wasAdminPswd = null;

	// endpoint name for the http and secure http port as stored in the
	// Endpoints backet of ServerEntry mbean.
	private static final String HTTP_PORT = "WC_defaulthost";
	private static final String SECURE_HTTP_PORT = "WC_defaulthost_secure";

	private static final Logger logger = Logger.getLogger(RuntimeEnvInfo.class.getName());
	private static final String CLASSNAME = "RuntimeEnvInfo";

	/**
	 * Returns the WAS admin console cell name.
	 * 
	 * @throws GlmSystemException
	 */
	public static String getCellName() throws GlmSystemException {
		// Each getter refreshes only while its own field is null. One refresh fills all five
		// fields, so the other getters then return cached values. A port that is never found stays
		// null, so its getter refreshes again on every call.
		if (cellName == null) {
			refresh();
		}
		return cellName;
	}

	/**
	 * Returns the WAS admin console node name.
	 * 
	 * @throws GlmSystemException
	 */
	public static String getNodeName() throws GlmSystemException {
		if (nodeName == null) {
			refresh();
		}
		return nodeName;
	}

	/**
	 * Returns the GLM server name.
	 * 
	 * @throws GlmSystemException
	 */
	public static String getServerName() throws GlmSystemException {
		if (serverName == null) {
			refresh();
		}
		return serverName;
	}

	/**
	 * Returns the GLM server http port.
	 * 
	 * @throws GlmSystemException
	 */
	public static String getHttpPort() throws GlmSystemException {
		if (httpPort == null) {
			refresh();
		}
		return httpPort;
	}

	/**
	 * Returns the GLM server secure http port.
	 * 
	 * @throws GlmSystemException
	 */
	public static String getHttpSecurePort() throws GlmSystemException {
		if (httpSecurePort == null) {
			refresh();
		}
		return httpSecurePort;
	}

	/**
	 * Sets the user name and password used for the WAS login when querying
	 * WAS config information.
	 * 
	 * @param username
	 *            WAS admin console user name
	 * @param password
	 *            WAS admin console password
	 */
	public static void setAdminCredential(String username, String password) {
		wasAdminUser = username;
		wasAdminPswd = password;
	}

	/**
	 * Logs in with the admin user credential and calls the getSettings() method
	 * under that subject, which retrieves the running host and port details.
	 * 
	 * @throws GlmSystemException
	 */
	public static void refresh() throws GlmSystemException {
		final String METHOD_NAME = "refresh";
		logger.entering(CLASSNAME, METHOD_NAME);
		try {
			// load the admin credential from the config
			if (config == null) {
				config = GlmConfigFactory.getGlmConfig();
			}
			// When a config is present, its credentials replace any set through
			// setAdminCredential, since this runs on every refresh.
			if (config != null) {
				wasAdminUser = config.getRepositoryAdapterEndPointUser();
				wasAdminPswd = config.getRepositoryAdapterEndPointPassword();
			}

			// create a subject to run as.
			LoginContext lc = new LoginContext("WSLogin", new WSCallbackHandlerImpl(wasAdminUser, wasAdminPswd));
			lc.login();
			Subject adminSubject = lc.getSubject();

			// Failures inside getSettings are rethrown here unchecked, so refresh reports them
			// through the handler below.
			PrivilegedAction<Object> adminAction = new PrivilegedAction<Object>() {
				public Object run() {
					try {
						getSettings();
					} catch (GlmSystemException e) {
						throw new RuntimeException(e);
					}
					return null;
				}
			};
			// invoke the action under the subject and cast the return type
			String myData = (String) WSSubject.doAs(adminSubject, adminAction);
		} catch (Exception e) {
			// Login failures and any other error from this method are wrapped in
			// GENERAL_SYSTEM_ERROR with the original message.
			throw new GlmSystemException("GENERAL_SYSTEM_ERROR", new String[] { e.getMessage() }, e);
		}
	}

	/**
	 * Get the assigned host port from the server endpoints bucket of the
	 * local server entry.
	 * 
	 * @throws GlmSystemException
	 */
	private static void getSettings() throws GlmSystemException {
		final String METHOD_NAME = "getSettings";
		logger.entering(CLASSNAME, METHOD_NAME);
		Session session = null;
		try {
			// Get the admin service for cellName and nodeName
			AdminService as = AdminServiceFactory.getAdminService();

			logger.finest("Getting cellName and nodeName from AdminService");

			// Cell and node names come from the running admin service. The node name is then used
			// to resolve the node configuration.
			cellName = as.getCellName();

			nodeName = as.getNodeName();

			logger.finest("cellName = " + cellName + " nodeName = " + nodeName);

			logger.finest("Getting local Server from AdminService");
			ObjectName serverObj = as.getLocalServer();
			// Get the configService and session for serverEntries attribute

			ConfigService configService = ConfigServiceFactory.getConfigService();
			// A fresh configuration session is used for these reads and is discarded once the
			// entries have been scanned.
			session = new Session();

			// Get serverName
			serverName = (String) as.getAttribute(serverObj, "name");
			logger.finest("serverName = " + serverName);
			logger.finest("Getting serverEntries from Node");
			ObjectName[] nodeObjs = configService.resolve(session, "Node=" + nodeName);
			// Get serverEntries
			ObjectName serverEntriesObj = ConfigServiceHelper.createObjectName(null, "ServerEntry");
			// Only the first node resolved for the name is searched for server entries.
			ObjectName serverEntries[] = configService.queryConfigObjects(session, nodeObjs[0], serverEntriesObj, null);

			ArrayList<AttributeList> endpoints = null;
			AttributeList endpoint = null;
			AttributeList attrList = null;
			Attribute attr = null;
			String attrName = null;
			String endpointName = null;
			String portValue = null;

			// Get the endpoints from the matching serverEntry
			for (int i = 0; i < serverEntries.length; i++) {
				// Get serverName and find match
				attrName = (String) configService.getAttribute(session, serverEntries[i], "serverName");
				logger.finest("serverEntries[" + i + "] serverName =" + attrName);
				// Only the entry for the local server supplies ports. Entries for other servers on
				// the node are skipped.
				if (attrName.equals(serverName)) {
					logger.finest("  Server name matches, processing endpoints");
					// Match, process endpoints
					endpoints = (ArrayList<AttributeList>) configService.getAttribute(session, serverEntries[i], "specialEndpoints");
					for (int j = 0; j < endpoints.size(); j++) {
						// Get the attrList for the endPoint
						attrList = endpoints.get(j);
						for (Iterator it = attrList.iterator(); it.hasNext();) {
							attr = (Attribute) it.next();
							attrName = attr.getName();
							//
							// endPointName; if endPointName matches HTTP_PORT
							// or
							// SECURE_HTTP_PORT then process for port. Else,
							// process next endpoint.
							//
							if (attrName.equals("endPointName")) {
								endpointName = (String) attr.getValue();
								// Relies on endPointName coming before endPoint in the attribute
								// list. Leaving the loop here skips the port of any endpoint other
								// than the two web container ones.
								if ((!endpointName.equals(HTTP_PORT)) && (!endpointName.equals(SECURE_HTTP_PORT))) {
									break;
								}
							}
							//
							// Get the endpoint port attribute
							//
							if (attr.getName().equals("endPoint")) {
								endpoint = (AttributeList) attr.getValue();
								for (Iterator it2 = endpoint.iterator(); it2.hasNext();) {
									attr = (Attribute) it2.next();
									attrName = attr.getName();
									//
									// Get port
									//
									if (attrName.equals("port")) {
										// The port arrives as an Integer and is kept as a string,
										// for example 9080 becomes "9080".
										portValue = (((Integer) attr.getValue()).toString());
										logger.finest("endpointName = " + endpointName + " Port = " + portValue);
									}
								}
							}
						}
						//
						// Set http and secure http port values
						//
						if (endpointName.equals(HTTP_PORT)) {
							httpPort = portValue;
						}
						if (endpointName.equals(SECURE_HTTP_PORT)) {
							httpSecurePort = portValue;
						}
					}

				}

			}
			configService.discard(session);
		} catch (Exception e) {
			if (session != null) {
				try {
					ConfigServiceFactory.getConfigService().discard(session);
				} catch (Exception de) {
					logger.finest("Unable to discard session: " + de.getMessage());
				}
			}
			throw new GlmSystemException("GENERAL_SYSTEM_ERROR", new String[] { e.getMessage() }, e);
		}
		logger.exiting(CLASSNAME, METHOD_NAME);
	}
}
