/*
 * Home object for the presence service. create() returns a remote PresenceServices and
 * create_Local() a local PresenceServicesLocal, both built by the inherited wrapper factories with
 * a null argument. If creation throws, each catch sets a failure flag so the finally block reports
 * the failure through createFailure. RemoteException and CreateException are rethrown unchanged,
 * and any other throwable is wrapped in CreateFailureException.
 */
package com.ibm.workplace.presence.api.service;

import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;
import com.ibm.ejs.container.EJSHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class EJSStatelessPresenceServicesHomeBean_a5d4f764 extends EJSHome 
{
	
	public PresenceServices create() throws CreateException, RemoteException {
		
		BeanO beanO = null;
		// Set only in the catch blocks, so a successful return leaves it false and createFailure
		// is skipped.
		boolean createFailed = false;
		
		try {
			return (PresenceServices) super.createWrapper(null);
		}
		catch (RemoteException ex) {
			createFailed = true;
			throw ex;
		}
		catch (CreateException ex) {
			createFailed = true;
			throw ex;
		}
		catch (Throwable ex) {
			createFailed = true;
			throw new CreateFailureException(ex);
		}
		finally {
			
			// If the create failed, report the failure to the home.
			
			if (createFailed)
				super.createFailure(beanO);
		}
	}
	
		/**
		 * Local counterpart of create(), with the same failure reporting.
		 */
		public PresenceServicesLocal create_Local() throws CreateException, RemoteException {
		
		BeanO beanO = null;
		boolean createFailed_Local = false;
		
		try {
			return (PresenceServicesLocal) super.createWrapper_Local(null);
		}
		catch (RemoteException ex) {
			createFailed_Local = true;
			throw ex;
		}
		catch (CreateException ex) {
			createFailed_Local = true;
			throw ex;
		}
		catch (Throwable ex) {
			createFailed_Local = true;
			throw new CreateFailureException(ex);
		}
		finally {
			
			// If the create failed, report the failure to the home.
			
			if (createFailed_Local)
				super.createFailure(beanO);
		}
	}
			
	public EJSStatelessPresenceServicesHomeBean_a5d4f764()
		throws RemoteException
	{
	}

}
