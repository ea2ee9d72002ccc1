/*
 * Forwards local create and remove calls to the home bean through the container. Each method
 * borrows an EJSDeployedSupport from the container and passes it to preInvoke with a fixed method
 * index, 0 for create and 1 for remove, to get the bean instance. It then calls the bean and
 * records any exception on the support object. Finally it calls postInvoke with the same index and
 * returns the support object in a nested finally, so the object goes back even when postInvoke
 * throws.
 */
package com.ibm.workplace.presence.api.xprovider;

import com.ibm.ejs.container.EJSLocalWrapper;

import java.rmi.RemoteException;

public
class
	EJSLocalStatelessRegisterXProviderHome_a2d6882f
	extends EJSLocalWrapper
	implements RegisterXProviderLocalHome
{
	/**
	 * create
	 */
	public RegisterXProviderLocal create() 
		throws
			javax.ejb.CreateException
	{
		com.ibm.ejs.container.EJSDeployedSupport s = 
			container.getEJSDeployedSupport(this);
		
		RegisterXProviderLocal result = null;
		Object [] args = null;

		try {							
            // The argument array is built only when the container reports that it needs bean
            // arguments; otherwise preInvoke receives null.
            if (container.doesJaccNeedsEJBArguments(this)) args = new Object [] {};
			result = ((EJSStatelessRegisterXProviderHomeBean_a2d6882f)
				container.preInvoke(this, 0,
									s, args))
				.create_Local();
		} catch (javax.ejb.CreateException ex) {
			// CreateException is the declared checked failure, so it is recorded as checked and
			// rethrown to the caller unchanged.
			s.setCheckedException(ex);
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			s.setUncheckedLocalException(ex);
		} catch (Throwable ex) {
			s.setUncheckedLocalException(ex);
		} finally {
			try {
				container.postInvoke(this, 0,
									s);    	

			} catch (RemoteException  ex) {
				s.setUncheckedLocalException(ex);
			} finally {
				container.putEJSDeployedSupport(s);
			}
		}
			
		return result;
	}

	/**
	 * remove
	 */
	public void remove(Object pk) 
		throws
			javax.ejb.RemoveException,
			javax.ejb.EJBException
	{
		com.ibm.ejs.container.EJSDeployedSupport s = 
			container.getEJSDeployedSupport(this);
		
		Object [] args = null;

		try {							
            if (container.doesJaccNeedsEJBArguments(this)) args = new Object [] {pk};
			((EJSStatelessRegisterXProviderHomeBean_a2d6882f) 
				container.preInvoke(this, 1,
									s, args))
				.remove(pk);
		} catch (javax.ejb.RemoveException ex) {
			s.setCheckedException(ex);
			throw ex;
		} catch (javax.ejb.EJBException ex) {
			s.setUncheckedLocalException(ex);
		} catch (java.rmi.RemoteException ex) {
			s.setUncheckedLocalException(ex);
		} catch (Throwable ex) {
			s.setUncheckedLocalException(ex);
		} finally {
			try {
				container.postInvoke(this, 1,
									s);    	

			} catch (RemoteException  ex) {
				s.setUncheckedLocalException(ex);
			} finally {
				container.putEJSDeployedSupport(s);
			}
		}
	}

}
