/*
 * Routes four local register-service calls to a RegisterServicesBean supplied by the container's
 * preInvoke. onRegisterExpired, doFetchRegisterData, doRegister and doUnregister use method
 * indexes 0 to 3, and each passes the same index to postInvoke. Any exception from the bean or
 * from postInvoke is recorded on the call's EJSDeployedSupport and not rethrown here. The support
 * object is handed back to the container in an inner finally block.
 */
package com.ibm.workplace.presence.api.service;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSLocalWrapper;
import com.ibm.wkplc.presence.services.RegisterServicesBean;
import com.ibm.workplace.presence.api.listener.RequestCompletionListener;
import com.ibm.workplace.presence.api.register.BasicRegisterData;
import com.ibm.workplace.presence.api.register.ExpiredRegisterData;
import com.ibm.workplace.presence.api.register.FullRegisterData;

import java.rmi.RemoteException;

public class EJSLocalStatelessRegisterServices_53f9b075 extends EJSLocalWrapper implements RegisterServicesLocal
{
    /**
     * Creates an implementation of the onRegisterExpired method from the local interface.
     */
    public int onRegisterExpired(ExpiredRegisterData basicRegisterData)
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        // The value defaults to 0, which onRegisterExpired returns whenever the bean call fails,
        // because the failure is recorded rather than thrown. A caller cannot tell that 0 from a
        // genuine result of 0.
        int returnValue = 0;
        try
        {
            if (container.doesJaccNeedsEJBArguments(this) )
            args = new Object[]{basicRegisterData};
            // The bean's int result replaces the default only if the call completes; an exception
            // leaves returnValue at 0.
            returnValue = ((RegisterServicesBean)container.preInvoke(this, 0, s, args)).onRegisterExpired(basicRegisterData);
         } catch (RemoteException ex) {
            s.setUncheckedLocalException(ex);
         } catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
         } finally {
            try {
               container.postInvoke(this, 0, s);
        } catch (RemoteException ex) {
               s.setUncheckedLocalException(ex);
            } finally {
               // This runs even when postInvoke throws, so the support object is given back on
               // both paths.
               container.putEJSDeployedSupport(s);
            }
         }

        return returnValue;
     }

    /**
     * Creates an implementation of the doFetchRegisterData method from the local interface.
     */
    public void doFetchRegisterData(BasicRegisterData basicRegisterData, RequestCompletionListener l)
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        try
        {
            // doFetchRegisterData and doUnregister take the same BasicRegisterData type but use
            // separate indexes, 1 and 3.
            if (container.doesJaccNeedsEJBArguments(this) )
            args = new Object[]{basicRegisterData, l};
            ((RegisterServicesBean)container.preInvoke(this, 1, s, args)).doFetchRegisterData(basicRegisterData, l);
         } catch (RemoteException ex) {
            s.setUncheckedLocalException(ex);
         } catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
         } finally {
            try {
               container.postInvoke(this, 1, s);
        } catch (RemoteException ex) {
               s.setUncheckedLocalException(ex);
            } finally {
               container.putEJSDeployedSupport(s);
            }
         }
    }

    /**
     * Creates an implementation of the doRegister method from the local interface.
     */
    public void doRegister(FullRegisterData fullRegisterData, RequestCompletionListener l)
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        try
        {
            // doRegister takes FullRegisterData and uses index 2.
            if (container.doesJaccNeedsEJBArguments(this) )
            args = new Object[]{fullRegisterData, l};
            ((RegisterServicesBean)container.preInvoke(this, 2, s, args)).doRegister(fullRegisterData, l);
         } catch (RemoteException ex) {
            s.setUncheckedLocalException(ex);
         } catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
         } finally {
            try {
               container.postInvoke(this, 2, s);
        } catch (RemoteException ex) {
               s.setUncheckedLocalException(ex);
            } finally {
               container.putEJSDeployedSupport(s);
            }
         }
    }

    /**
     * Creates an implementation of the doUnregister method from the local interface.
     */
    public void doUnregister(BasicRegisterData basicRegisterData, RequestCompletionListener l)
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        try
        {
            // The JACC array keeps the bean call's argument order: the register data first, then
            // the listener.
            if (container.doesJaccNeedsEJBArguments(this) )
            args = new Object[]{basicRegisterData, l};
            ((RegisterServicesBean)container.preInvoke(this, 3, s, args)).doUnregister(basicRegisterData, l);
         } catch (RemoteException ex) {
            s.setUncheckedLocalException(ex);
         } catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
         } finally {
            try {
               container.postInvoke(this, 3, s);
        } catch (RemoteException ex) {
               s.setUncheckedLocalException(ex);
            } finally {
               container.putEJSDeployedSupport(s);
            }
         }
    }


}
