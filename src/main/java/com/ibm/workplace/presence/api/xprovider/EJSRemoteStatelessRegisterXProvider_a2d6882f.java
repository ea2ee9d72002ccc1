/*
 * Serves remote registerXProvider and unregisterXProvider calls on RegisterXProviderBean, with
 * container method indexes 0 and 1. Each call borrows its EJSDeployedSupport through
 * getDeployedSupport and returns it through putDeployedSupport, both thin pass-throughs to the
 * container.
 */
package com.ibm.workplace.presence.api.xprovider;

import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

public
class
	EJSRemoteStatelessRegisterXProvider_a2d6882f
	extends EJSWrapper
	implements RegisterXProvider
{
    public EJSRemoteStatelessRegisterXProvider_a2d6882f() throws java.rmi.RemoteException {
    }

    /**
     * getDeployedSupport
     */
    public com.ibm.ejs.container.EJSDeployedSupport getDeployedSupport() {
        return container.getEJSDeployedSupport(this);
    }

    /**
     * putDeployedSupport
     */
    public void putDeployedSupport(com.ibm.ejs.container.EJSDeployedSupport support) {
        container.putEJSDeployedSupport(support);
    }

	/**
	 * registerXProvider
	 */
	public int registerXProvider(XProviderData data)  throws java.rmi.RemoteException
	{
		// Borrowed through the getDeployedSupport helper rather than from the container directly;
		// the finally below returns it through putDeployedSupport.
		com.ibm.ejs.container.EJSDeployedSupport s = 
			getDeployedSupport();
		
		int result = 0;
		Object [] args = null;

		try {							
            if (container.doesJaccNeedsEJBArguments(this)) args = new Object [] {data};
			result = ((com.ibm.wkplc.presence.xprovider.RegisterXProviderBean)
				container.preInvoke(this, 0,
									s, args))
				.registerXProvider(data);
		} catch (java.rmi.RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			// Any unchecked failure in the bean reaches the remote client as a RemoteException
			// carrying the original error as its cause, and no int is returned on that path.
			throw new RemoteException ("bean method raised unchecked exception", ex);
		} finally {
			try {
				container.postInvoke(this, 0,
									s);    	

			} finally {
				putDeployedSupport(s);
			}
		}
			
		return result;
	}

	/**
	 * unregisterXProvider
	 */
	public int unregisterXProvider(XProviderData data)  throws java.rmi.RemoteException
	{
		com.ibm.ejs.container.EJSDeployedSupport s = 
			getDeployedSupport();
		
		int result = 0;
		Object [] args = null;

		try {							
            if (container.doesJaccNeedsEJBArguments(this)) args = new Object [] {data};
			result = ((com.ibm.wkplc.presence.xprovider.RegisterXProviderBean)
				container.preInvoke(this, 1,
									s, args))
				.unregisterXProvider(data);
		} catch (java.rmi.RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException ("bean method raised unchecked exception", ex);
		} finally {
			// postInvoke failures propagate to the caller, and the inner finally still returns the
			// support object.
			try {
				container.postInvoke(this, 1,
									s);    	

			} finally {
				putDeployedSupport(s);
			}
		}
			
		return result;
	}

}
