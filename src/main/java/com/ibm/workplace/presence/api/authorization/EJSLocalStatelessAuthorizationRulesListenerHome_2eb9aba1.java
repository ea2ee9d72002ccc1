/*
 * Routes local-home create and remove calls for the authorization rules listener to the home bean
 * EJSStatelessAuthorizationRulesListenerHomeBean_2eb9aba1, wrapping each in one container
 * sequence. The sequence borrows an EJSDeployedSupport from the inherited container and passes it
 * to preInvoke with a method index. It then calls the object preInvoke returns and records any
 * exception on the support object. Last, it calls postInvoke with the same index and hands the
 * support object back. create uses index 0 and remove uses index 1, and each index must match
 * between its preInvoke and postInvoke.
 */
package com.ibm.workplace.presence.api.authorization;

import com.ibm.ejs.container.EJSLocalWrapper;

public class EJSLocalStatelessAuthorizationRulesListenerHome_2eb9aba1 extends EJSLocalWrapper implements com.ibm.workplace.presence.api.authorization.AuthorizationRulesListenerLocalHome {

    public com.ibm.workplace.presence.api.authorization.AuthorizationRulesListenerLocal create()
        throws javax.ejb.CreateException
    {
        // Starts as null so the method has a value to return on paths where create_Local did not
        // assign one.
        com.ibm.workplace.presence.api.authorization.AuthorizationRulesListenerLocal result = null;

        com.ibm.ejs.container.EJSDeployedSupport s =
          container.getEJSDeployedSupport(this);

        try
        {
            
            // The argument array is built only when the container reports that JACC authorization
            // needs the EJB arguments, and preInvoke otherwise receives null. create has no
            // parameters, so the array it builds then is empty.
            java.lang.Object[] __currentMethodArgs = null;
            if (container.doesJaccNeedsEJBArguments(this)) {
               __currentMethodArgs = new java.lang.Object[0];
            }
            	
            // Index 0 stands for create here and again in postInvoke. The object preInvoke returns
            // is cast to the home bean type before delegating to it.
            com.ibm.workplace.presence.api.authorization.EJSStatelessAuthorizationRulesListenerHomeBean_2eb9aba1 localReference = (com.ibm.workplace.presence.api.authorization.EJSStatelessAuthorizationRulesListenerHomeBean_2eb9aba1) container.preInvoke(this,
								0, s, __currentMethodArgs);
	        result = localReference.create_Local();
        }
        catch (javax.ejb.CreateException ex)
        {
            // A checked CreateException is noted on the support object and then rethrown
            // unchanged, so the caller receives the bean's own exception.
            s.setCheckedException(ex);
            throw ex;
        }
        catch(java.rmi.RemoteException ex)
        {
            s.setUncheckedLocalException(ex);
        }
	     catch (java.lang.Throwable ex)
        {
            // Any other throwable is recorded as an unchecked local exception, and this catch
            // block does not rethrow it itself.
            s.setUncheckedLocalException(ex);

        }
        finally
        {
            // postInvoke runs on every path, including after a rethrown CreateException. A
            // RemoteException it raises is recorded like a bean failure.
            try
            {
                container.postInvoke(this,
									0, s);
            }
            catch (java.rmi.RemoteException ex)
            {
                s.setUncheckedLocalException(ex);
            }
            finally
            {
                // The nested finally returns the support object to the container even when
                // postInvoke throws something other than RemoteException.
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
               // The single primaryKey argument goes at position 0 when JACC needs the arguments.
               __currentMethodArgs = new java.lang.Object[1];
               __currentMethodArgs[0] = primaryKey;
            }
            	
            // Index 1 identifies remove and matches the postInvoke call below.
            com.ibm.workplace.presence.api.authorization.EJSStatelessAuthorizationRulesListenerHomeBean_2eb9aba1 localReference = (com.ibm.workplace.presence.api.authorization.EJSStatelessAuthorizationRulesListenerHomeBean_2eb9aba1) container.preInvoke(this,
									1, s, __currentMethodArgs);
	        localReference.remove(primaryKey);
        }
        catch (javax.ejb.RemoveException ex)
        {
            // RemoveException is the only exception this method rethrows as is. EJBException,
            // RemoteException and every other throwable are recorded as unchecked local
            // exceptions.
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
