/*
 * Exposes AuthorizationRulesListenerBean to local callers by delegating each call to the bean
 * instance that the container's preInvoke returns. Each call borrows an EJSDeployedSupport, runs
 * preInvoke, the bean call and then postInvoke, and gives the support object back, with
 * getEjbObject on index 0 and onSubscriptionIsAllowed on index 1. Neither method declares a
 * checked exception, so every failure caught here is recorded on the support object as an
 * unchecked local exception and not rethrown by the catch blocks.
 */
package com.ibm.workplace.presence.api.authorization;

import com.ibm.ejs.container.EJSLocalWrapper;

public class EJSLocalStatelessAuthorizationRulesListener_2eb9aba1 extends EJSLocalWrapper implements com.ibm.workplace.presence.api.authorization.AuthorizationRulesListenerLocal {

    public com.ibm.workplace.presence.api.authorization.AuthorizationRulesListener getEjbObject()
    {
        com.ibm.workplace.presence.api.authorization.AuthorizationRulesListener result = null;

        com.ibm.ejs.container.EJSDeployedSupport s =
          container.getEJSDeployedSupport(this);

        try
        {
            
            java.lang.Object[] __currentMethodArgs = null;
            // getEjbObject takes no arguments, so when JACC needs them it passes an empty array
            // rather than null.
            if (container.doesJaccNeedsEJBArguments(this)) {
               __currentMethodArgs = new java.lang.Object[0];
            }
            	
            // The cast target is the implementation bean class itself, not a home bean as in the
            // home views.
            com.ibm.wkplc.presence.authorization.AuthorizationRulesListenerBean localReference = (com.ibm.wkplc.presence.authorization.AuthorizationRulesListenerBean) container.preInvoke(this,
								0, s, __currentMethodArgs);
        
            result = localReference.getEjbObject();
        }
        catch(java.rmi.RemoteException ex)
        {
            s.setUncheckedLocalException(ex);
        }
	    catch (java.lang.Throwable ex)
        {
            // The broad Throwable catch also covers runtime exceptions and errors from the bean,
            // all recorded the same way.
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
                // The support object goes back to the container even if postInvoke fails with a
                // non-RemoteException.
                container.putEJSDeployedSupport(s);
            }
        }

        return result;
    }

    public void onSubscriptionIsAllowed(com.ibm.workplace.presence.api.authorization.AuthorizationData authorizationData, com.ibm.workplace.presence.api.authorization.AuthorizationRules authRules)
    {
        com.ibm.ejs.container.EJSDeployedSupport s =
          container.getEJSDeployedSupport(this);

        try
        {
            
            java.lang.Object[] __currentMethodArgs = null;
            if (container.doesJaccNeedsEJBArguments(this)) {
               // The arguments are stored in declaration order when JACC needs them, with
               // authorizationData at 0 and authRules at 1.
               __currentMethodArgs = new java.lang.Object[2];
               __currentMethodArgs[0] = authorizationData;
               __currentMethodArgs[1] = authRules;
            }
            	
            // Index 1 must match the postInvoke call for this method.
            com.ibm.wkplc.presence.authorization.AuthorizationRulesListenerBean localReference = (com.ibm.wkplc.presence.authorization.AuthorizationRulesListenerBean) container.preInvoke(this,
									1, s, __currentMethodArgs);
  
            localReference.onSubscriptionIsAllowed(authorizationData,authRules);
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
                // postInvoke receives the support object with any exception recorded above, and it
                // runs whether or not the bean call completed.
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
