/*
 * Forwards local home create and remove calls to the stateless register-services home bean through
 * the container. Each method takes a support object, gets the bean from preInvoke under index 0
 * for create or 1 for remove, invokes it, records failures, and ends with postInvoke and
 * putEJSDeployedSupport. CreateException and RemoveException are recorded as checked and rethrown;
 * any other failure is recorded as an unchecked local exception and not rethrown here.
 */
package com.ibm.workplace.presence.api.service;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSLocalWrapper;

import java.rmi.RemoteException;

public class EJSLocalStatelessRegisterServicesHome_53f9b075 extends EJSLocalWrapper implements RegisterServicesLocalHome
{
    /**
     * Creates an implementation of the create method from the home interface.
     */
    public RegisterServicesLocal create() throws javax.ejb.CreateException
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = null;
        RegisterServicesLocal ejbLocalObject;
        try
        {
            // create takes no parameters, so an empty array, not null, is passed when JACC wants
            // arguments.
            if (container.doesJaccNeedsEJBArguments(this) )
            args = new Object[]{};
            // create_Local on the home bean produces the local object that is returned to the
            // caller.
            ejbLocalObject = ((EJSStatelessRegisterServicesHomeBean_53f9b075)container.preInvoke(this, 0, s, args)).create_Local();
         } catch (javax.ejb.CreateException ex) {
            s.setCheckedException(ex);
            throw ex;
         } catch (RemoteException ex) {
            s.setUncheckedLocalException(ex);
            // Assigning null keeps ejbLocalObject definitely assigned, so a recorded failure
            // returns null from create.
            ejbLocalObject = null;
         } catch (Throwable ex) {
            s.setUncheckedLocalException(ex);
            ejbLocalObject = null;
         } finally {
            try {
               container.postInvoke(this, 0, s);
        } catch (RemoteException ex) {
               // A RemoteException from postInvoke is recorded, not thrown, because this local
               // method does not declare it.
               s.setUncheckedLocalException(ex);
            } finally {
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
            if (container.doesJaccNeedsEJBArguments(this) )
            args = new Object[]{key};
            ((EJSStatelessRegisterServicesHomeBean_53f9b075)container.preInvoke(this, 1, s, args)).remove(key);
         } catch (javax.ejb.RemoveException ex) {
            s.setCheckedException(ex);
            // RemoveException is rethrown after it is recorded, and it propagates only after the
            // finally block has run postInvoke and released the support object.
            throw ex;
         } catch (javax.ejb.EJBException ex) {
            // EJBException, though declared, is handled like the other unchecked failures: it is
            // recorded and not rethrown.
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
