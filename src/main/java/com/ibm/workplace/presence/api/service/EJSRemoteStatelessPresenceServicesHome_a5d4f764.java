/*
 * Serves the remote home calls (create, getEJBMetaData, getHomeHandle and the two remove
 * overloads) by forwarding each one to a stateless presence-services home bean through the
 * container. Each call uses its own index, 0 to 4, for both preInvoke and postInvoke, and borrows
 * an EJSDeployedSupport that is returned in an inner finally. An unchecked failure from the bean
 * is recorded with setUncheckedException and rethrown wrapped in a RemoteException, while a
 * RemoteException raised by the bean is recorded but not rethrown. postInvoke has no catch here,
 * so a RemoteException from it propagates to the caller.
 */
package com.ibm.workplace.presence.api.service;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

import javax.ejb.EJBMetaData;
import javax.ejb.HomeHandle;

public class EJSRemoteStatelessPresenceServicesHome_a5d4f764 extends EJSWrapper implements PresenceServicesHome
{
    /**
     * Creates an implementation of the getDeployedSupport() method.
     */
    public EJSDeployedSupport getDeployedSupport()
    {
        // This pairs with putDeployedSupport, matching how each method below borrows a support
        // object and then returns it.
        return container.getEJSDeployedSupport(this);
    }

    /**
     * Creates an implementation of the putDeployedSupport(EJSDeployedSupport) method.
     */
    public void putDeployedSupport(EJSDeployedSupport s)
    {
        container.putEJSDeployedSupport(s);
    }

    /**
     * Construct a EJSWrapper to delegate to the bean.
     */
    public EJSRemoteStatelessPresenceServicesHome_a5d4f764() throws RemoteException
    {
    }

    /**
     * Creates an implementation of the create method from the home interface.
     */
    public PresenceServices create() throws javax.ejb.CreateException, RemoteException
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        // __return starts as null, so if the bean raises a RemoteException, which is recorded but
        // not rethrown, create returns null.
        PresenceServices __return = null;
        try
        {
            if (container.doesJaccNeedsEJBArguments(this) )
            args = new Object[]{};
            // The remote wrapper calls create, not create_Local, on the home bean to obtain the
            // remote object.
            __return = ((EJSStatelessPresenceServicesHomeBean_a5d4f764)container.preInvoke(this, 0, s, args)).create();
         } catch (javax.ejb.CreateException ex) {
            s.setCheckedException(ex);
            throw ex;
         } catch (RemoteException ex) {
            s.setUncheckedException(ex);
         } catch (Throwable ex) {
            s.setUncheckedException(ex);
             // Wrapping the failure lets any unchecked bean error leave through the declared
             // RemoteException, with the original error kept as the cause.
             throw new RemoteException("bean method raised unchecked exception", ex);
         } finally {
            try {
               // A RemoteException from postInvoke is not caught here and reaches the caller,
               // which create permits by declaring it.
               container.postInvoke(this, 0, s);
           } finally {
               // This runs even if postInvoke throws, so the support object always returns to the
               // container.
               container.putEJSDeployedSupport(s);
            }
         }

        return __return;
     }

    /**
     * Creates an implementation of the getEJBMetaData method from the home interface.
     */
    public EJBMetaData getEJBMetaData() throws RemoteException
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        EJBMetaData __return = null;
        try
        {
            if (container.doesJaccNeedsEJBArguments(this) )
            args = new Object[]{};
            // getEJBMetaData uses index 1, and args is an empty array when it is built because the
            // method takes no parameters.
            __return = ((EJSStatelessPresenceServicesHomeBean_a5d4f764)container.preInvoke(this, 1, s, args)).getEJBMetaData();
        } catch (RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 1, s);
          } finally {
                container.putEJSDeployedSupport(s);
            }
         }

        return __return;
     }

    /**
     * Creates an implementation of the getHomeHandle method from the home interface.
     */
    public HomeHandle getHomeHandle() throws RemoteException
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        HomeHandle __return = null;
        try
        {
            if (container.doesJaccNeedsEJBArguments(this) )
            args = new Object[]{};
            // getHomeHandle uses index 2, and it returns a null handle when the bean raises a
            // RemoteException.
            __return = ((EJSStatelessPresenceServicesHomeBean_a5d4f764)container.preInvoke(this, 2, s, args)).getHomeHandle();
        } catch (RemoteException ex) {
            s.setUncheckedException(ex);
        } catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        } finally {
            try {
                container.postInvoke(this, 2, s);
          } finally {
                container.putEJSDeployedSupport(s);
            }
         }

        return __return;
     }

    /**
     * Creates an implementation of the remove method from the home interface.
     */
    public void remove(Object key) throws RemoteException, javax.ejb.RemoveException
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        try
        {
            // remove(Object) uses index 3 and remove(Handle) uses index 4, which keeps the two
            // overloads apart for the container.
            if (container.doesJaccNeedsEJBArguments(this) )
            args = new Object[]{key};
            ((EJSStatelessPresenceServicesHomeBean_a5d4f764)container.preInvoke(this, 3, s, args)).remove(key);
         } catch (RemoteException ex) {
            // A RemoteException from the bean is recorded and swallowed here, so remove then
            // returns normally.
            s.setUncheckedException(ex);
         } catch (javax.ejb.RemoveException ex) {
            s.setCheckedException(ex);
            // The checked RemoveException reaches the caller unchanged, after postInvoke has run.
            throw ex;
         } catch (Throwable ex) {
            s.setUncheckedException(ex);
             throw new RemoteException("bean method raised unchecked exception", ex);
         } finally {
            try {
               container.postInvoke(this, 3, s);
           } finally {
               container.putEJSDeployedSupport(s);
            }
         }

    }

    /**
     * Creates an implementation of the remove method from the home interface.
     */
    public void remove(javax.ejb.Handle key) throws RemoteException, javax.ejb.RemoveException
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        try
        {
            // The Handle itself goes into the JACC argument array.
            if (container.doesJaccNeedsEJBArguments(this) )
            args = new Object[]{key};
            ((EJSStatelessPresenceServicesHomeBean_a5d4f764)container.preInvoke(this, 4, s, args)).remove(key);
         } catch (RemoteException ex) {
            s.setUncheckedException(ex);
         } catch (javax.ejb.RemoveException ex) {
            s.setCheckedException(ex);
            throw ex;
         } catch (Throwable ex) {
            s.setUncheckedException(ex);
             throw new RemoteException("bean method raised unchecked exception", ex);
         } finally {
            try {
               container.postInvoke(this, 4, s);
           } finally {
               container.putEJSDeployedSupport(s);
            }
         }

    }


}
