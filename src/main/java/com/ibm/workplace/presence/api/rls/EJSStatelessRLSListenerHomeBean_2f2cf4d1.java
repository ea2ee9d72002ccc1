/*
 * Container home for the stateless RLSListener bean, built on EJSHome. create returns a remote
 * RLSListener wrapper and create_Local returns a local RLSListenerLocal wrapper. Both get it from
 * the base class with a null primary key. If wrapper creation fails, the declared CreateException
 * or RemoteException is rethrown as is, any other throwable becomes a CreateFailureException, and
 * the base class's createFailure is called in the finally block.
 */
package com.ibm.workplace.presence.api.rls;

import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;

public class EJSStatelessRLSListenerHomeBean_2f2cf4d1
extends com.ibm.ejs.container.EJSHome
{

     public EJSStatelessRLSListenerHomeBean_2f2cf4d1
() 
        throws java.rmi.RemoteException
    {
        super();   // EJSHome
    }

//-----------------------------
// com.ibm.workplace.presence.api.rls.RLSListenerHome methods
//-----------------------------



public com.ibm.workplace.presence.api.rls.RLSListener create()
        throws javax.ejb.CreateException,
               java.rmi.RemoteException
    {
    // No bean instance is ever assigned here, so createFailure always receives null.
    BeanO beanO = null;
    Object primaryKey = null;
    // set when wrapper creation fails, so the container can clean up
    boolean createFailure = false;

    try
    {
      // Stateless beans have no identity, so the wrapper is created with a null key.
      return (com.ibm.workplace.presence.api.rls.RLSListener) super.createWrapper(null);
    }
    catch (javax.ejb.CreateException ex)
    {
      createFailure = true;
      throw ex;
    }
    catch (java.rmi.RemoteException ex)
    {
      createFailure = true;
      throw ex;
    }
    catch (Throwable ex)
    {
      createFailure = true;
      // CreateFailureException wraps unexpected errors so that only creation-type or remote
      // exceptions leave this method.
      throw new CreateFailureException(ex);
    }
    finally {
        // The flag is tested in finally, so createFailure runs after the rethrow is set up and
        // before the exception reaches the caller.
        if (createFailure)
	{
         
          super.createFailure(beanO);
        }
    }
    
 }





public com.ibm.workplace.presence.api.rls.RLSListenerLocal create_Local()
        throws javax.ejb.CreateException,
               java.rmi.RemoteException
    {
    BeanO beanO = null;
    Object primaryKey = null;
    // set when wrapper creation fails, so the container can clean up
    boolean createFailure = false;

    try
    {
      // Same path as create, but the base class builds a local-view wrapper.
      return (com.ibm.workplace.presence.api.rls.RLSListenerLocal) super.createWrapper_Local(null);
    }
    catch (javax.ejb.CreateException ex)
    {
      createFailure = true;
      throw ex;
    }
    catch (java.rmi.RemoteException ex)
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
      if (createFailure)
      {
        super.createFailure(beanO);
      }
    }
}


}
