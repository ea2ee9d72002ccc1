package com.ibm.wkplc.presence.util;

import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.authorization.AuthorizationRulesListenerLocal;
import com.ibm.workplace.presence.api.authorization.AuthorizationRulesListenerLocalHome;
import com.ibm.workplace.presence.api.exceptions.InitialContextRuntimeException;
import com.ibm.workplace.presence.api.rls.RLSListenerLocal;
import com.ibm.workplace.presence.api.rls.RLSListenerLocalHome;
import com.ibm.workplace.presence.api.rls.RegisterRLSServiceLocal;
import com.ibm.workplace.presence.api.rls.RegisterRLSServiceLocalHome;
import com.ibm.workplace.presence.api.service.PresenceServicesLocal;
import com.ibm.workplace.presence.api.service.PresenceServicesLocalHome;
import com.ibm.workplace.presence.api.service.RegisterServicesLocal;
import com.ibm.workplace.presence.api.service.RegisterServicesLocalHome;
import com.ibm.workplace.presence.api.service.ejb.PublisherLocal;
import com.ibm.workplace.presence.api.service.ejb.PublisherLocalHome;
import com.ibm.workplace.presence.api.service.ejb.StorageEngineLocal;
import com.ibm.workplace.presence.api.service.ejb.StorageEngineLocalHome;
import com.ibm.workplace.presence.api.xprovider.XProviderListenerLocal;
import com.ibm.workplace.presence.api.xprovider.XProviderListenerLocalHome;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * This object uses the <code>Singleton</code> pattern to
 * lookup EJB home objects through the JNDI <code>InitialContext</code> of the
 * web application. The methods internally manage a cache of the homes that is
 * populated as references are requested. A new cache must be requested if the
 * application is restarted after being stopped.
 * 
 */
public class ServiceLocator
{
	/**
	 * Each constant is both the JNDI lookup name and the cache key, and is the name logged when
	 * create() fails.
	 */
	private static final String PRESENCE_SERVICES_JNDI_NAME = "java:comp/env/ejb/PresenceServices";
	private static final String STORAGE_ENGINE_JNDI_NAME  = "java:comp/env/ejb/StorageEngine";
	private static final String PUBLISHER_JNDI_NAME  = "java:comp/env/ejb/Publisher";
	private static final String REGISTER_SERVICES_JNDI_NAME  = "java:comp/env/ejb/RegisterServices";
	private static final String REGISTER_RLS_SERVICE_JNDI_NAME  = "java:comp/env/ejb/RegisterRLSService";
	private static final String XPROVIDER_LISTENER_JNDI_NAME   = "java:comp/env/ejb/XProviderListener";
	private static final String RLS_SERVICE_LISTENER_JNDI_NAME   = "java:comp/env/ejb/RLSListener";
	private static final String AUTHORIZATION_SERVICE_LISTENER_JNDI_NAME   = "java:comp/env/ejb/AuthorizationRulesListener";
	
	/**
	 * Message keys for the logging bundle. The naming error takes the exception then the JNDI
	 * name; the create error takes the name then the exception.
	 */
	private static final String NAMING_ERROR_SMG = "error.naming.exception.ejb";
	private static final String EJB_CREATE_ERROR_SMG = "error.create.local.ejb";

	private static final String CLASS_NAME = ServiceLocator.class.getName();
	
	// The logger must exist before the singleton is built, since the constructor logs on failure
	private static final Logger _logger = Logger.getLogger(CLASS_NAME, "com.ibm.wkplc.presence.resource.messages");
	/**
	 * Built during class initialization. If the constructor throws, the class fails to initialize,
	 * so getInstance and every later use of this class fail too, with no retry.
	 */
	private static ServiceLocator _instance = new ServiceLocator();

	/**
	 * Each jndi name bound in the InitialContext as a many-to-one reference to
	 * an EJB home. Build up a HashMap to cache names when they are requested
	 * for efficient lookup.
	 */
	private Context _ctx = null;
	/**
	 * Keys are JNDI names and values the homes found for them. It is filled lazily by getLocalHome
	 * and emptied only by resetCache.
	 */
	private Map _localHomeCache;
	
	/**
	 * Creates a new <code>ServiceLocator</code> object.
	 */
	private ServiceLocator()
	{
		try
		{
			_ctx = new InitialContext();
			_localHomeCache = Collections.synchronizedMap(new HashMap());
		}
		catch (NamingException e)
		{
			if(_logger.isLoggable(Level.SEVERE))
			{
				PresenceLogging.log(Level.SEVERE, CLASS_NAME, "error.init.context", "ServiceLocator");
			}
			// A static field initializer cannot throw a checked exception, so the NamingException
			// is wrapped in an unchecked one, with its text appended to the message key.
			throw new InitialContextRuntimeException("error.init.context" + e);
		}
	}

	/**
	 * Static method to get the one <code>ServiceLocator</code> object, following the singleton pattern.
	 * 
	 * @return this <code>ServiceLocator</code> object
	 */
	public static ServiceLocator getInstance()
	{
		return _instance;
	}

	/**
	 * Remove all of the cached local homes from the cache.
	 */
	public void resetCache()
	{
		// After clearing, the next request for each name goes back to the InitialContext, so homes
		// from a stopped application are no longer handed out.
		_localHomeCache.clear();
		if(_logger.isLoggable(Level.FINE))
		{
			PresenceLogging.log(Level.FINE, CLASS_NAME, "Reset ServiceLocator cache !");
		}
	}
	
	/**
	 * Get an EJB home object from an InitialContext. The cache is checked first,
	 * and upon a miss, the InitialContext is queried for the home. The home is
	 * placed in the cache and then returned.
	 * 
	 * @param jndiHomeName
	 *            JNDI name of the home to find.
	 * 
	 * @return the EJB home object
	 */
	private EJBLocalHome getLocalHome(final String jndiHomeName)
	{ 		
		EJBLocalHome home = null; 
		
		try
		{
			// Check if requested home exists to avoid JNDI lookup 
			home = (EJBLocalHome) _localHomeCache.get(jndiHomeName);
			if (home == null)
			{
				if(_logger.isLoggable(Level.FINEST))
				{
					PresenceLogging.log(Level.FINEST, CLASS_NAME, "Trying to locate: \"{0}\" .", jndiHomeName);
				}
				
				// Only a successful lookup is cached. If lookup throws, nothing is stored, so the
				// next request for the same name goes to JNDI again.
				home = (EJBLocalHome) _ctx.lookup(jndiHomeName);
				_localHomeCache.put(jndiHomeName, home);
			}
		}
		catch (NamingException ne)
		{
			if(_logger.isLoggable(Level.SEVERE))
			{
				// The failure is logged and then thrown as an unchecked exception, so a failed
				// lookup surfaces with its cause in the caller that uses the home.
				PresenceLogging.log(Level.SEVERE, CLASS_NAME, NAMING_ERROR_SMG,  new Object[]{ne, jndiHomeName});
			}
			throw new InitialContextRuntimeException(NAMING_ERROR_SMG + ne);
		}
		
		PresenceLogging.log(Level.FINEST, CLASS_NAME, "Succesfully return requested home");
		return home;
	}

	/**
	 * Looks up a JNDI object in the context. If this is an EJB, the RMI-IIOP stubs can be cast
	 * to extensions of {@link javax.ejb.EJBObject} or {@link javax.ejb.EJBHome}.
	 * 
	 * @param name JNDI name of the object to get.
	 * 
	 * @return the object requested, or <code>null</code> if it was not found
	 */
	public Object locate(String name)
	{
		_logger.log(Level.FINEST, "Trying to locate: \"{0}\" .", name);
		
		try
		{
			// Bypasses the home cache, so every call does a fresh JNDI lookup.
			return _ctx.lookup(name);
		}
		catch (NamingException e)
		{
			if(_logger.isLoggable(Level.SEVERE))
			{
				PresenceLogging.log(Level.SEVERE, this.getClass().getName(), NAMING_ERROR_SMG,  new Object[]{e, name});
			}
			
			// A null result means the lookup threw; the cause is only logged.
			return null;
		}
	}

	/**
	 * @return PresenceServices Local interface
	 */
	public PresenceServicesLocal locatePresenceServices()
	{
		_logger.finest("Trying to locate PresenceServices");
		try
		{
			// Only the home is cached; every call creates a new local EJB object. A
			// CreateException is logged and turned into a null return.
			return ((PresenceServicesLocalHome) getLocalHome(PRESENCE_SERVICES_JNDI_NAME)).create();
		}
		catch (CreateException e)
		{
			if(_logger.isLoggable(Level.SEVERE))
			{
				PresenceLogging.log(Level.SEVERE, CLASS_NAME, EJB_CREATE_ERROR_SMG,  new Object[]{PRESENCE_SERVICES_JNDI_NAME, e});
			}
			
			return null;
		}
	}

	/**
	 * @return RegisterServices Local interface
	 */
	public RegisterServicesLocal locateRegisterServices()
	{
		_logger.finest("Trying to locate RegisterServices");
		try
		{
			// Same pattern as locatePresenceServices: a cached home, a new EJB object per call,
			// and null on CreateException.
			return ((RegisterServicesLocalHome) getLocalHome(REGISTER_SERVICES_JNDI_NAME)).create();
		}
		catch (CreateException e)
		{
			if(_logger.isLoggable(Level.SEVERE))
			{
				PresenceLogging.log(Level.SEVERE, CLASS_NAME, EJB_CREATE_ERROR_SMG,  new Object[]{REGISTER_SERVICES_JNDI_NAME, e});
			}
			
			return null;
		}
	}

	
	/**
	 * @return RegisterRLSService Local interface
	 */
	public RegisterRLSServiceLocal locateRegisterRlsServices()
	{
		_logger.finest("Trying to locate RegisterRlsServices");
		try
		{
			return ((RegisterRLSServiceLocalHome) getLocalHome(REGISTER_RLS_SERVICE_JNDI_NAME)).create();
		}
		catch (CreateException e)
		{
			if(_logger.isLoggable(Level.SEVERE))
			{
				PresenceLogging.log(Level.SEVERE, CLASS_NAME, EJB_CREATE_ERROR_SMG,  new Object[]{REGISTER_RLS_SERVICE_JNDI_NAME, e});
			}
			
			return null;
		}
	}	
	
	/**
	 * @return StorageEngine Local interface
	 */
	public StorageEngineLocal locateStorageEngine()
	{
		_logger.finest("Trying to locate StorageEngine");
		try
		{
			return ((StorageEngineLocalHome) getLocalHome(STORAGE_ENGINE_JNDI_NAME)).create();
		}
		catch (CreateException e)
		{
			if(_logger.isLoggable(Level.SEVERE))
			{
				PresenceLogging.log(Level.SEVERE, CLASS_NAME, EJB_CREATE_ERROR_SMG,  new Object[]{STORAGE_ENGINE_JNDI_NAME, e});
			}
			
			return null;
		}
	}		
	
	/**
	 * @return XProviderListener Local interface
	 */
	public XProviderListenerLocal locateXProviderListener()
	{
		_logger.finest("Trying to locate NotifyListener");
		try
		{
			return ((XProviderListenerLocalHome) getLocalHome(XPROVIDER_LISTENER_JNDI_NAME)).create();
		}
		catch (CreateException e)
		{
			if(_logger.isLoggable(Level.SEVERE))
			{
				PresenceLogging.log(Level.SEVERE, CLASS_NAME, EJB_CREATE_ERROR_SMG,  new Object[]{XPROVIDER_LISTENER_JNDI_NAME, e});
			}
			
			return null;
		}
	}	

	
	/**
	 * @return RLSListener Local interface
	 */
	public RLSListenerLocal locateRLSServiceListener()
	{
		_logger.finest("Trying to locate RLSServiceNotifyListener");
		try
		{
			return ((RLSListenerLocalHome) getLocalHome(RLS_SERVICE_LISTENER_JNDI_NAME)).create();
		}
		catch (CreateException e)
		{
			if(_logger.isLoggable(Level.SEVERE))
			{
				PresenceLogging.log(Level.SEVERE, CLASS_NAME, EJB_CREATE_ERROR_SMG,  new Object[]{RLS_SERVICE_LISTENER_JNDI_NAME, e});
			}
			
			return null;
		}
	}
	
	/**
	 * @return AuthorizationRulesListener Local interface
	 */
	public AuthorizationRulesListenerLocal locateAuthorizationRulesListener()
	{
		_logger.finest("Trying to locate AuthorizationRulesListener");
		try
		{
			return ((AuthorizationRulesListenerLocalHome) getLocalHome(AUTHORIZATION_SERVICE_LISTENER_JNDI_NAME)).create();
		}
		catch (CreateException e)
		{
			if(_logger.isLoggable(Level.SEVERE))
			{
				PresenceLogging.log(Level.SEVERE, CLASS_NAME, EJB_CREATE_ERROR_SMG,  new Object[]{AUTHORIZATION_SERVICE_LISTENER_JNDI_NAME, e});
			}
			
			return null;
		}
	}		

	/**
	 * @return Publisher Local interface
	 */
	public PublisherLocal locateJmsPublisher()
	{
		_logger.finest("Trying to locate publisher");
		try
		{
			return ((PublisherLocalHome) getLocalHome(PUBLISHER_JNDI_NAME)).create();
		}
		catch (CreateException e)
		{
			if(_logger.isLoggable(Level.SEVERE))
			{
				PresenceLogging.log(Level.SEVERE, CLASS_NAME, EJB_CREATE_ERROR_SMG,  new Object[]{PUBLISHER_JNDI_NAME, e});
			}
			
			return null;
		}
	}

}
