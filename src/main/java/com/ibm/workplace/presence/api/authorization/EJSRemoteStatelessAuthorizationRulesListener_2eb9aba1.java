/*
 * Exposes AuthorizationRulesListenerBean to remote callers through its one business method,
 * onSubscriptionIsAllowed, on method index 0. The call borrows a support object through its own
 * getDeployedSupport and lets preInvoke supply the bean. Unexpected throwables are recorded and
 * rethrown wrapped in a RemoteException. postInvoke runs next, and the support object goes back
 * through putDeployedSupport.
 */
package com.ibm.workplace.presence.api.authorization;

import com.ibm.ejs.container.EJSWrapper;

public class EJSRemoteStatelessAuthorizationRulesListener_2eb9aba1 extends EJSWrapper implements com.ibm.workplace.presence.api.authorization.AuthorizationRulesListener {

    /**
     * Declares RemoteException although its body is empty, so construction must handle it.
     */
    public EJSRemoteStatelessAuthorizationRulesListener_2eb9aba1()
        throws java.rmi.RemoteException
    {

    }

    public com.ibm.ejs.container.EJSDeployedSupport getDeployedSupport()
    {
        return container.getEJSDeployedSupport(this);
    }

    public void putDeployedSupport(com.ibm.ejs.container.EJSDeployedSupport s)
    {
        container.putEJSDeployedSupport(s);
    }

    public void onSubscriptionIsAllowed(com.ibm.workplace.presence.api.authorization.AuthorizationData authorizationData, com.ibm.workplace.presence.api.authorization.AuthorizationRules authRules)
        throws java.rmi.RemoteException
    {
        // The support object is taken through getDeployedSupport, which delegates to the
        // container. It must be released through putDeployedSupport in the finally below.
        com.ibm.ejs.container.EJSDeployedSupport s = getDeployedSupport();

        try
        {
             java.lang.Object currentMethodArgs[] = null;

            // The arguments are collected in declaration order only when JACC needs them.
            if (container.doesJaccNeedsEJBArguments(this)) {
               currentMethodArgs = new java.lang.Object[2];
               currentMethodArgs[0] = authorizationData;
               currentMethodArgs[1] = authRules;
            }
            com.ibm.wkplc.presence.authorization.AuthorizationRulesListenerBean localReference = (com.ibm.wkplc.presence.authorization.AuthorizationRulesListenerBean) container.preInvoke(this,0, s,currentMethodArgs);
 
            localReference.onSubscriptionIsAllowed(authorizationData,authRules);
        }
        catch(java.rmi.RemoteException ex)
        {
            // A RemoteException raised by the bean is recorded as unchecked and is not rethrown by
            // this block.
            s.setUncheckedException(ex);
        }
	    catch (java.lang.Throwable ex)
        {
            s.setUncheckedException(ex);

            // Other throwables reach the caller as a RemoteException whose cause is the original
            // exception.
            throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
        }
        finally
        {
            try
            {
                container.postInvoke(this,0, s);
            }
            finally
            {
                // Runs even if postInvoke throws, since postInvoke exceptions are not caught in
                // this method.
                putDeployedSupport(s);
            }
        }
    }

}
