/*
 * Creates wrappers for the stateless listener bean: create returns the remote view and
 * create_Local the local view, each obtained from the EJSHome base with a null argument. Any
 * failure sets createFailed so that the finally block calls createFailure. CreateException and
 * RemoteException propagate unchanged, and other throwables are wrapped in CreateFailureException.
 */
package com.ibm.workplace.presence.api.xprovider;

import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;
import com.ibm.ejs.container.EJSHome;

import java.rmi.RemoteException;

public class EJSStatelessXProviderListenerHomeBean_33592fae extends EJSHome {

    public EJSStatelessXProviderListenerHomeBean_33592fae()

                    throws RemoteException { 
    } 

    public XProviderListener create() throws java.rmi.RemoteException, javax.ejb.CreateException { 
        BeanO beanO = null;
        Object bean = null;
        boolean createFailed = false;
        try { 
             return (com.ibm.workplace.presence.api.xprovider.XProviderListener) super.createWrapper(null);
        } catch (javax.ejb.CreateException ex) { 
            createFailed = true;
           throw ex; 
        } catch (RemoteException ex) { 
            createFailed = true;
           throw ex; 
        } catch (Throwable ex) { 
            // Wrapping covers runtime exceptions and errors, so callers see only the two declared
            // exception types.
            createFailed = true;
           throw new CreateFailureException(ex); 
        } finally { 
            // createFailure runs only on the failure path, and it receives beanO, which is still
            // null at that point.
            if ( createFailed )
                super.createFailure(beanO);
        } 
    } 

    public XProviderListenerLocal create_Local() throws java.rmi.RemoteException, javax.ejb.CreateException { 
        BeanO beanO = null;
        Object bean = null;
        boolean createFailed = false;
        boolean pmiOnCreate = false;
        try { 
             return (com.ibm.workplace.presence.api.xprovider.XProviderListenerLocal) super.createWrapper_Local(null);
        } catch (javax.ejb.CreateException ex) { 
            createFailed = true;
           throw ex; 
        } catch (RemoteException ex) { 
            createFailed = true;
           throw ex; 
        } catch (Throwable ex) { 
            createFailed = true;
           throw new CreateFailureException(ex); 
        } finally { 
            if ( createFailed )
                super.createFailure(beanO);
        } 
    } 

} // End of class.
