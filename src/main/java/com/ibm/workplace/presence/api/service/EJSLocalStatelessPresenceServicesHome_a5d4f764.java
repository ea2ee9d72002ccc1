/*
 * Forwards the two local home calls, create and remove, to a stateless home bean through the EJB
 * container. Each method borrows an EJSDeployedSupport from the container, asks preInvoke for the
 * bean under a fixed method index, calls the bean, records any failure on the support object, then
 * runs postInvoke and hands the support object back. Only CreateException and RemoveException
 * leave these methods; any other failure is recorded on the support object and not rethrown here.
 */
package com.ibm.workplace.presence.api.service;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSLocalWrapper;

import java.rmi.RemoteException;

public class EJSLocalStatelessPresenceServicesHome_a5d4f764 extends EJSLocalWrapper implements PresenceServicesLocalHome
{
    /**
     * Creates an implementation of the create method from the home interface.
     */
    public PresenceServicesLocal create() throws javax.ejb.CreateException
    {
        // The support object carries this call's state from preInvoke to postInvoke, and the
        // finally block hands it back on every exit from the try.
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        PresenceServicesLocal ejbLocalObject;
        try
        {
            // The argument array is built only when the container reports that its JACC check
            // needs the call's arguments; otherwise preInvoke receives null.
            if (container.doesJaccNeedsEJBArguments(this) )
            args = new Object[]{};
            // Index 0 identifies create to both preInvoke and postInvoke, so the two numbers must
            // stay equal.
            ejbLocalObject = ((EJSStatelessPresenceServicesHomeBean_a5d4f764)container.preInvoke(this, 0, s, args)).create_Local();
         } catch (javax.ejb.CreateException ex) {
            s.setCheckedException(ex);
            throw ex;
         } catch (RemoteException ex) {
            s.setUncheckedLocalException(ex);
            // ejbLocalObject has no initial value, so each catch that does not rethrow sets it to
            // null; after a recorded failure, create returns null.
            ejbLocalObject = null;
         } catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
            ejbLocalObject = null;
         } finally {
            try {
               container.postInvoke(this, 0, s);
        } catch (RemoteException ex) {
               s.setUncheckedLocalException(ex);
            } finally {
               // This is nested in a finally so the support object is handed back even when
               // postInvoke throws.
               container.putEJSDeployedSupport(s);
            }
         }

        return ejbLocalObject;
     }

    /**
     * Creates an implementation of the remove method from the home interface.
     */
    public void remove(Object key) throws javax.ejb.RemoveException, javax.ejb.EJBException
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        try
        {
            // Index 1 names remove; the key goes into the argument array only for the JACC check.
            if (container.doesJaccNeedsEJBArguments(this) )
            args = new Object[]{key};
            ((EJSStatelessPresenceServicesHomeBean_a5d4f764)container.preInvoke(this, 1, s, args)).remove(key);
         } catch (javax.ejb.RemoveException ex) {
            s.setCheckedException(ex);
            throw ex;
         } catch (javax.ejb.EJBException ex) {
            // remove declares EJBException, but like any other unchecked failure it is recorded
            // and not rethrown here.
            s.setUncheckedLocalException(ex);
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


}
