/*
 * Home bean for the register-authorization service. Its create method is the one the remote home
 * wrapper reaches after preInvoke. create returns a remote wrapper and create_Local returns a
 * local one, each built by the superclass from a null argument. The flag-and-finally pattern calls
 * createFailure only after a failed creation. It rethrows the declared exceptions as they are and
 * wraps any other throwable in CreateFailureException.
 */
package com.ibm.workplace.presence.api.authorization;

import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;
import com.ibm.ejs.container.EJSHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class EJSStatelessRegisterAuthorizationServiceHomeBean_59839dec extends EJSHome
{

    public RegisterAuthorizationService create()
        throws CreateException, RemoteException
    {
        BeanO beanO = null;
        Object unusedResult = null;
        // This flag is set only in the catch blocks, so it stays false when a wrapper is returned.
        boolean createFailed = false;
        try
        {
            return (RegisterAuthorizationService)super.createWrapper(null);
        }
        catch(CreateException ex)
        {
            createFailed = true;
            throw ex;
        }
        catch(RemoteException ex)
        {
            createFailed = true;
            throw ex;
        }
        catch(Throwable e)
        {
            createFailed = true;
            // Throwables outside the declared exceptions are wrapped so that create still throws
            // only what it declares.
            throw new CreateFailureException(e);
        }
        finally
        {
            // Runs only after a failed creation, because a successful return leaves the flag
            // false.
            if(createFailed)
                super.createFailure(beanO);
        }
    }

    public RegisterAuthorizationServiceLocal create_Local()
        throws CreateException, RemoteException
    {
        BeanO beanO = null;
        Object unusedResult = null;
        boolean createFailed = false;
        boolean unusedFlag = false;
        try
        {
            // Mirrors create, but uses the local wrapper factory, so no remote call is involved.
            return (RegisterAuthorizationServiceLocal)super.createWrapper_Local(null);
        }
        catch(CreateException ex)
        {
            createFailed = true;
            throw ex;
        }
        catch(RemoteException ex)
        {
            createFailed = true;
            throw ex;
        }
        catch(Throwable e)
        {
            createFailed = true;
            throw new CreateFailureException(e);
        }
        finally
        {
            if(createFailed)
                super.createFailure(beanO);
        }
    }

    public EJSStatelessRegisterAuthorizationServiceHomeBean_59839dec()
        throws RemoteException
    {
    }
}
