/*
 * Home object for the register service that offers only a local create. create_Local() builds a
 * RegisterServicesLocal through the inherited createWrapper_Local with a null argument. If that
 * throws, the flag set in the catch makes the finally block call createFailure. RemoteException
 * and CreateException pass through unchanged, and any other throwable is wrapped in
 * CreateFailureException.
 */
package com.ibm.workplace.presence.api.service;

import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;
import com.ibm.ejs.container.EJSHome;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class EJSStatelessRegisterServicesHomeBean_53f9b075 extends EJSHome 
{
	
	
	public RegisterServicesLocal create_Local() throws CreateException, RemoteException {
		
		BeanO beanO = null;
		boolean createFailed_Local = false;
		
		try {
			return (RegisterServicesLocal) super.createWrapper_Local(null);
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
			
	public EJSStatelessRegisterServicesHomeBean_53f9b075()
		throws RemoteException
	{
	}

}
