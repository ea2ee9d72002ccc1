package com.ibm.wkplc.presence.services;

import com.ibm.wkplc.presence.register.ExpiredRegister;
import com.ibm.wkplc.presence.register.Register;
import com.ibm.wkplc.presence.register.RegisterFetch;
import com.ibm.wkplc.presence.register.RegisterUpdate;
import com.ibm.wkplc.presence.register.UnRegister;
import com.ibm.workplace.presence.api.listener.RequestCompletionListener;
import com.ibm.workplace.presence.api.register.BasicRegisterData;
import com.ibm.workplace.presence.api.register.ExpiredRegisterData;
import com.ibm.workplace.presence.api.register.FullRegisterData;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The Registry EJB Session Bean. This bean handles register, unregister,
 * fetch and expiration requests.
 */
public class RegisterServicesBean implements SessionBean
{
    /**
	 * The serialVersionUID
	 */
	private static final long serialVersionUID = -8197454080511458018L;

	// sessionCtx - set by the ejb container.
    private SessionContext mySessionCtx;
    
    public SessionContext getSessionContext() {
		return mySessionCtx;
	}

	public void setSessionContext(SessionContext ctx) {
		mySessionCtx = ctx;
	}
    
    public RegisterServicesBean()
    {
    }
    
    /**
     * @throws CreateException
    */
    public void ejbCreate() throws CreateException
    { 
    }
    
    public void ejbActivate() {
        
    }

    public void ejbPassivate() {  
    }
    
    public void ejbRemove() { 
    }
    
   
    /** Process a register
     * 
     * @param data
     * @param listener
     */
    public void doRegister(FullRegisterData data, RequestCompletionListener listener) {
        // Each request type maps to its own Register subclass. The bean keeps no state between
        // calls, and the listener is passed through unchanged.
        Register register = new RegisterUpdate(data, listener);
        register.execute();
    }
    
    
    /** Unregister
     * @param data
     * @param listener
     */
    public void doUnregister(BasicRegisterData data, RequestCompletionListener listener) {
        // Unregister and fetch take only the basic register data, not the full data used by
        // doRegister.
        Register register = new UnRegister(data, listener);
        register.execute();        
    }
    
    /** fetch
     * @param data
     * @param listener
     */
    public void doFetchRegisterData(BasicRegisterData data, RequestCompletionListener listener) {
        Register register = new RegisterFetch(data, listener);
        register.execute();        
    }
    /**
     * Handles an expired registration.
     * 
     * @param registerData
     * @return the new expiration
     */
    public int onRegisterExpired(ExpiredRegisterData registerData ) 
    {
    	// The new expiration is set while execute runs. It must be read only after execute
    	// returns, so these two calls keep this order.
    	ExpiredRegister register = new ExpiredRegister( registerData );
        register.execute();
        return register.getNewExpiration();
	}

   
}
