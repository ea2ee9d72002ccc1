/*
 * Forwards local create and remove calls to the listener home bean through the container, using
 * method index 0 for create and 1 for remove. Every call borrows a support object and hands it to
 * preInvoke, which yields the bean. The method calls the bean, then calls postInvoke with the
 * matching index. An inner finally puts the support object back whether or not postInvoke throws.
 */
package com.ibm.workplace.presence.api.xprovider;

import com.ibm.ejs.container.EJSLocalWrapper;

import java.rmi.RemoteException;

public
class
	EJSLocalStatelessXProviderListenerHome_33592fae
	extends EJSLocalWrapper
	implements XProviderListenerLocalHome
{
	/**
	 * create
	 */
	public XProviderListenerLocal create() 
		throws
			javax.ejb.CreateException
	{
		com.ibm.ejs.container.EJSDeployedSupport s = 
			container.getEJSDeployedSupport(this);
		
		XProviderListenerLocal result = null;
		Object [] args = null;

		try {							
            // An empty array is passed when the container needs arguments, because create takes
            // none.
            if (container.doesJaccNeedsEJBArguments(this)) args = new Object [] {};
			result = ((EJSStatelessXProviderListenerHomeBean_33592fae)
				container.preInvoke(this, 0,
									s, args))
				.create_Local();
		} catch (javax.ejb.CreateException ex) {
			// CreateException keeps its checked status and reaches the caller as thrown.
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
			((EJSStatelessXProviderListenerHomeBean_33592fae) 
				container.preInvoke(this, 1,
									s, args))
				.remove(pk);
		} catch (javax.ejb.RemoveException ex) {
			// RemoveException is recorded as checked and rethrown as it is. EJBException and any
			// other Throwable are only recorded on s as unchecked local exceptions, and s then
			// goes to postInvoke.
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
