/*
 * Remote home view of the authorization rules listener that forwards create, getEJBMetaData,
 * getHomeHandle and both remove forms to the home bean
 * EJSStatelessAuthorizationRulesListenerHomeBean_2eb9aba1. It uses the same sequence as the local
 * wrappers, but bean failures are recorded with setUncheckedException. Any throwable other than a
 * RemoteException or a declared checked exception is rethrown wrapped in a RemoteException. Method
 * indices run 0 for create, 1 for getEJBMetaData, 2 for getHomeHandle, 3 for remove by primary key
 * and 4 for remove by handle. getDeployedSupport and putDeployedSupport expose the container's
 * support-object borrow and return as a pair.
 */
package com.ibm.workplace.presence.api.authorization;

import com.ibm.ejs.container.EJSWrapper;

public class EJSRemoteStatelessAuthorizationRulesListenerHome_2eb9aba1 extends EJSWrapper implements com.ibm.workplace.presence.api.authorization.AuthorizationRulesListenerHome {

    /**
     * The empty constructor declares RemoteException, so any code constructing this wrapper must
     * handle it.
     */
    public EJSRemoteStatelessAuthorizationRulesListenerHome_2eb9aba1()
        throws java.rmi.RemoteException
    {

    }

    /**
     * Borrows a support object from the container. Each one taken should be given back through
     * putDeployedSupport.
     */
    public com.ibm.ejs.container.EJSDeployedSupport getDeployedSupport()
    {
        return container.getEJSDeployedSupport(this);
    }

    /**
     * Returns a support object obtained from getDeployedSupport to the container.
     */
    public void putDeployedSupport(com.ibm.ejs.container.EJSDeployedSupport s)
    {
        container.putEJSDeployedSupport(s);
    }

    public com.ibm.workplace.presence.api.authorization.AuthorizationRulesListener create()
        throws javax.ejb.CreateException, java.rmi.RemoteException
    {
        com.ibm.workplace.presence.api.authorization.AuthorizationRulesListener result = null;

        com.ibm.ejs.container.EJSDeployedSupport s =
          container.getEJSDeployedSupport(this);

        try
        {
            
            java.lang.Object[] __currentMethodArgs = null;
            if (container.doesJaccNeedsEJBArguments(this)) {
               __currentMethodArgs = new java.lang.Object[0];
            }
            	
            // Index 0 marks create and is repeated in postInvoke.
            com.ibm.workplace.presence.api.authorization.EJSStatelessAuthorizationRulesListenerHomeBean_2eb9aba1 localReference = (com.ibm.workplace.presence.api.authorization.EJSStatelessAuthorizationRulesListenerHomeBean_2eb9aba1) container.preInvoke(this,
								0, s, __currentMethodArgs);
             
            // The remote view calls the home bean's create, whereas the local home calls
            // create_Local.
            result = localReference.create();
        }
        catch (javax.ejb.CreateException ex)
        {
            // The declared CreateException is recorded as checked and rethrown unchanged.
            s.setCheckedException(ex);
            throw ex;
        }
        catch(java.rmi.RemoteException ex)
        {
            // A RemoteException from the bean is recorded as unchecked, and this block does not
            // rethrow it.
            s.setUncheckedException(ex);
        }
	    catch (java.lang.Throwable ex)
        {
            s.setUncheckedException(ex);

            // The original throwable becomes the cause, so callers can still reach the bean's
            // exception through getCause.
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            // Unlike the local views, no catch surrounds postInvoke here, so its exceptions
            // propagate while the inner finally still returns the support object.
            try
            {
                container.postInvoke(this,
					
									0, s);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }

        return result;
    }

    public javax.ejb.EJBMetaData getEJBMetaData()
        throws java.rmi.RemoteException
    {
        javax.ejb.EJBMetaData result = null;

        com.ibm.ejs.container.EJSDeployedSupport s =
          container.getEJSDeployedSupport(this);

        try
        {
            
            java.lang.Object[] __currentMethodArgs = null;
            if (container.doesJaccNeedsEJBArguments(this)) {
               __currentMethodArgs = new java.lang.Object[0];
            }
            	
            // Index 1 marks getEJBMetaData.
            com.ibm.workplace.presence.api.authorization.EJSStatelessAuthorizationRulesListenerHomeBean_2eb9aba1 localReference = (com.ibm.workplace.presence.api.authorization.EJSStatelessAuthorizationRulesListenerHomeBean_2eb9aba1) container.preInvoke(this,
									1, s, __currentMethodArgs);
  
            // The metadata comes from the home bean, and result stays null if that call did not
            // complete.
            result = localReference.getEJBMetaData();
        }
        catch(java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
	    catch (java.lang.Throwable ex)
        {
            s.setUncheckedException(ex);

            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this,
					
									1, s);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }

        return result;
    }

    public javax.ejb.HomeHandle getHomeHandle()
        throws java.rmi.RemoteException
    {
        javax.ejb.HomeHandle result = null;

        com.ibm.ejs.container.EJSDeployedSupport s =
          container.getEJSDeployedSupport(this);

        try
        {
            
            java.lang.Object[] __currentMethodArgs = null;
            if (container.doesJaccNeedsEJBArguments(this)) {
               __currentMethodArgs = new java.lang.Object[0];
            }
            	
            // Index 2 marks getHomeHandle.
            com.ibm.workplace.presence.api.authorization.EJSStatelessAuthorizationRulesListenerHomeBean_2eb9aba1 localReference = (com.ibm.workplace.presence.api.authorization.EJSStatelessAuthorizationRulesListenerHomeBean_2eb9aba1) container.preInvoke(this,
									2, s, __currentMethodArgs);
  
            result = localReference.getHomeHandle();
        }
        catch(java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
	    catch (java.lang.Throwable ex)
        {
            s.setUncheckedException(ex);

            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this,
					
									2, s);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }

        return result;
    }

    public void remove(java.lang.Object primaryKey)
        throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        com.ibm.ejs.container.EJSDeployedSupport s =
          container.getEJSDeployedSupport(this);

        try
        {
            
            java.lang.Object[] __currentMethodArgs = null;
            if (container.doesJaccNeedsEJBArguments(this)) {
               __currentMethodArgs = new java.lang.Object[1];
               __currentMethodArgs[0] = primaryKey;
            }
            	
           // Index 3 marks remove by primary key.
           com.ibm.workplace.presence.api.authorization.EJSStatelessAuthorizationRulesListenerHomeBean_2eb9aba1 localReference = (com.ibm.workplace.presence.api.authorization.EJSStatelessAuthorizationRulesListenerHomeBean_2eb9aba1) container.preInvoke(this,
									3, s, __currentMethodArgs);
   
            localReference.remove(primaryKey);
        }
        catch(java.rmi.RemoteException ex)
        {
            // RemoteException is caught ahead of RemoveException, and these catch blocks do not
            // overlap, so their order does not change which block runs.
            s.setUncheckedException(ex);
        }
	    catch (javax.ejb.RemoveException ex)
        {
            // RemoveException is a declared checked exception and is rethrown as is.
            s.setCheckedException(ex);
            throw ex;
        }
        catch (java.lang.Throwable ex)
        {
            s.setUncheckedException(ex);

            // Every other throwable is converted to a RemoteException carrying the original as
            // cause.
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this,
					
									3, s);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }
    }

    /**
     * This overload removes by Handle and is told apart from remove(Object) in the container by
     * index 4.
     */
    public void remove(javax.ejb.Handle handle)
        throws java.rmi.RemoteException, javax.ejb.RemoveException
    {
        com.ibm.ejs.container.EJSDeployedSupport s =
          container.getEJSDeployedSupport(this);

        try
        {
            
            java.lang.Object[] __currentMethodArgs = null;
            if (container.doesJaccNeedsEJBArguments(this)) {
               __currentMethodArgs = new java.lang.Object[1];
               // The handle is the single JACC argument at position 0.
               __currentMethodArgs[0] = handle;
            }
            	
            com.ibm.workplace.presence.api.authorization.EJSStatelessAuthorizationRulesListenerHomeBean_2eb9aba1 localReference = (com.ibm.workplace.presence.api.authorization.EJSStatelessAuthorizationRulesListenerHomeBean_2eb9aba1) container.preInvoke(this,
									4, s, __currentMethodArgs);
  
            localReference.remove(handle);
        }
        catch(java.rmi.RemoteException ex)
        {
            s.setUncheckedException(ex);
        }
	    catch (javax.ejb.RemoveException ex)
        {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (java.lang.Throwable ex)
        {
            s.setUncheckedException(ex);

            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                // postInvoke gets index 4 to match this overload's preInvoke.
                container.postInvoke(this,
					
									4, s);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }
    }

}
