/*
 * Routes create and remove calls from in-process clients through the EJB container to the
 * stateless RLS listener home bean. Each method borrows an EJSDeployedSupport from the container
 * and calls preInvoke to obtain the bean instance. It invokes the bean, then calls postInvoke with
 * the same method index (0 for create, 1 for remove) and hands the support object back in a nested
 * finally. Checked exceptions are recorded on the support object and rethrown. Every other failure
 * is recorded as an unchecked local exception and is not rethrown by this code.
 */
package com.ibm.workplace.presence.api.rls;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSLocalWrapper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

public class EJSLocalStatelessRLSListenerHome_2f2cf4d1 extends EJSLocalWrapper implements RLSListenerLocalHome
{

    public EJSLocalStatelessRLSListenerHome_2f2cf4d1()
    {
    }

    public RLSListenerLocal create()
        throws CreateException
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        RLSListenerLocal result = null;
        // Arguments are packaged only when container.doesJaccNeedsEJBArguments reports true;
        // otherwise preInvoke receives null. For create the packaged array is empty because there
        // are no parameters.
        Object args[] = (Object[])null;
        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[] {
                };
            }
            // The cast assumes preInvoke returns the home bean for method index 0; postInvoke
            // below must receive the same index.
            EJSStatelessRLSListenerHomeBean_2f2cf4d1 beanRef = (EJSStatelessRLSListenerHomeBean_2f2cf4d1)container.preInvoke(this, 0, s, args);
            result = beanRef.create_Local();
        }
        catch (CreateException ex) {
            s.setCheckedException(ex);
            // CreateException is the declared checked exception, so after being recorded it
            // reaches the caller unchanged.
            throw ex;
        }
        catch (RemoteException ex) {
            s.setUncheckedLocalException(ex);
        }
        catch (Throwable ex) {
            // Unchecked failures are recorded but not rethrown here, so if control reaches the
            // return, result is still null.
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
                // The nested finally returns the support object to the container even when
                // postInvoke throws.
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }

    public void remove(Object key)
        throws RemoveException, EJBException
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object args[] = (Object[])null;
        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = (new Object[] {
                    key
                });
            }
            EJSStatelessRLSListenerHomeBean_2f2cf4d1 beanRef = (EJSStatelessRLSListenerHomeBean_2f2cf4d1)container.preInvoke(this, 1, s, args);
            beanRef.remove(key);
        }
        catch (RemoveException ex) {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (EJBException ex) {
            s.setUncheckedLocalException(ex);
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
                s.setUncheckedLocalException(ex);
            }
            finally {
                container.putEJSDeployedSupport(s);
            }
        }
        return;
    }
}
