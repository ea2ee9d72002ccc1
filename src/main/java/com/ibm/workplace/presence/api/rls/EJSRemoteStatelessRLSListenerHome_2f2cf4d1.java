/*
 * Serves remote clients of the RLS listener home by running each home operation through the EJB
 * container. Each method borrows an EJSDeployedSupport, calls preInvoke with a fixed index, calls
 * the home bean, then calls postInvoke with the same index and returns the support object in a
 * nested finally. The indices are 0 for create, 1 for getEJBMetaData, 2 for getHomeHandle, 3 for
 * remove by key and 4 for remove by handle. Declared checked exceptions are recorded and rethrown.
 * Other throwables are recorded and wrapped in a RemoteException. A RemoteException raised by the
 * bean is recorded without being rethrown here.
 */
package com.ibm.workplace.presence.api.rls;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

public class EJSRemoteStatelessRLSListenerHome_2f2cf4d1 extends EJSWrapper implements RLSListenerHome
{

    public EJSRemoteStatelessRLSListenerHome_2f2cf4d1()
        throws RemoteException
    {
    }

    /**
     * Hands out a support object from the container. The methods below call the container directly
     * rather than going through this helper.
     */
    public EJSDeployedSupport getDeployedSupport()
    {
        return container.getEJSDeployedSupport(this);
    }

    /**
     * Counterpart to getDeployedSupport; it returns a support object to the container.
     */
    public void putDeployedSupport(EJSDeployedSupport d)
    {
        container.putEJSDeployedSupport(d);
    }

    public RLSListener create()
        throws CreateException, RemoteException
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        RLSListener result = null;
        // Stays null unless the container asks for arguments; create then packages an empty array.
        Object args[] = (Object[])null;
        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[] {
                };
            }
            EJSStatelessRLSListenerHomeBean_2f2cf4d1 beanRef = (EJSStatelessRLSListenerHomeBean_2f2cf4d1)container.preInvoke(this, 0, s, args);
            // Calls the remote create, not create_Local, so the result is the remote RLSListener
            // interface.
            result = beanRef.create();
        }
        catch (CreateException ex) {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (RemoteException ex) {
            // A RemoteException from the bean is recorded but not rethrown here, so if control
            // reaches the return, result is null.
            s.setUncheckedException(ex);
        }
        catch (Throwable ex) {
            s.setUncheckedException(ex);
            // Remote callers see unchecked failures only as a RemoteException that carries the
            // original throwable as its cause.
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally {
            try {
                // Unlike the local wrapper, this code does not catch postInvoke exceptions: a
                // RemoteException propagates because the method declares it.
                container.postInvoke(this, 0, s);
            }
            finally {
                // The inner finally still returns the support object when postInvoke throws.
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }

    public EJBMetaData getEJBMetaData()
        throws RemoteException
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        EJBMetaData result = null;
        Object args[] = (Object[])null;
        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[] {
                };
            }
            // Index 1 marks getEJBMetaData in both the preInvoke call and the postInvoke call.
            EJSStatelessRLSListenerHomeBean_2f2cf4d1 beanRef = (EJSStatelessRLSListenerHomeBean_2f2cf4d1)container.preInvoke(this, 1, s, args);
            result = beanRef.getEJBMetaData();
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
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }

    public HomeHandle getHomeHandle()
        throws RemoteException
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        HomeHandle result = null;
        Object args[] = (Object[])null;
        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = new Object[] {
                };
            }
            // Index 2 marks getHomeHandle; the result stays null if a recorded RemoteException is
            // not rethrown.
            EJSStatelessRLSListenerHomeBean_2f2cf4d1 beanRef = (EJSStatelessRLSListenerHomeBean_2f2cf4d1)container.preInvoke(this, 2, s, args);
            result = beanRef.getHomeHandle();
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
                container.putEJSDeployedSupport(s);
            }
        }
        return result;
    }


    public void remove(Object key)
        throws RemoteException, RemoveException
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object args[] = (Object[])null;
        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = (new Object[] {
                    key
                });
            }
            // Index 3 is reserved for remove by key, so it stays distinct from remove by handle.
            EJSStatelessRLSListenerHomeBean_2f2cf4d1 beanRef = (EJSStatelessRLSListenerHomeBean_2f2cf4d1)container.preInvoke(this, 3, s, args);
            beanRef.remove(key);
        }
        catch (RemoteException ex) {
            s.setUncheckedException(ex);
        }
        catch (RemoveException ex) {
            s.setCheckedException(ex);
            // RemoveException is declared, so it is rethrown unchanged after being recorded as a
            // checked exception.
            throw ex;
        }
        catch (Throwable ex) {
            s.setUncheckedException(ex);
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally {
            try {
                container.postInvoke(this, 3, s);
            }
            finally {
                container.putEJSDeployedSupport(s);
            }
        }
        return;
    }

    public void remove(Handle handle)
        throws RemoteException, RemoveException
    {
        EJSDeployedSupport s = container.getEJSDeployedSupport(this);
        Object args[] = (Object[])null;
        try {
            if (container.doesJaccNeedsEJBArguments(this)) {
                args = (new Object[] {
                    handle
                });
            }
            // Index 4 distinguishes this overload from remove(Object), which uses 3, in both
            // container calls.
            EJSStatelessRLSListenerHomeBean_2f2cf4d1 beanRef = (EJSStatelessRLSListenerHomeBean_2f2cf4d1)container.preInvoke(this, 4, s, args);
            beanRef.remove(handle);
        }
        catch (RemoteException ex) {
            s.setUncheckedException(ex);
        }
        catch (RemoveException ex) {
            s.setCheckedException(ex);
            throw ex;
        }
        catch (Throwable ex) {
            s.setUncheckedException(ex);
            // Wrapping turns any unchecked failure into the RemoteException that the interface
            // declares.
            throw new RemoteException("bean method raised unchecked exception", ex);
        }
        finally {
            try {
                container.postInvoke(this, 4, s);
            }
            finally {
                container.putEJSDeployedSupport(s);
            }
        }
        return;
    }
}
