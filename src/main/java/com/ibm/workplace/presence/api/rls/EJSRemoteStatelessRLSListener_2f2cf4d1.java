/*
 * Serves remote callers of the RLS listener by wrapping each call to RLSListenerBean in the
 * container's invocation protocol. Unlike the home wrappers, the business methods here borrow and
 * return support objects through getDeployedSupport and putDeployedSupport. Each method calls
 * preInvoke with an index (0 and 1 for the onNotify overloads, 2 for onRequestCompleted), calls
 * the bean, then calls postInvoke with the same index. Unchecked throwables are recorded and
 * rethrown as RemoteException. A RemoteException from the bean is recorded without being rethrown
 * here.
 */
package com.ibm.workplace.presence.api.rls;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;
import com.ibm.wkplc.presence.rls.RLSListenerBean;

import java.rmi.RemoteException;
import java.util.Collection;

public class EJSRemoteStatelessRLSListener_2f2cf4d1 extends EJSWrapper implements RLSListener
{

    public EJSRemoteStatelessRLSListener_2f2cf4d1()
        throws RemoteException
    {
    }

    /**
     * The business methods in this class obtain their support object through this helper, which
     * delegates to the container.
     */
    public EJSDeployedSupport getDeployedSupport()
    {
        return container.getEJSDeployedSupport(this);
    }

    /**
     * Called from each method's inner finally so the support object goes back to the container.
     */
    public void putDeployedSupport(EJSDeployedSupport d)
    {
        container.putEJSDeployedSupport(d);
    }

    public void onNotify(RLSServiceSubscribeData rlsServiceSubscribeData_p0, Collection statuses_p1)
        throws RemoteException
    {
        EJSDeployedSupport s = getDeployedSupport();
        // Stays null unless container.doesJaccNeedsEJBArguments reports true; then it holds the
        // arguments in parameter order.
        Object args[] = (Object[])null;
        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = (new Object[] {
                    rlsServiceSubscribeData_p0, statuses_p1
                });
            }
            RLSListenerBean beanRef = (RLSListenerBean)container.preInvoke(this, 0, s, args);
            beanRef.onNotify(rlsServiceSubscribeData_p0, statuses_p1);
        }
        catch (RemoteException ex) {
            // Recorded but not rethrown, so such a call returns normally unless postInvoke throws.
            s.setUncheckedException(ex);
        }
        catch (Throwable ex) {
            s.setUncheckedException(ex);
            // Unchecked failures reach the remote caller only as a RemoteException whose cause is
            // the original throwable.
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally {
            try {
                // A failure from postInvoke is not caught; it propagates under the declared
                // RemoteException after the inner finally runs.
                container.postInvoke(this, 0, s);
            }
            finally {
                putDeployedSupport(s);
            }
        }
        return;
    }

    public void onNotify(RLSServiceSubscribeData rlsServiceSubscribeData_p0, Collection statuses_p1, Collection errors_p2)
        throws RemoteException
    {
        EJSDeployedSupport s = getDeployedSupport();
        Object args[] = (Object[])null;
        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = (new Object[] {
                    rlsServiceSubscribeData_p0, statuses_p1, errors_p2
                });
            }
            // The three-argument overload uses index 1, separate from index 0 for the two-argument
            // form.
            RLSListenerBean beanRef = (RLSListenerBean)container.preInvoke(this, 1, s, args);
            beanRef.onNotify(rlsServiceSubscribeData_p0, statuses_p1, errors_p2);
        }
        catch (RemoteException ex) {
            s.setUncheckedException(ex);
        }
        catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally {
            try {
                container.postInvoke(this, 1, s);
            }
            finally {
                putDeployedSupport(s);
            }
        }
        return;
    }

    public void onRequestCompleted(RLSServiceSubscribeData rlsServiceSubscribeData_p0, int completionStatus_p1)
        throws RemoteException
    {
        EJSDeployedSupport s = getDeployedSupport();
        Object args[] = (Object[])null;
        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = (new Object[] {
                    rlsServiceSubscribeData_p0, new Integer(completionStatus_p1)
                });
            }
            // Index 2 is the last of the three indices used here and is repeated in postInvoke
            // below.
            RLSListenerBean beanRef = (RLSListenerBean)container.preInvoke(this, 2, s, args);
            beanRef.onRequestCompleted(rlsServiceSubscribeData_p0, completionStatus_p1);
        }
        catch (RemoteException ex) {
            s.setUncheckedException(ex);
        }
        catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally {
            try {
                container.postInvoke(this, 2, s);
            }
            finally {
                // The support object is returned even if postInvoke throws.
                putDeployedSupport(s);
            }
        }
        return;
    }

}
