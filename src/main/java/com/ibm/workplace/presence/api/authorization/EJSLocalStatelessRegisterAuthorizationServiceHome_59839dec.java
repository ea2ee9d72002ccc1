/*
 * Routes local-home create and remove calls for the authorization service registration bean to
 * EJSStatelessRegisterAuthorizationServiceHomeBean_59839dec. Each call takes an EJSDeployedSupport
 * from the container and calls preInvoke with a method index to obtain the home bean. It then
 * delegates, records any exception on the support object, calls postInvoke with the same index and
 * returns the support object in a nested finally. create is index 0 and remove is index 1. Only
 * the declared checked exceptions CreateException and RemoveException are rethrown by the catch
 * blocks.
 */
package com.ibm.workplace.presence.api.authorization;

import com.ibm.ejs.container.EJSLocalWrapper;

public class EJSLocalStatelessRegisterAuthorizationServiceHome_59839dec extends EJSLocalWrapper implements com.ibm.workplace.presence.api.authorization.RegisterAuthorizationServiceLocalHome {

    public com.ibm.workplace.presence.api.authorization.RegisterAuthorizationServiceLocal create()
        throws javax.ejb.CreateException
    {
        // Stays null on paths where create_Local did not assign a value.
        com.ibm.workplace.presence.api.authorization.RegisterAuthorizationServiceLocal result = null;

        com.ibm.ejs.container.EJSDeployedSupport s =
          container.getEJSDeployedSupport(this);

        try
        {
            
            java.lang.Object[] __currentMethodArgs = null;
            // JACC arguments are collected only when the container asks for them, and for the
            // parameterless create that is an empty array.
            if (container.doesJaccNeedsEJBArguments(this)) {
               __currentMethodArgs = new java.lang.Object[0];
            }
            	
            com.ibm.workplace.presence.api.authorization.EJSStatelessRegisterAuthorizationServiceHomeBean_59839dec localReference = (com.ibm.workplace.presence.api.authorization.EJSStatelessRegisterAuthorizationServiceHomeBean_59839dec) container.preInvoke(this,
								0, s, __currentMethodArgs);
	        // create_Local is the home bean's local creation call, as opposed to the create used
	        // by the remote home wrappers.
	        result = localReference.create_Local();
        }
        catch (javax.ejb.CreateException ex)
        {
            // A checked CreateException is recorded and rethrown to the caller unchanged.
            s.setCheckedException(ex);
            throw ex;
        }
        catch(java.rmi.RemoteException ex)
        {
            s.setUncheckedLocalException(ex);
        }
	     catch (java.lang.Throwable ex)
        {
            // Other throwables are recorded as unchecked local exceptions, with no rethrow in this
            // block.
            s.setUncheckedLocalException(ex);

        }
        finally
        {
            try
            {
                // postInvoke uses the same index 0 as preInvoke, and a RemoteException it raises
                // is recorded rather than passed on.
                container.postInvoke(this,
									0, s);
            }
            catch (java.rmi.RemoteException ex)
            {
                s.setUncheckedLocalException(ex);
            }
            finally
            {
                // This runs even if postInvoke throws an unchecked exception, so the support
                // object is always returned.
                container.putEJSDeployedSupport(s);
            }
        }

        return result;
    }

    public void remove(java.lang.Object primaryKey)
        throws javax.ejb.RemoveException, javax.ejb.EJBException
    {
        com.ibm.ejs.container.EJSDeployedSupport s =
          container.getEJSDeployedSupport(this);

        try
        {
            
            java.lang.Object[] __currentMethodArgs = null;
            if (container.doesJaccNeedsEJBArguments(this)) {
               // The primary key is the only argument and sits at position 0.
               __currentMethodArgs = new java.lang.Object[1];
               __currentMethodArgs[0] = primaryKey;
            }
            	
            // Index 1 ties this preInvoke to the postInvoke call for remove.
            com.ibm.workplace.presence.api.authorization.EJSStatelessRegisterAuthorizationServiceHomeBean_59839dec localReference = (com.ibm.workplace.presence.api.authorization.EJSStatelessRegisterAuthorizationServiceHomeBean_59839dec) container.preInvoke(this,
									1, s, __currentMethodArgs);
	        localReference.remove(primaryKey);
        }
        catch (javax.ejb.RemoveException ex)
        {
            // RemoveException keeps its identity for the caller. EJBException and everything else
            // fall to the unchecked-local branches below.
            s.setCheckedException(ex);
            throw ex;
        }
        catch (javax.ejb.EJBException ex)
        {
            s.setUncheckedLocalException(ex);
        }
        catch(java.rmi.RemoteException ex)
        {
            s.setUncheckedLocalException(ex);
        }
	    catch (java.lang.Throwable ex)
        {
            s.setUncheckedLocalException(ex);

        }
        finally
        {
            try
            {
                container.postInvoke(this,
					
									1, s);
            }
            catch (java.rmi.RemoteException ex)
            {
                s.setUncheckedLocalException(ex);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }
    }

}
