/*
 * Remote business-object wrapper for the stateless RegisterRLSService bean. Both methods pass one
 * RLSProviderData argument to the RegisterRLSServiceBean instance that preInvoke returns, and
 * return its int. Each call is bracketed the same way: take a deployed-support object, preInvoke
 * with an index, invoke, record exceptions, postInvoke, then give the support object back. Unlike
 * the home wrapper, it goes through its own getDeployedSupport and putDeployedSupport helpers.
 */
package com.ibm.workplace.presence.api.rls;

import com.ibm.ejs.container.EJSDeployedSupport;

public class EJSRemoteStatelessRegisterRLSService_6eb53e1f
extends com.ibm.ejs.container.EJSWrapper
implements com.ibm.workplace.presence.api.rls.RegisterRLSService {

    //--------------------------------------------------------------
    // Implementation of EJBObject methods.

    public EJSRemoteStatelessRegisterRLSService_6eb53e1f
()
        throws java.rmi.RemoteException
    {
        super();   // EJSWrapper
    }

    /**
     * This getter method returns the EJSDeployedSupport object for
     * this wrapper.
     **/
    public EJSDeployedSupport getDeployedSupport()
    {
        return container.getEJSDeployedSupport(this);
    }
    
    /**
     * This method hands the EJSDeployedSupport object back to
     * the container.
     **/
    public void putDeployedSupport(EJSDeployedSupport support)
    {
        container.putEJSDeployedSupport(support);
    }
    

        //---------------------------------------------------------------
    // EJBObject Methods
        //---------------------------------------------------------------

    public int registerRlsService(com.ibm.workplace.presence.api.rls.RLSProviderData p0)
    
    	throws java.rmi.RemoteException
     {
    	
        // Obtained through the wrapper's own getter, which asks the container for a support object
        // tied to this wrapper.
        EJSDeployedSupport s = getDeployedSupport();

        // result starts at 0. It keeps that value only if the bean call never assigns it.
        int result = 0;
        Object[] args_ = null;

        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                // p0 goes into the array only when JACC authorization needs to inspect the call's
                // arguments.
                args_ = new Object[] { p0 };
            }
            // Index 0 is registerRlsService. The same index must be passed to postInvoke, and
            // index 1 belongs to unregisterRlsService.
            com.ibm.wkplc.presence.rls.RegisterRLSServiceBean bean_ = (com.ibm.wkplc.presence.rls.RegisterRLSServiceBean) container.preInvoke(this, 0, s, args_);

            result = bean_.registerRlsService(p0);
        }
                    
        catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        }
        
        catch (Throwable ex) {
            // Any non-remote throwable from the bean is marked as unchecked and rethrown as
            // RemoteException, since no checked business exception is declared.
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally {
            // postInvoke runs inside its own try, so putDeployedSupport in the inner finally still
            // runs if postInvoke throws.
            try {
                container.postInvoke(this, 0, s);
            }
            finally {
                putDeployedSupport(s);
            }
        }
        
        return (int) result;
    }

    public int unregisterRlsService(com.ibm.workplace.presence.api.rls.RLSProviderData p0)
    
    	throws java.rmi.RemoteException
     {
    	
        EJSDeployedSupport s = getDeployedSupport();

        int result = 0;
        Object[] args_ = null;

        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args_ = new Object[] { p0 };
            }
            // Index 1 is unregisterRlsService, matching postInvoke(this, 1, s) below.
            com.ibm.wkplc.presence.rls.RegisterRLSServiceBean bean_ = (com.ibm.wkplc.presence.rls.RegisterRLSServiceBean) container.preInvoke(this, 1, s, args_);

            result = bean_.unregisterRlsService(p0);
        }
                    
        catch (java.rmi.RemoteException ex) {
            s.setUncheckedException(ex);
        }
        
        catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally {
            try {
                container.postInvoke(this, 1, s);
            }
            finally {
                putDeployedSupport(s);
            }
        }
        
        return (int) result;
    }


}
