/*
 * Local home wrapper for the storage engine that runs create and remove inside container pre- and
 * post-invocation. For each call it takes an EJSDeployedSupport from the container and calls
 * preInvoke with index 0 for create or 1 for remove to get the home bean. It delegates to that
 * bean, then calls postInvoke with the matching index and returns the support object.
 * CreateException and RemoveException are recorded as checked and rethrown to the caller.
 * Everything else, including EJBException, is recorded through setUncheckedLocalException.
 */
package com.ibm.workplace.presence.api.service.ejb;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSLocalWrapper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

public class EJSLocalStatelessStorageEngineHome_e9a30259
        extends EJSLocalWrapper
        implements StorageEngineLocalHome
{

    @Override
    public StorageEngineLocal create()
            throws CreateException
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = (Object[]) null;
        StorageEngineLocal local = null;
        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                // Because create has no parameters, JACC receives an empty array, and otherwise
                // args remains null.
                args = new Object[0];
            }
            local = (((EJSStatelessStorageEngineHomeBean_e9a30259) (Object) container.preInvoke(this, 0, s, args)).create_Local());
        } catch (CreateException ex) {
            s.setCheckedException(ex);
            // The exception is recorded as checked before it is rethrown, so postInvoke handles it
            // as an application exception.
            throw ex;
        } catch (RemoteException ex0) {
            s.setUncheckedLocalException(ex0);
        } catch (Throwable ex1) {
            s.setUncheckedLocalException(ex1);
        } finally {
            try {
                container.postInvoke(this, 0, s);
            } catch (RemoteException ex2) {
                s.setUncheckedLocalException(ex2);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }
        // local stays null unless create_Local returned normally.
        return local;
    }

    @Override
    public void remove(Object arg0)
            throws RemoveException, EJBException
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = (Object[]) null;
        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                // The key passed to remove is the sole JACC argument.
                args = (new Object[] {arg0});
            }
            ((EJSStatelessStorageEngineHomeBean_e9a30259) (Object) container.preInvoke(this, 1, s, args)).remove(arg0);
        } catch (RemoveException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (EJBException ex0) {
            // EJBException is handled like any other unchecked failure, even though remove
            // declares it.
            s.setUncheckedLocalException(ex0);
        } catch (RemoteException ex1) {
            s.setUncheckedLocalException(ex1);
        } catch (Throwable ex2) {
            s.setUncheckedLocalException(ex2);
        } finally {
            try {
                container.postInvoke(this, 1, s);
            } catch (RemoteException ex3) {
                s.setUncheckedLocalException(ex3);
            } finally {
                // The nested finally makes sure the support object goes back to the container even
                // if postInvoke throws.
                container.putEJSDeployedSupport(s);
            }
        }
    }

}
