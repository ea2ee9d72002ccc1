/*
 * EJB session bean giving remote callers a way to register and unregister RLS service providers by
 * delegating to the RLSManager singleton; its lifecycle methods do nothing.
 */
package com.ibm.wkplc.presence.rls;

import com.ibm.workplace.presence.api.rls.RLSProviderData;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class RegisterRLSServiceBean implements SessionBean {
	private SessionContext mySessionCtx;

	private static final long serialVersionUID = 5062077082727573348L;

	public SessionContext getSessionContext() {
		return mySessionCtx;
	}

	public void setSessionContext(SessionContext ctx) {
		mySessionCtx = ctx;
	}

	public void ejbActivate() {
	}

	public void ejbCreate() throws javax.ejb.CreateException {
	}

	public void ejbPassivate() {
	}

	public void ejbRemove() {
	}
	
	/**
	 * Returns RLSManager's codes unchanged: 0 on success, 1 or 2 on refusal.
	 */
	public int registerRlsService(RLSProviderData serviceProvider) {
	    return RLSManager.instance().registerRLSProvider(serviceProvider);
	}
	
	public int unregisterRlsService(RLSProviderData serviceProvider) {
	    return RLSManager.instance().unregisterRlsProvider(serviceProvider);
	}			
}
