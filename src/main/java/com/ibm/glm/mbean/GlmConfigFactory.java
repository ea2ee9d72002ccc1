/*
 * Supplies GlmConfig objects bound to one WebSphere-managed configuration MBean whose ObjectName
 * is cached in a static field. getGlmConfig looks the MBean up by the id GlmConfigMBeanID,
 * activates a new GlmConfigBean from the XML descriptor when none is registered, and wraps the
 * resulting ObjectName in a GlmConfigMBean. setMBean swaps in a new bean by deactivating the
 * current one and activating the given one under the same id. Failures reach callers as
 * GlmMBeanNotActiveException.
 */
package com.ibm.glm.mbean;

import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.MBeanFactory;
import com.ibm.websphere.management.RuntimeCollaborator;
import com.ibm.websphere.management.UserMBeanCollaborator;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.InstanceNotFoundException;
import javax.management.ObjectName;

public class GlmConfigFactory
{
	private static final Logger logger = Logger.getLogger(GlmConfigFactory.class.getName());
	private static final String CLASSNAME = GlmConfigFactory.class.getSimpleName();
	// ObjectName of the found or activated GLM configuration MBean
	private static ObjectName glmOname = null;
	/**
	 * getGlmConfig, getMBean and setMBean synchronize on this object, and activateMBean is only
	 * called from inside those blocks; nesting is allowed because Java monitors are reentrant.
	 */
	private static Object lockObj = "this is a lock";

	/**
	 * This method will find or activate the GLM configuration MBean
	 * and return a GLM configuration object bound to it.
	 * @return  a GLM MBean configuration object
	 * @throws GlmMBeanNotActiveException if the MBean cannot be found or activated
	 */
	public static GlmConfig getGlmConfig()
	throws GlmMBeanNotActiveException {
		//  get objectname for this mbean -- if not already found or activated, 
		//  this method will activate it
		GlmConfig aGlmConfig;
		// Holding the lock across lookup and construction keeps a concurrent setMBean from
		// clearing glmOname between the two steps.
		synchronized(lockObj) {
			getMBean();
		//  using fresh objectname, create a GlmConfig couple object         
			aGlmConfig = new GlmConfigMBean(glmOname);
		}
		return aGlmConfig;
	} 

	private static void getMBean() throws GlmMBeanNotActiveException {

		final String METHOD_NAME = "getMBean";
		logger.entering(CLASSNAME , METHOD_NAME);

		synchronized(lockObj) {
			try {
				// After the first success the cached name is reused without asking the factory
				// again, until setMBean replaces it.
				if (glmOname != null) {
					if (logger.isLoggable(Level.FINE)) {
						logger.logp(Level.FINE, CLASSNAME, METHOD_NAME, "Using existing ObjectName: " + glmOname);
					}
					logger.exiting(CLASSNAME , METHOD_NAME);
					return;
				}
				MBeanFactory mbfactory = AdminServiceFactory.getMBeanFactory();
				if (mbfactory == null) {
					String msgId = "MBEAN_FACTORY_FAILED";
					logger.logp(Level.SEVERE, CLASSNAME, METHOD_NAME, msgId);
					// This throw is inside the outer try, so the catch below logs it again and
					// rethrows it wrapped in a new GlmMBeanNotActiveException.
					throw new GlmMBeanNotActiveException();
				}
				try {
					if (logger.isLoggable(Level.FINE)) {
						logger.logp(Level.FINE, CLASSNAME, METHOD_NAME, "Getting ObjectName");
					}
					// Uses the same id that activateMBean registers, so a bean activated earlier
					// is found here.
					glmOname = mbfactory.findMBean("GlmConfigMBeanID");
					if (logger.isLoggable(Level.FINE)) {
						logger.logp(Level.FINE, CLASSNAME, METHOD_NAME, "ObjectName = " + glmOname);
					}
				}
				catch(InstanceNotFoundException nfe) {
					activateMBean(mbfactory, new GlmConfigBean());
				}
			}
			catch (Exception e) {    
				String msgId = "MBEAN_ACTIVATION_FAILED_1";
				logger.logp(Level.SEVERE, CLASSNAME, METHOD_NAME, msgId, e);
				throw new GlmMBeanNotActiveException(e);
			}
		}
		logger.exiting(CLASSNAME , METHOD_NAME);
	}

	private static void activateMBean(MBeanFactory mbfactory, GlmConfig aMBean)
	throws GlmMBeanNotActiveException {
		final String METHOD_NAME = "activateMBean(MBeanFactory mbfactory, GlmConfig mBean)";
		logger.entering(CLASSNAME , METHOD_NAME);
		// need to activate from the descriptor file
		if (logger.isLoggable(Level.FINE)) {
			logger.logp(Level.FINE, CLASSNAME, METHOD_NAME, "Need to activate GLM Config MBean");
		}
		RuntimeCollaborator glmCollab;
		try {
			glmCollab = new UserMBeanCollaborator(aMBean);
		} catch (Exception e1) {
			String msgId = "MBEAN_LOAD_FAILED_1";
			logger.logp(Level.SEVERE, CLASSNAME, METHOD_NAME, msgId, e1);
			throw new GlmMBeanNotActiveException(e1);
		}
		try {       
			// glmOname is assigned only if activation returns; on an exception it keeps its prior
			// value.
			glmOname = mbfactory.activateMBean("GlmConfigMBean", glmCollab,
			"GlmConfigMBeanID", "com/ibm/glm/mbean/GlmConfigMbean.xml");
			if (logger.isLoggable(Level.FINE)) {
				logger.logp(Level.FINE, CLASSNAME, METHOD_NAME, "ObjectName = " + glmOname);
			}
		} catch (Exception e1) {
			String msgId = "MBEAN_ACTIVATION_FAILED_1";
			logger.logp(Level.SEVERE, CLASSNAME, METHOD_NAME, msgId, e1);
			throw new GlmMBeanNotActiveException(e1);
		}

		if (glmOname != null) {
			if (logger.isLoggable(Level.FINE)) {
				logger.logp(Level.FINE, CLASSNAME, METHOD_NAME, "GlmConfigMBean activation COMPLETED! --|" + glmOname + "|--");
			}
		}
		logger.exiting(CLASSNAME , METHOD_NAME);
	}

	public static void setMBean(GlmConfig aMBean) throws GlmMBeanNotActiveException {
		final String METHOD_NAME = "setMBean(GlmConfig aMBean)";
		logger.entering(CLASSNAME , METHOD_NAME);

		synchronized(lockObj) {
			try {
				MBeanFactory mbfactory;

				mbfactory = AdminServiceFactory.getMBeanFactory();

				//  if already bootstrapped and mbean is activated, get objectname and deactivate it 
				if (glmOname != null) {
					if (logger.isLoggable(Level.FINE)) {
						logger.logp(Level.FINE, CLASSNAME, METHOD_NAME, "Deactivate current ObjectName: " + glmOname);
					}
					mbfactory.deactivateMBean(glmOname);
					if (logger.isLoggable(Level.FINE)) {
						logger.logp(Level.FINE, CLASSNAME, METHOD_NAME, "Deactivated old ObjectName: " + glmOname);
					}
					// Cleared before reactivation so that, if activateMBean fails, the next
					// getGlmConfig call starts a fresh lookup instead of using the deactivated
					// name.
					glmOname = null;
				}
				activateMBean(mbfactory, aMBean);
			}
			catch (Exception e) {    
				String msgId = "MBEAN_ACTIVATION_FAILED_1";
				logger.logp(Level.SEVERE, CLASSNAME, METHOD_NAME, msgId, e);
				throw new GlmMBeanNotActiveException(e);
			}
		}	//  synchronized(lockObj)
		logger.exiting(CLASSNAME , METHOD_NAME);
	} 


}	//  class GlmConfigFactory
