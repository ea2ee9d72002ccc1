/*
 * Remote wrapper for the register-authorization business interface, forwarding each call to a
 * RegisterAuthorizationServiceBean the container supplies. registerAuthorizationService and
 * unregisterAuthorizationService use method indexes 0 and 1. Each gets a support object through
 * getDeployedSupport and wraps the bean call in preInvoke and postInvoke. It then returns the
 * support object through putDeployedSupport and returns the bean's int result.
 */
package com.ibm.workplace.presence.api.authorization;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;
import com.ibm.wkplc.presence.authorization.RegisterAuthorizationServiceBean;

import java.rmi.RemoteException;

public class EJSRemoteStatelessRegisterAuthorizationService_59839dec extends EJSWrapper
    implements RegisterAuthorizationService
{

    public int registerAuthorizationService(AuthorizationServiceData serviceData)
        throws RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        Object args[] = (Object [])null;
        int ret = 0;
        try
        {
            // The service data is copied into an array only when JACC authorization needs EJB
            // arguments; otherwise null goes to preInvoke.
            if(container.doesJaccNeedsEJBArguments(this))
                args = (new Object[] {
                    serviceData
                });
            // Index 0 names this method to the container, and the cast relies on preInvoke handing
            // back the implementation bean.
            ret = ((RegisterAuthorizationServiceBean)container.preInvoke(this, 0, deployedSupport, args)).registerAuthorizationService(serviceData);
        }
        catch(RemoteException ex)
        {
            deployedSupport.setUncheckedException(ex);
        }
        catch(Throwable e)
        {
            // Unexpected throwables are recorded as unchecked, then wrapped with their cause,
            // because only RemoteException may leave a remote method.
            deployedSupport.setUncheckedException(e);
            throw new RemoteException("bean method raised unchecked exception", e);
        }
        finally
        {
            // The nested finally returns the support object even when postInvoke itself throws.
            try
            {
                container.postInvoke(this, 0, deployedSupport);
            }
            finally
            {
                putDeployedSupport(deployedSupport);
            }
        }
        return ret;
    }

    public int unregisterAuthorizationService(AuthorizationServiceData serviceData)
        throws RemoteException
    {
        EJSDeployedSupport deployedSupport = getDeployedSupport();
        Object args[] = (Object [])null;
        int ret = 0;
        try
        {
            if(container.doesJaccNeedsEJBArguments(this))
                args = (new Object[] {
                    serviceData
                });
            // Index 1 marks unregisterAuthorizationService, matching the postInvoke call below.
            ret = ((RegisterAuthorizationServiceBean)container.preInvoke(this, 1, deployedSupport, args)).unregisterAuthorizationService(serviceData);
        }
        catch(RemoteException ex)
        {
            deployedSupport.setUncheckedException(ex);
        }
        catch(Throwable e)
        {
            deployedSupport.setUncheckedException(e);
            throw new RemoteException("bean method raised unchecked exception", e);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 1, deployedSupport);
            }
            finally
            {
                putDeployedSupport(deployedSupport);
            }
        }
        return ret;
    }

    public EJSDeployedSupport getDeployedSupport()
    {
        return container.getEJSDeployedSupport(this);
    }

    public void putDeployedSupport(EJSDeployedSupport s)
    {
        container.putEJSDeployedSupport(s);
    }

    public EJSRemoteStatelessRegisterAuthorizationService_59839dec()
        throws RemoteException
    {
    }
}
