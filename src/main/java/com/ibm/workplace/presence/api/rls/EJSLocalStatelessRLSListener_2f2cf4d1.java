/*
 * Gives in-process callers the RLS listener operations by wrapping each call to RLSListenerBean in
 * the container's invocation protocol. Every method takes an EJSDeployedSupport, builds an
 * argument array only if the container asks for one, and calls preInvoke with a fixed method index
 * to get the bean. It calls the bean, then calls postInvoke with that same index and returns the
 * support object. The indices are 0 for getEjbObject, 1 and 2 for the two onNotify overloads, and
 * 3 for onRequestCompleted. Failures, including a RemoteException from postInvoke, are recorded on
 * the support object and not rethrown by these methods.
 */
package com.ibm.workplace.presence.api.rls;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSLocalWrapper;
import com.ibm.wkplc.presence.rls.RLSListenerBean;

import java.rmi.RemoteException;
import java.util.Collection;

public class EJSLocalStatelessRLSListener_2f2cf4d1 extends EJSLocalWrapper implements RLSListenerLocal
{

    public EJSLocalStatelessRLSListener_2f2cf4d1()
    {
    }

    public RLSListener getEjbObject()
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        RLSListener result = null;
        // Stays null unless the container needs arguments; getEjbObject then gets an empty array
        // because it has no parameters.
        Object args[] = (Object[])null;
        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[] {
                };
            }
            // Index 0 ties this call to the matching postInvoke in the finally block.
            RLSListenerBean beanRef = (RLSListenerBean)container.preInvoke(this, 0, s, args);
            result = beanRef.getEjbObject();
        }
        catch (RemoteException ex) {
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex) {
            // Any failure is recorded rather than thrown here, leaving result null if control
            // reaches the return.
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
                // Placed in the inner finally so the support object goes back to the container
                // even if postInvoke throws.
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }

    public void onNotify(RLSServiceSubscribeData rlsServiceSubscribeData_p0, Collection statuses_p1)
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object args[] = (Object[])null;
        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                // Array order follows the parameter order, so index 0 holds the subscribe data and
                // index 1 holds the statuses.
                args = (new Object[] {
                    rlsServiceSubscribeData_p0, statuses_p1
                });
            }
            // The two onNotify overloads use separate indices, 1 here and 2 for the three-argument
            // form, in both preInvoke and postInvoke.
            RLSListenerBean beanRef = (RLSListenerBean)container.preInvoke(this, 1, s, args);
            beanRef.onNotify(rlsServiceSubscribeData_p0, statuses_p1);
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
                // onNotify declares no checked exceptions, so a RemoteException from postInvoke
                // has to be caught and recorded here instead of propagating.
                s.setUncheckedLocalException(ex);
            }
            finally {
                container.putEJSDeployedSupport(s);
            }
        }
        return;
    }

   
    public void onNotify(RLSServiceSubscribeData rlsServiceSubscribeData_p0, Collection statuses_p1, Collection errors_p2)
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object args[] = (Object[])null;
        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                // Adds errors_p2 as the third element, after the same two values the shorter
                // overload packages.
                args = (new Object[] {
                    rlsServiceSubscribeData_p0, statuses_p1, errors_p2
                });
            }
            RLSListenerBean beanRef = (RLSListenerBean)container.preInvoke(this, 2, s, args);
            beanRef.onNotify(rlsServiceSubscribeData_p0, statuses_p1, errors_p2);
        }
        catch (RemoteException ex) {
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
        }
        finally {
            try {
                container.postInvoke(this, 2, s);
            }
            catch (RemoteException ex) {
                s.setUncheckedLocalException(ex);
            }
            finally {
                container.putEJSDeployedSupport(s);
            }
        }
        return;
    }

    
    public void onRequestCompleted(RLSServiceSubscribeData rlsServiceSubscribeData_p0, int completionStatus_p1)
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object args[] = (Object[])null;
        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = (new Object[] {
                    rlsServiceSubscribeData_p0, new Integer(completionStatus_p1)
                });
            }
            // Index 3 is the last of the four indices used by this wrapper and is repeated in
            // postInvoke below.
            RLSListenerBean beanRef = (RLSListenerBean)container.preInvoke(this, 3, s, args);
            beanRef.onRequestCompleted(rlsServiceSubscribeData_p0, completionStatus_p1);
        }
        catch (RemoteException ex) {
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
        }
        finally {
            try {
                container.postInvoke(this, 3, s);
            }
            catch (RemoteException ex) {
                s.setUncheckedLocalException(ex);
            }
            finally {
                container.putEJSDeployedSupport(s);
            }
        }
        return;
    }


}
