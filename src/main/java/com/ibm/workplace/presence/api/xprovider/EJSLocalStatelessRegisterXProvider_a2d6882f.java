/*
 * Forwards local registerXProvider and unregisterXProvider calls to RegisterXProviderBean through
 * the container, with method indexes 0 and 1 respectively. Both methods follow the same sequence:
 * borrow support, preInvoke, bean call, postInvoke, return support.
 */
package com.ibm.workplace.presence.api.xprovider;

import com.ibm.ejs.container.EJSLocalWrapper;

import java.rmi.RemoteException;

public
class
	EJSLocalStatelessRegisterXProvider_a2d6882f
	extends EJSLocalWrapper
	implements RegisterXProviderLocal
{
	/**
	 * registerXProvider
	 */
	public int registerXProvider(XProviderData data)  
	{
		com.ibm.ejs.container.EJSDeployedSupport s = 
			container.getEJSDeployedSupport(this);
		
		// The int comes straight from the bean. 0 is the value left when the bean call does not
		// complete.
		int result = 0;
		Object [] args = null;

		try {							
            if (container.doesJaccNeedsEJBArguments(this)) args = new Object [] {data};
			result = ((com.ibm.wkplc.presence.xprovider.RegisterXProviderBean)
				container.preInvoke(this, 0,
									s, args))
				.registerXProvider(data);
		} catch (java.rmi.RemoteException ex) {
			// A failure is recorded on s as an unchecked local exception rather than rethrown
			// here, and s then reaches postInvoke in the finally below.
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
	 * unregisterXProvider
	 */
	public int unregisterXProvider(XProviderData data)  
	{
		com.ibm.ejs.container.EJSDeployedSupport s = 
			container.getEJSDeployedSupport(this);
		
		int result = 0;
		Object [] args = null;

		try {							
            // data goes into the argument array only for the container's use; the bean always
            // receives data directly as its parameter.
            if (container.doesJaccNeedsEJBArguments(this)) args = new Object [] {data};
			result = ((com.ibm.wkplc.presence.xprovider.RegisterXProviderBean)
				container.preInvoke(this, 1,
									s, args))
				.unregisterXProvider(data);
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
			
		return result;
	}

}
