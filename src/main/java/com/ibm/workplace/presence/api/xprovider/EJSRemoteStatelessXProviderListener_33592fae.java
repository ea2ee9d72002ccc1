/*
 * Forwards calls on the listener interface to a container-managed bean instance. Each method
 * borrows a deployed-support object and passes it, with a method index, to the container's
 * preInvoke, which returns the bean to call. After the call, postInvoke and the release of the
 * support object run in nested finally blocks. Index 0 means onNotify and 1 means
 * onRequestCompleted, and the same index must be given to both preInvoke and postInvoke.
 */
package com.ibm.workplace.presence.api.xprovider;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;
import com.ibm.wkplc.presence.xprovider.XProviderListenerBean;

import java.rmi.RemoteException;

public class EJSRemoteStatelessXProviderListener_33592fae
                extends EJSWrapper
                implements XProviderListener {

    public EJSRemoteStatelessXProviderListener_33592fae()

                    throws RemoteException { 
    } 

    public EJSDeployedSupport getDeployedSupport() { 
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        return s;
    } 

    public void putDeployedSupport(EJSDeployedSupport s) { 
                container.putEJSDeployedSupport(s);
    } 

    public boolean onNotify(XProviderNotifyData data) throws java.rmi.RemoteException { 
        EJSDeployedSupport s = getDeployedSupport();
        Object[] objArray = null;
        boolean result = false; 
        try { 
            // Arguments are copied into an array only when the container reports that its
            // authorization check needs them; otherwise preInvoke receives null.
            if (container.doesJaccNeedsEJBArguments(this))
            {
                objArray = new Object[1];
                objArray[ 0 ] = data;
            }
            XProviderListenerBean beanRef = (XProviderListenerBean) container.preInvoke(this, 0, s, objArray);
            result = beanRef.onNotify(data); 
        } catch (java.rmi.RemoteException ex) { 
            s.setUncheckedException(ex);
        } catch (Throwable ex) { 
            s.setUncheckedException(ex);
           throw new RemoteException("bean method raised unchecked exception", ex); 
        } finally { 
            // The inner try/finally still returns the support object to the container if
            // postInvoke itself throws.
            try
            {
                container.postInvoke(this, 0, s); 
            }
            finally
            {
                // Release deployed support object
                putDeployedSupport( s );
            }
        } 
          return result; 
    } 

    public void onRequestCompleted(XProviderSubscribeData subscribeData, int subscribeFlags) throws java.rmi.RemoteException { 
        EJSDeployedSupport s = getDeployedSupport();
        Object[] objArray = null;
        try { 
            if (container.doesJaccNeedsEJBArguments(this))
            {
                objArray = new Object[2];
                objArray[ 0 ] = subscribeData;
                // The int flag is boxed because the argument array holds objects.
                objArray[ 1 ] = new Integer(subscribeFlags);
            }
            XProviderListenerBean beanRef = (XProviderListenerBean) container.preInvoke(this, 1, s, objArray);
            beanRef.onRequestCompleted(subscribeData, subscribeFlags); 
        } catch (java.rmi.RemoteException ex) { 
            s.setUncheckedException(ex);
        } catch (Throwable ex) { 
            s.setUncheckedException(ex);
           throw new RemoteException("bean method raised unchecked exception", ex); 
        } finally { 
            try
            {
                container.postInvoke(this, 1, s); 
            }
            finally
            {
                // Release deployed support object
                putDeployedSupport( s );
            }
        } 
    } 

} // End of class.
