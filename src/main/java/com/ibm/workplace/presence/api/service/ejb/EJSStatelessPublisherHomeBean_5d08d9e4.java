/*
 * Creates the local PublisherLocal wrapper through the inherited createWrapper_Local and calls
 * createFailure before any creation exception leaves.
 */
package com.ibm.workplace.presence.api.service.ejb;

import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;
import com.ibm.ejs.container.EJSHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class EJSStatelessPublisherHomeBean_5d08d9e4 extends EJSHome
{

    public EJSStatelessPublisherHomeBean_5d08d9e4()
        throws java.rmi.RemoteException
    {
        super();
    }

    /**
     * Returns the wrapper on success; CreateException and RemoteException are rethrown unchanged,
     * and any other Throwable, including a failed cast, is wrapped in CreateFailureException.
     */
    public PublisherLocal create_Local() throws CreateException, RemoteException 
    {
        BeanO beanO = null;
        PublisherLocal result = null;
        boolean createFailure = false;
        int createRetry = 0;
        try
        {
            result = (PublisherLocal) createWrapper_Local(null);
            return result;
        }
        catch (CreateException ex)
        {
            createFailure = true;
            throw ex;
        }
        catch (RemoteException ex)
        {
            createFailure = true;
            throw ex;
        }
        
        catch (Throwable ex)
        {
            createFailure = true;
            throw new CreateFailureException(ex);
        }
        finally
        {
            // The flag is set only in the catches, so createFailure runs only when an exception is
            // leaving; beanO is never assigned here.
            if (createFailure)
            {
                createFailure(beanO);
            }            
        }   
    

    }




}
