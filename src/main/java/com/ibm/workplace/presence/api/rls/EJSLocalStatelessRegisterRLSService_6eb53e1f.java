/*
 * Exposes service registration and unregistration to in-process callers by wrapping calls to
 * RegisterRLSServiceBean in the container's preInvoke and postInvoke protocol. registerRlsService
 * uses method index 0 and unregisterRlsService uses index 1, and each method passes its index to
 * both container calls. Each method returns the bean's int result. Failures are recorded on the
 * borrowed support object and not rethrown here.
 */
package com.ibm.workplace.presence.api.rls;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSLocalWrapper;
import com.ibm.wkplc.presence.rls.RegisterRLSServiceBean;

import java.rmi.RemoteException;

public class EJSLocalStatelessRegisterRLSService_6eb53e1f extends EJSLocalWrapper implements RegisterRLSServiceLocal
{

    public EJSLocalStatelessRegisterRLSService_6eb53e1f()
    {
    }

    public int registerRlsService(RLSProviderData rLSProviderData_p0)
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        // Starts at 0. If the bean call fails and control reaches the return, the caller gets 0,
        // which looks the same as a bean result of 0.
        int result = 0;
        Object args[] = (Object[])null;
        try {
            // The single provider data argument is packaged only when the container asks for
            // arguments; otherwise null is passed.
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = (new Object[] {
                    rLSProviderData_p0
                });
            }
            RegisterRLSServiceBean beanRef = (RegisterRLSServiceBean)container.preInvoke(this, 0, s, args);
            result = beanRef.registerRlsService(rLSProviderData_p0);
        }
        catch (RemoteException ex) {
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
        }
        finally {
            try {
                container.postInvoke(this, 0, s);
            }
            catch (RemoteException ex) {
                s.setUncheckedLocalException(ex);
            }
            finally {
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }

    public int unregisterRlsService(RLSProviderData rLSProviderData_p0)
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        int result = 0;
        Object args[] = (Object[])null;
        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = (new Object[] {
                    rLSProviderData_p0
                });
            }
            // Index 1 identifies unregistration to the container and is reused in postInvoke
            // below.
            RegisterRLSServiceBean beanRef = (RegisterRLSServiceBean)container.preInvoke(this, 1, s, args);
            result = beanRef.unregisterRlsService(rLSProviderData_p0);
        }
        catch (RemoteException ex) {
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
        }
        finally {
            try {
                container.postInvoke(this, 1, s);
            }
            catch (RemoteException ex) {
                // A RemoteException from postInvoke is recorded because this method declares no
                // checked exceptions.
                s.setUncheckedLocalException(ex);
            }
            finally {
                // The inner finally guarantees the support object is returned to the container.
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }
}
