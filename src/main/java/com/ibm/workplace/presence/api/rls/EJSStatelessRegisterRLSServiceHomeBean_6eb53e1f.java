/*
 * Container home for the stateless RegisterRLSService bean, with the same structure as the
 * RLSListener home. create builds a remote RegisterRLSService wrapper and create_Local builds a
 * local RegisterRLSServiceLocal wrapper, each through EJSHome with a null key. A failure sets a
 * flag that makes finally call createFailure. CreateException and RemoteException keep their type,
 * and anything else is wrapped in CreateFailureException.
 */
package com.ibm.workplace.presence.api.rls;

import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;

public class EJSStatelessRegisterRLSServiceHomeBean_6eb53e1f
extends com.ibm.ejs.container.EJSHome
{

     public EJSStatelessRegisterRLSServiceHomeBean_6eb53e1f
() 
        throws java.rmi.RemoteException
    {
        super();   // EJSHome
    }

//-----------------------------
// com.ibm.workplace.presence.api.rls.RegisterRLSServiceHome methods
//-----------------------------



public com.ibm.workplace.presence.api.rls.RegisterRLSService create()
        throws javax.ejb.CreateException,
               java.rmi.RemoteException
    {
    // Stays null on every path, so createFailure is given null.
    BeanO beanO = null;
    Object primaryKey = null;
    // set when wrapper creation fails, so the container can clean up
    boolean createFailure = false;

    try
    {
      // A null key is passed because a stateless session bean has no primary key.
      return (com.ibm.workplace.presence.api.rls.RegisterRLSService) super.createWrapper(null);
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
      // Errors and runtime exceptions are converted so the caller sees a creation failure type.
      throw new CreateFailureException(ex);
    }
    finally {
        if (createFailure)
	{
         
          super.createFailure(beanO);
        }
    }
    
 }





public com.ibm.workplace.presence.api.rls.RegisterRLSServiceLocal create_Local()
        throws javax.ejb.CreateException,
               java.rmi.RemoteException
    {
    BeanO beanO = null;
    Object primaryKey = null;
    // set when wrapper creation fails, so the container can clean up
    boolean createFailure = false;

    try
    {
      // Local variant: the base class returns the local-interface wrapper, cast to
      // RegisterRLSServiceLocal.
      return (com.ibm.workplace.presence.api.rls.RegisterRLSServiceLocal) super.createWrapper_Local(null);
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
