/*
 * Remote home wrapper for the register-authorization service: each client call on this home is
 * handed through the EJB container to EJSStatelessRegisterAuthorizationServiceHomeBean_59839dec.
 * Every method follows the same bracket. It borrows an EJSDeployedSupport from the inherited
 * container, builds an argument array only when JACC asks for one, and calls preInvoke with a
 * fixed method index to get the bean to call. It records any exception on the support object, then
 * calls postInvoke with the same index and hands the support object back. The five methods use
 * indexes 0 to 4, one per method.
 */
package com.ibm.workplace.presence.api.authorization;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

public class EJSRemoteStatelessRegisterAuthorizationServiceHome_59839dec extends EJSWrapper implements RegisterAuthorizationServiceHome
{

    public RegisterAuthorizationService create()
        throws CreateException, RemoteException
    {
        // The support object is per call and must always reach putEJSDeployedSupport, which is why
        // that call sits in the innermost finally below.
        EJSDeployedSupport _EJS_s = container.getEJSDeployedSupport(this);
        Object _EJS_args[] = (Object [])null;
        RegisterAuthorizationService _EJS_result = null;
        try
        {
            // Arguments are only copied into an array when the container says JACC authorization
            // needs them, otherwise preInvoke gets null; create takes no parameters, so the array
            // is empty.
            if(container.doesJaccNeedsEJBArguments(this))
                _EJS_args = new Object[0];
            // preInvoke runs the container's pre-call work for method index 0 and returns the home
            // bean; the same index 0 must be passed to postInvoke so both halves refer to one
            // method.
            _EJS_result = ((EJSStatelessRegisterAuthorizationServiceHomeBean_59839dec)container.preInvoke(this, 0, _EJS_s, _EJS_args)).create();
        }
        catch(CreateException ex)
        {
            // CreateException is declared on the interface, so it is marked as checked and
            // rethrown unchanged for the caller to handle.
            _EJS_s.setCheckedException(ex);
            throw ex;
        }
        catch(RemoteException ex)
        {
            _EJS_s.setUncheckedException(ex);
        }
        catch(Throwable e)
        {
            // Any other throwable is marked unchecked for the container and then wrapped, with the
            // original as cause, because a remote method may only throw its declared exceptions.
            _EJS_s.setUncheckedException(e);
            throw new RemoteException("bean method raised unchecked exception", e);
        }
        finally
        {
            // postInvoke sits in its own try so that even if it throws, the support object is
            // still returned.
            try
            {
                container.postInvoke(this, 0, _EJS_s);
            }
            finally
            {
                container.putEJSDeployedSupport(_EJS_s);
            }
        }
        return _EJS_result;
    }

    public EJBMetaData getEJBMetaData()
        throws RemoteException
    {
        EJSDeployedSupport _EJS_s = container.getEJSDeployedSupport(this);
        Object _EJS_args[] = (Object [])null;
        EJBMetaData _EJS_result = null;
        try
        {
            // Only the JACC case needs an array, and getEJBMetaData has no parameters to put in
            // it.
            if(container.doesJaccNeedsEJBArguments(this))
                _EJS_args = new Object[0];
            _EJS_result = ((EJSStatelessRegisterAuthorizationServiceHomeBean_59839dec)container.preInvoke(this, 1, _EJS_s, _EJS_args)).getEJBMetaData();
        }
        catch(RemoteException ex)
        {
            _EJS_s.setUncheckedException(ex);
        }
        catch(Throwable e)
        {
            _EJS_s.setUncheckedException(e);
            throw new RemoteException("bean method raised unchecked exception", e);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 1, _EJS_s);
            }
            finally
            {
                container.putEJSDeployedSupport(_EJS_s);
            }
        }
        return _EJS_result;
    }

    public HomeHandle getHomeHandle()
        throws RemoteException
    {
        EJSDeployedSupport _EJS_s = container.getEJSDeployedSupport(this);
        Object _EJS_args[] = (Object [])null;
        HomeHandle _EJS_result = null;
        try
        {
            if(container.doesJaccNeedsEJBArguments(this))
                _EJS_args = new Object[0];
            // Index 2 identifies getHomeHandle to the container, and the same value goes to
            // postInvoke.
            _EJS_result = ((EJSStatelessRegisterAuthorizationServiceHomeBean_59839dec)container.preInvoke(this, 2, _EJS_s, _EJS_args)).getHomeHandle();
        }
        catch(RemoteException ex)
        {
            _EJS_s.setUncheckedException(ex);
        }
        catch(Throwable e)
        {
            _EJS_s.setUncheckedException(e);
            throw new RemoteException("bean method raised unchecked exception", e);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 2, _EJS_s);
            }
            finally
            {
                container.putEJSDeployedSupport(_EJS_s);
            }
        }
        return _EJS_result;
    }

    public void remove(java.lang.Object primaryKey)
        throws RemoteException, RemoveException
    {
        EJSDeployedSupport _EJS_s = container.getEJSDeployedSupport(this);
        Object _EJS_args[] = (Object [])null;
        try
        {
            // The key is passed in the array so a JACC check can see which object removal is
            // requested for.
            if(container.doesJaccNeedsEJBArguments(this))
                _EJS_args = new Object[] {
                    primaryKey
                };
            ((EJSStatelessRegisterAuthorizationServiceHomeBean_59839dec)container.preInvoke(this, 3, _EJS_s, _EJS_args)).remove(primaryKey);
        }
        catch(RemoteException ex)
        {
            _EJS_s.setUncheckedException(ex);
        }
        catch(RemoveException ex)
        {
            // RemoveException is declared, so like CreateException in create it is recorded as
            // checked and passed through as is.
            _EJS_s.setCheckedException(ex);
            throw ex;
        }
        catch(Throwable e)
        {
            _EJS_s.setUncheckedException(e);
            throw new RemoteException("bean method raised unchecked exception", e);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 3, _EJS_s);
            }
            finally
            {
                container.putEJSDeployedSupport(_EJS_s);
            }
        }
    }

    /**
     * This overload uses index 4 rather than 3, so the container can tell the two remove methods
     * apart.
     */
    public void remove(Handle handle)
        throws RemoteException, RemoveException
    {
        EJSDeployedSupport _EJS_s = container.getEJSDeployedSupport(this);
        Object _EJS_args[] = (Object [])null;
        try
        {
            if(container.doesJaccNeedsEJBArguments(this))
                _EJS_args = new Object[] {
                    handle
                };
            ((EJSStatelessRegisterAuthorizationServiceHomeBean_59839dec)container.preInvoke(this, 4, _EJS_s, _EJS_args)).remove(handle);
        }
        catch(RemoteException ex)
        {
            _EJS_s.setUncheckedException(ex);
        }
        catch(RemoveException ex)
        {
            _EJS_s.setCheckedException(ex);
            throw ex;
        }
        catch(Throwable e)
        {
            _EJS_s.setUncheckedException(e);
            throw new RemoteException("bean method raised unchecked exception", e);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 4, _EJS_s);
            }
            finally
            {
                container.putEJSDeployedSupport(_EJS_s);
            }
        }
    }

    public EJSRemoteStatelessRegisterAuthorizationServiceHome_59839dec()
        throws RemoteException
    {
    }

    /**
     * Gets a support object from the container; every caller must later give it to
     * putDeployedSupport.
     */
    public EJSDeployedSupport getDeployedSupport()
    {
        return container.getEJSDeployedSupport(this);
    }

    public void putDeployedSupport(EJSDeployedSupport s)
    {
        container.putEJSDeployedSupport(s);
    }
}
