/*
 * Home bean that produces wrappers for the stateless authorization-rules listener. create gives a
 * remote wrapper and create_Local a local one. Both pass null to the superclass wrapper factory
 * and cast its result to the listener interface. A failure flag set in each catch makes the
 * finally block call createFailure only when creation failed, so a successful return skips it.
 */
package com.ibm.workplace.presence.api.authorization;

import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;
import com.ibm.ejs.container.EJSHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class EJSStatelessAuthorizationRulesListenerHomeBean_2eb9aba1 extends EJSHome
{

    public AuthorizationRulesListener create()
        throws CreateException, RemoteException
    {
        BeanO beanO = null;
        Object unusedResult = null;
        // This flag, not the exception type, decides whether createFailure runs.
        boolean createFailed = false;
        try
        {
            return (AuthorizationRulesListener)super.createWrapper(null);
        }
        catch(CreateException ex)
        {
            createFailed = true;
            // CreateException and RemoteException are rethrown unchanged after setting the flag,
            // so callers see the declared type.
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
            // Any other throwable is wrapped in CreateFailureException so it fits the declared
            // exceptions.
            throw new CreateFailureException(e);
        }
        finally
        {
            // On success the try returns with the flag still false, so this cleanup is skipped.
            if(createFailed)
                super.createFailure(beanO);
        }
    }

    public AuthorizationRulesListenerLocal create_Local()
        throws CreateException, RemoteException
    {
        BeanO beanO = null;
        Object unusedResult = null;
        boolean createFailed = false;
        boolean unusedFlag = false;
        try
        {
            // Same flow as create, but it uses the local wrapper factory and the local interface.
            return (AuthorizationRulesListenerLocal)super.createWrapper_Local(null);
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

    public EJSStatelessAuthorizationRulesListenerHomeBean_2eb9aba1()
        throws RemoteException
    {
    }
}
