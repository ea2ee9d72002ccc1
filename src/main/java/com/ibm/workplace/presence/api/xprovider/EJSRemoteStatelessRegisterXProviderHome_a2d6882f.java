/*
 * Serves remote home calls for the register-provider bean: create, getEJBMetaData, getHomeHandle
 * and two remove forms, mapped in that order to container method indexes 0 through 4. Each call
 * borrows an EJSDeployedSupport and passes it with its index to preInvoke to obtain the home bean.
 * It calls the bean, then runs postInvoke with the same index and returns the support object in an
 * inner finally. Unlike the local wrappers, an unexpected Throwable is wrapped in a
 * RemoteException for the remote caller, and postInvoke failures are not caught here, so they
 * propagate after the support object is returned.
 */
package com.ibm.workplace.presence.api.xprovider;

import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

public
class
	EJSRemoteStatelessRegisterXProviderHome_a2d6882f
	extends EJSWrapper
	implements RegisterXProviderHome
{
    /**
     * Takes no arguments and does no setup of its own; the container field comes from the
     * EJSWrapper superclass.
     */
    public EJSRemoteStatelessRegisterXProviderHome_a2d6882f() throws java.rmi.RemoteException {
    }

    /**
     * getDeployedSupport
     */
    public com.ibm.ejs.container.EJSDeployedSupport getDeployedSupport() {
        // Exposes the container's borrow of a support object; each object borrowed this way is
        // meant to go back through putDeployedSupport.
        return container.getEJSDeployedSupport(this);
    }

    /**
     * putDeployedSupport
     */
    public void putDeployedSupport(com.ibm.ejs.container.EJSDeployedSupport support) {
        container.putEJSDeployedSupport(support);
    }

	/**
	 * create
	 */
	public RegisterXProvider create() 
		throws
			javax.ejb.CreateException, java.rmi.RemoteException
	{
		com.ibm.ejs.container.EJSDeployedSupport s = 
			container.getEJSDeployedSupport(this);
		
		RegisterXProvider result = null;
		Object [] args = null;

		try {							
            if (container.doesJaccNeedsEJBArguments(this)) args = new Object [] {};
			// Calls the bean's create rather than create_Local as the local home does, so the
			// caller receives a remote RegisterXProvider.
			result = ((EJSStatelessRegisterXProviderHomeBean_a2d6882f)
				container.preInvoke(this, 0,
									s, args))
				.create();
		} catch (javax.ejb.CreateException ex) {
			s.setCheckedException(ex);
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			// A RemoteException from the bean is recorded on s as unchecked, and s then reaches
			// postInvoke.
			s.setUncheckedException(ex);
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			// Wrapping keeps the failure within the declared throws clause: any other unchecked
			// error reaches the remote client as a RemoteException with the original error as its
			// cause.
			throw new RemoteException ("bean method raised unchecked exception", ex);
		} finally {
			try {
				container.postInvoke(this, 0,
									s);    	

			} finally {
				container.putEJSDeployedSupport(s);
			}
		}
			
		return result;
	}

	/**
	 * getEJBMetaData
	 */
	public javax.ejb.EJBMetaData getEJBMetaData() 
		throws
			java.rmi.RemoteException
	{
		com.ibm.ejs.container.EJSDeployedSupport s = 
			container.getEJSDeployedSupport(this);
		
		javax.ejb.EJBMetaData result = null;
		Object [] args = null;

		try {							
            if (container.doesJaccNeedsEJBArguments(this)) args = new Object [] {};
			// Index 1 identifies getEJBMetaData, and the same index is repeated in the postInvoke
			// call; every method here pairs its preInvoke and postInvoke indexes this way.
			result = ((EJSStatelessRegisterXProviderHomeBean_a2d6882f)
				container.preInvoke(this, 1,
									s, args))
				.getEJBMetaData();
		} catch (java.rmi.RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException ("bean method raised unchecked exception", ex);
		} finally {
			try {
				container.postInvoke(this, 1,
									s);    	

			} finally {
				container.putEJSDeployedSupport(s);
			}
		}
			
		return result;
	}

	/**
	 * getHomeHandle
	 */
	public javax.ejb.HomeHandle getHomeHandle() 
		throws
			java.rmi.RemoteException
	{
		com.ibm.ejs.container.EJSDeployedSupport s = 
			container.getEJSDeployedSupport(this);
		
		javax.ejb.HomeHandle result = null;
		Object [] args = null;

		try {							
            if (container.doesJaccNeedsEJBArguments(this)) args = new Object [] {};
			result = ((EJSStatelessRegisterXProviderHomeBean_a2d6882f)
				container.preInvoke(this, 2,
									s, args))
				.getHomeHandle();
		} catch (java.rmi.RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException ("bean method raised unchecked exception", ex);
		} finally {
			try {
				container.postInvoke(this, 2,
									s);    	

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
			java.rmi.RemoteException,
			javax.ejb.RemoveException
	{
		com.ibm.ejs.container.EJSDeployedSupport s = 
			container.getEJSDeployedSupport(this);
		
		Object [] args = null;

		try {							
            if (container.doesJaccNeedsEJBArguments(this)) args = new Object [] {pk};
			((EJSStatelessRegisterXProviderHomeBean_a2d6882f) 
				container.preInvoke(this, 3,
									s, args))
				.remove(pk);
		} catch (java.rmi.RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (javax.ejb.RemoveException ex) {
			// RemoveException is caught ahead of the Throwable fallback, so it reaches the caller
			// unwrapped and marked as checked.
			s.setCheckedException(ex);
			throw ex;
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException ("bean method raised unchecked exception", ex);
		} finally {
			try {
				container.postInvoke(this, 3,
									s);    	

			} finally {
				container.putEJSDeployedSupport(s);
			}
		}
	}

	/**
	 * remove
	 */
	public void remove(javax.ejb.Handle handle) 
		throws
			java.rmi.RemoteException,
			javax.ejb.RemoveException
	{
		com.ibm.ejs.container.EJSDeployedSupport s = 
			container.getEJSDeployedSupport(this);
		
		Object [] args = null;

		try {							
            // This overload removes by Handle and uses index 4, which keeps it separate from the
            // primary-key remove at index 3.
            if (container.doesJaccNeedsEJBArguments(this)) args = new Object [] {handle};
			((EJSStatelessRegisterXProviderHomeBean_a2d6882f) 
				container.preInvoke(this, 4,
									s, args))
				.remove(handle);
		} catch (java.rmi.RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (javax.ejb.RemoveException ex) {
			s.setCheckedException(ex);
			throw ex;
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			throw new RemoteException ("bean method raised unchecked exception", ex);
		} finally {
			try {
				container.postInvoke(this, 4,
									s);    	

			} finally {
				container.putEJSDeployedSupport(s);
			}
		}
	}

}
