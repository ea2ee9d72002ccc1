/*
 * Local home wrapper that sends create and remove calls through the EJB container. Each method
 * borrows an EJSDeployedSupport from the container and passes it to preInvoke with a method index
 * (0 for create, 1 for remove) to get the home bean, then calls that bean. It then runs postInvoke
 * with the same index and hands the support object back. The interface's checked exceptions are
 * recorded on the support object and rethrown, while any other throwable goes to
 * setUncheckedLocalException.
 */
package com.ibm.workplace.presence.api.service.ejb;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSLocalWrapper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

public class EJSLocalStatelessPublisherHome_5d08d9e4
        extends EJSLocalWrapper
        implements PublisherLocalHome
{

    @Override
    public PublisherLocal create()
            throws CreateException
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object[] args = (Object[]) null;
        PublisherLocal local = null;
        try {
            // The argument array is built only when the container says JACC needs EJB arguments,
            // and otherwise args stays null.
            if (container.doesJaccNeedsEJBArguments(this)) {
                // create takes no parameters, so JACC gets an empty array rather than null.
                args = new Object[0];
            }
            local = (((EJSStatelessPublisherHomeBean_5d08d9e4) (Object) container.preInvoke(this, 0, s, args)).create_Local());
        } catch (CreateException ex) {
            s.setCheckedException(ex);
            // CreateException is recorded as checked before it is rethrown, so postInvoke sees it
            // and the caller still gets it.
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
                // The nested finally gives the support object back to the container even if
                // postInvoke throws.
                container.putEJSDeployedSupport(s);
            }
        }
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
                // The removal key is the only parameter, so it is the single element JACC sees.
                args = (new Object[] {arg0});
            }
            ((EJSStatelessPublisherHomeBean_5d08d9e4) (Object) container.preInvoke(this, 1, s, args)).remove(arg0);
        } catch (RemoveException ex) {
            s.setCheckedException(ex);
            throw ex;
        } catch (EJBException ex0) {
            s.setUncheckedLocalException(ex0);
        } catch (RemoteException ex1) {
            s.setUncheckedLocalException(ex1);
        } catch (Throwable ex2) {
            s.setUncheckedLocalException(ex2);
        } finally {
            try {
                // Index 1 matches the preInvoke call for remove, so the container pairs the two
                // calls.
                container.postInvoke(this, 1, s);
            } catch (RemoteException ex3) {
                s.setUncheckedLocalException(ex3);
            } finally {
                container.putEJSDeployedSupport(s);
            }
        }
    }

}
