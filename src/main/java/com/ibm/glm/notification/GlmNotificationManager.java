/*
 * Routes GLM notifications through the WebSphere notification service MBean of the local server
 * process: notify emits a notification, and addListener and removeListener register or drop JMX
 * listeners on that MBean. Each public operation wraps its admin-service call in a
 * PrivilegedAction and hands it to runPrivilegedAction, which runs it as a subject logged in with
 * the repository adapter endpoint credentials from GlmConfig. The admin subject, admin service and
 * MBean name are cached in static fields after the first successful lookup and shared by all
 * callers. notify only logs failures, while addListener and removeListener carry them out of the
 * action and rethrow them.
 */
package com.ibm.glm.notification;

import com.ibm.glm.exception.GlmSystemException;
import com.ibm.glm.mbean.GlmConfig;
import com.ibm.glm.mbean.GlmConfigFactory;
import com.ibm.glm.util.LocalizedMessage;
import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.security.auth.WSSubject;
import com.ibm.websphere.security.auth.callback.WSCallbackHandlerImpl;

import java.security.PrivilegedAction;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;

/**
 * This is a utility class to abstract the lookup of the notification mbean and casting to notifications
 * The manager provides a single entry point for notifications and is implemented as a Singleton
 */

public class GlmNotificationManager{
	protected static final String CLASSNAME = com.ibm.glm.notification.GlmNotificationManager.class.getName();
	protected static final Logger logger =  Logger.getLogger(CLASSNAME);
	/**
	 * Signature handed to invoke for emitNotification, whose two arguments are the notification
	 * type and message strings.
	 */
	protected static final String[] PARM_TYPES = new String[]{"java.lang.String", "java.lang.String"};
	
	/**
	 * The instance holds no state of its own, so every caller works on the same static caches
	 * below.
	 */
	protected static GlmNotificationManager mgr = null;
	/**
	 * Creates on first call and returns the shared manager instance.
	 *
	 * @return the notification manager
	 */
	public static GlmNotificationManager getInstance(){
		if ( mgr == null ) {
			mgr = new GlmNotificationManager();
		}
		return mgr;
	}

	/**
	 * Stays null until getNotifyMBean succeeds, so a failed lookup is retried on the next call.
	 */
	protected static ObjectName notifyMBean = null; //cache mbean
	protected static AdminService adminService = null;
	/**
	 * Reused by every privileged action once login succeeds; a failed login leaves it null and the
	 * next call logs in again.
	 */
	protected static Subject adminSubject = null;

	
	/**
	 * Logs in through the "WSLogin" JAAS configuration with the user and password read from
	 * GlmConfig; if no config is returned, login is attempted with null credentials. A
	 * GlmSystemException from the config lookup passes through unchanged, and any other failure,
	 * such as a LoginException, becomes SYSTEM_ADMIN_AUTHENTICATION_ERROR carrying the user name
	 * and cause message.
	 */
	protected static Subject getAdminSubject()
	throws GlmSystemException {
		final String METHOD = "getAdminSubject()";
		logger.entering( CLASSNAME, METHOD );
		if( adminSubject == null ) {
			GlmConfig config = null;
			String wasAdminUser = null;
			String wasAdminPswd = null;
			try {
				if ( config == null ) {
					config = GlmConfigFactory.getGlmConfig();
				}
				if ( config != null ) {
					wasAdminUser = config.getRepositoryAdapterEndPointUser();
					wasAdminPswd = config.getRepositoryAdapterEndPointPassword();
				}
				LoginContext lc = new LoginContext("WSLogin", new WSCallbackHandlerImpl(wasAdminUser, wasAdminPswd ));
				lc.login();
				adminSubject = lc.getSubject();
			} catch( GlmSystemException glme) {
				throw glme;
			} catch( Exception e ) {
				throw new GlmSystemException( "SYSTEM_ADMIN_AUTHENTICATION_ERROR", new String[] {wasAdminUser, e.getMessage()}, e );
			}
		}
		if ( logger.isLoggable(Level.FINEST) ) {
			logger.exiting( CLASSNAME, METHOD );
		}		
		return adminSubject;
	}

	/**
	 * The AdminService from AdminServiceFactory serves the local server lookup, the MBean query,
	 * invoke and listener registration.
	 */
	protected static AdminService getAdminService(){
		final String METHOD = "getAdminService()";
		logger.entering( CLASSNAME, METHOD );
		if ( adminService == null ) {
			adminService = AdminServiceFactory.getAdminService();
		}
		if ( logger.isLoggable(Level.FINEST) ) {
			logger.exiting( CLASSNAME, METHOD );
		}		
		return adminService;
	}


	/*
	 * Queries the admin service for the Notification Service mbeans of this jvm and takes the first
	 * @return reference to the notification mbean
	 * @throws GlmSystemException if the lookup fails
	 */
	protected static ObjectName getNotifyMBean()
		throws GlmSystemException {
		final String METHOD = "getNotifyMBean()";
		logger.entering( CLASSNAME, METHOD );
		if ( notifyMBean == null ) {
			String notificationServiceName = null;
			try{
				//get current jvm name "server1", "nodeagent", etc.
				ObjectName server = getAdminService().getLocalServer();
				// The local server's "name" key scopes the query to this JVM, e.g. "server1"
				// yields the pattern "WebSphere:type=NotificationService,process=server1,*", where
				// ",*" lets any other key properties match.
				String serverName = server.getKeyProperty("name");

				//Query for notification mbeans in this jvm
				notificationServiceName = "WebSphere:type=NotificationService,process=" + serverName + ",*";
				ObjectName queryMBean = new ObjectName(notificationServiceName);

				//Take the first matching notification mbean
				notifyMBean = (ObjectName)getAdminService().queryNames(queryMBean, null).iterator().next();
			}catch(Exception e){
				// An empty query result makes iterator().next() throw, which lands here together
				// with malformed-name and admin-service errors; the message carries the query
				// pattern.
				throw new GlmSystemException( "ADMIN_SERVICE_ERROR", new String[] {notificationServiceName,e.getMessage()}, e );
			}
		}
		if ( logger.isLoggable(Level.FINEST) ) {
			logger.exiting( CLASSNAME, METHOD );
		}		
		return notifyMBean;
	}

	// The constructor is protected because callers should use getInstance()
	protected GlmNotificationManager(){ }


	/**
	 * Emit a notification through the notification service when the data has changed on the domain.
	 *
	 */
	public void notify( final GlmNotification notification )
		throws GlmSystemException {
		final String METHOD = "notify(GlmNotification notification)";
		if ( logger.isLoggable(Level.FINEST) ) {
			logger.entering( CLASSNAME, METHOD, notification );
		}		
		// Listeners receive only the type and message strings sent by emitNotification, which is
		// why GlmNotificationListener rebuilds a GlmChangeNotification by parsing the message.
		PrivilegedAction adminAction = new PrivilegedAction() {
			public Object run() {
				ObjectName serviceName = null;
				try{
					serviceName = getNotifyMBean();
					getAdminService().invoke(serviceName,"emitNotification", new Object[]{notification.getType(),notification.getMessage()}, PARM_TYPES);
				}catch ( GlmSystemException glme ) {
					logger.log(Level.SEVERE, glme.getMessage(), glme );
				}catch(Exception e){
					logger.log(
					  Level.SEVERE,
					  LocalizedMessage.getBundle( GlmSystemException.RESOURCE_BUNDLE ).getMessage(
							  "ADMIN_SERVICE_ERROR",
							  new String[] { serviceName.getCanonicalName(), e.getMessage() }),
					  e );
				}
				return null;
			}
		};
		// Only a login failure from getAdminSubject escapes notify; errors inside the action are
		// logged and dropped.
		runPrivilegedAction( adminAction );
		if ( logger.isLoggable(Level.FINEST) ) {
			logger.exiting( CLASSNAME, METHOD );
		}	
	}

	public void addListener( final NotificationListener listener, final NotificationFilter filter )
	throws GlmSystemException {
		final String METHOD = "addListener(NotificationListener listener, NotificationFilter filter)";
		if ( logger.isLoggable(Level.FINEST) ) {
			logger.entering( CLASSNAME, METHOD, new Object[] {listener, filter } );
		}		
		// run cannot throw a checked exception, so the action stores its failure in this
		// one-element array and the method rethrows it after doAs returns.
		final GlmSystemException[] failure = new GlmSystemException[1];
		PrivilegedAction adminAction = new PrivilegedAction() {
			public Object run() {
				ObjectName serviceName = null;
				try{
					serviceName = getNotifyMBean();
					// A null filter lets every notification from the MBean reach the listener;
					// GlmChangeNotification.NOTIFICATION_FILTER narrows it to change
					// notifications.
					getAdminService().addNotificationListener(serviceName, listener, filter, null);
				}catch ( GlmSystemException glme ) {
					logger.log(Level.SEVERE, glme.getMessage(), glme );
					failure[0] = glme;
				}catch(Exception e) {
					logger.log(
					  Level.SEVERE,
					  LocalizedMessage.getBundle( GlmSystemException.RESOURCE_BUNDLE ).getMessage(
							  "ADMIN_SERVICE_ERROR",
							  new String[] { serviceName.getCanonicalName(), e.getMessage() }),
					  e );
					failure[0] = new GlmSystemException( "ADMIN_SERVICE_ERROR", new String[] { serviceName.getCanonicalName(), e.getMessage() }, e );
				}
				return null;
			}
		};
		runPrivilegedAction( adminAction );
		if ( failure[0] != null ) {
			throw failure[0];
		}
		if ( logger.isLoggable(Level.FINEST) ) {
			logger.exiting( CLASSNAME, METHOD );
		}	
	}


	/**
	 * Remove a NotificationListener from the notification service.
	 */
	public void removeListener( final NotificationListener listener )
		throws GlmSystemException {
		final String METHOD = "removeListener(NotificationListener listener)";
		if ( logger.isLoggable(Level.FINEST) ) {
			logger.entering( CLASSNAME, METHOD, new Object[] {listener } );
		}		
		// Same failure hand-off as addListener: the action records the error and the caller
		// rethrows it.
		final GlmSystemException[] failure = new GlmSystemException[1];
		PrivilegedAction adminAction = new PrivilegedAction() {
			public Object run() {
				ObjectName serviceName = null;
				try{
					serviceName = getNotifyMBean();
					// This JMX overload removes every registration of the listener on the MBean,
					// whatever filter each was added with.
					getAdminService().removeNotificationListener( serviceName, listener );
				}catch ( GlmSystemException glme ) {
					logger.log(Level.SEVERE, glme.getMessage(), glme );
					failure[0] = glme;
				}catch(Exception e) {
					logger.log(
					  Level.SEVERE,
					  LocalizedMessage.getBundle( GlmSystemException.RESOURCE_BUNDLE ).getMessage(
							  "ADMIN_SERVICE_ERROR",
							  new String[] { serviceName.getCanonicalName(), e.getMessage() }),
					  e );
					failure[0] = new GlmSystemException( "ADMIN_SERVICE_ERROR", new String[] { serviceName.getCanonicalName(), e.getMessage() }, e );
				}
				return null;
			}
		};
		runPrivilegedAction( adminAction );
		if ( failure[0] != null ) {
			throw failure[0];
		}
		if ( logger.isLoggable(Level.FINEST) ) {
			logger.exiting( CLASSNAME, METHOD );
		}			
	}


	/**
	 * Obtains the admin subject first, so a login failure throws before the action runs, then
	 * executes the action through WSSubject.doAs so the admin calls carry that identity. The cast
	 * to String holds because each action here returns null.
	 */
	protected void runPrivilegedAction( PrivilegedAction action )
	throws GlmSystemException {
		final String METHOD = "runPrivilegedAction(java.security.PrivilegedAction action)";
		logger.entering( CLASSNAME, METHOD );
		String myData;
		myData = (String)WSSubject.doAs( getAdminSubject(), (PrivilegedAction) action );
		if ( logger.isLoggable(Level.FINEST) ) {
			logger.exiting( CLASSNAME, METHOD );
		}	
	}
	
}
