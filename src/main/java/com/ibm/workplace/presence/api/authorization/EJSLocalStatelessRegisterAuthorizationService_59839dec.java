/*
 * Exposes RegisterAuthorizationServiceBean to local callers, with registerAuthorizationService on
 * method index 0 and unregisterAuthorizationService on index 1. Each call borrows an
 * EJSDeployedSupport from the container and lets preInvoke supply the bean instance. It passes the
 * AuthorizationServiceData through, records any failure as an unchecked local exception and calls
 * postInvoke with the matching index. The support object is returned in a nested finally. Both
 * methods return the bean's int result.
 */
package com.ibm.workplace.presence.api.authorization;

import com.ibm.ejs.container.EJSLocalWrapper;

public class EJSLocalStatelessRegisterAuthorizationService_59839dec extends EJSLocalWrapper implements com.ibm.workplace.presence.api.authorization.RegisterAuthorizationServiceLocal {

    public int registerAuthorizationService(com.ibm.workplace.presence.api.authorization.AuthorizationServiceData data)
    {
        // Defaults to 0, which is what is returned on paths where the bean call did not assign a
        // result.
        int result = 0;

        com.ibm.ejs.container.EJSDeployedSupport s =
          container.getEJSDeployedSupport(this);

        try
        {
            
            java.lang.Object[] __currentMethodArgs = null;
            // When JACC needs the arguments, data is the single entry at position 0.
            if (container.doesJaccNeedsEJBArguments(this)) {
               __currentMethodArgs = new java.lang.Object[1];
               __currentMethodArgs[0] = data;
            }
            	
            // Index 0 identifies registerAuthorizationService for both preInvoke and postInvoke.
            com.ibm.wkplc.presence.authorization.RegisterAuthorizationServiceBean localReference = (com.ibm.wkplc.presence.authorization.RegisterAuthorizationServiceBean) container.preInvoke(this,
								0, s, __currentMethodArgs);
        
            result = localReference.registerAuthorizationService(data);
        }
        catch(java.rmi.RemoteException ex)
        {
            s.setUncheckedLocalException(ex);
        }
	    catch (java.lang.Throwable ex)
        {
            // Neither method declares a checked exception, so every throwable from preInvoke or
            // the bean lands in these unchecked-local catches.
            s.setUncheckedLocalException(ex);

        }
        finally
        {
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
                // The support object is handed back even if postInvoke throws an unchecked
                // exception.
                container.putEJSDeployedSupport(s);
            }
        }

        return result;
    }

    public int unregisterAuthorizationService(com.ibm.workplace.presence.api.authorization.AuthorizationServiceData data)
    {
        // Holds 0 unless the bean's unregisterAuthorizationService completes and assigns its
        // value.
        int result = 0;

        com.ibm.ejs.container.EJSDeployedSupport s =
          container.getEJSDeployedSupport(this);

        try
        {
            
            java.lang.Object[] __currentMethodArgs = null;
            if (container.doesJaccNeedsEJBArguments(this)) {
               __currentMethodArgs = new java.lang.Object[1];
               __currentMethodArgs[0] = data;
            }
            	
            // Index 1 identifies unregisterAuthorizationService and must equal the index passed to
            // postInvoke below.
            com.ibm.wkplc.presence.authorization.RegisterAuthorizationServiceBean localReference = (com.ibm.wkplc.presence.authorization.RegisterAuthorizationServiceBean) container.preInvoke(this,
									1, s, __currentMethodArgs);
  
            result = localReference.unregisterAuthorizationService(data);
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
                // A RemoteException from postInvoke is recorded on the support object, like a
                // failure in the bean call.
                s.setUncheckedLocalException(ex);
            }
            finally
            {
                container.putEJSDeployedSupport(s);
            }
        }

        return result;
    }

}
