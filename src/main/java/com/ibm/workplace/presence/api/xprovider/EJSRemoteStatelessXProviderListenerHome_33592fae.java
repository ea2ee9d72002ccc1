/*
 * Serves remote home calls for the listener bean, covering create, getEJBMetaData, getHomeHandle,
 * remove by primary key and remove by Handle. These are bound to container method indexes 0, 1, 2,
 * 3 and 4. Every call borrows a support object, obtains the home bean from preInvoke, invokes it,
 * runs postInvoke with the same index and returns the support object in an inner finally. Checked
 * CreateException and RemoveException pass through unchanged. Other unexpected Throwables are
 * wrapped in a RemoteException, and exceptions from postInvoke are left to propagate.
 */
package com.ibm.workplace.presence.api.xprovider;

import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

public
class
	EJSRemoteStatelessXProviderListenerHome_33592fae
	extends EJSWrapper
	implements XProviderListenerHome
{
    /**
     * The constructor does nothing beyond declaring RemoteException; the container used by every
     * method is inherited from EJSWrapper.
     */
    public EJSRemoteStatelessXProviderListenerHome_33592fae() throws java.rmi.RemoteException {
    }

    /**
     * getDeployedSupport
     */
    public com.ibm.ejs.container.EJSDeployedSupport getDeployedSupport() {
        // Lends a support object from the container; putDeployedSupport below is its matching
        // return.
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
	public XProviderListener create() 
		throws
			javax.ejb.CreateException, java.rmi.RemoteException
	{
		com.ibm.ejs.container.EJSDeployedSupport s = 
			container.getEJSDeployedSupport(this);
		
		XProviderListener result = null;
		Object [] args = null;

		try {							
            if (container.doesJaccNeedsEJBArguments(this)) args = new Object [] {};
			// The remote create result is an XProviderListener, not the local interface returned
			// by create_Local in the local home.
			result = ((EJSStatelessXProviderListenerHomeBean_33592fae)
				container.preInvoke(this, 0,
									s, args))
				.create();
		} catch (javax.ejb.CreateException ex) {
			s.setCheckedException(ex);
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			// A RemoteException thrown by the bean is only recorded as unchecked on s, which
			// postInvoke then receives.
			s.setUncheckedException(ex);
		} catch (Throwable ex) {
			s.setUncheckedException(ex);
			// Converts any other unchecked failure into a RemoteException with the original error
			// as its cause, the form a remote client sees.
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
			result = ((EJSStatelessXProviderListenerHomeBean_33592fae)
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
			// Index 2 is getHomeHandle's slot; the postInvoke call below repeats it.
			result = ((EJSStatelessXProviderListenerHomeBean_33592fae)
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
			((EJSStatelessXProviderListenerHomeBean_33592fae) 
				container.preInvoke(this, 3,
									s, args))
				.remove(pk);
		} catch (java.rmi.RemoteException ex) {
			s.setUncheckedException(ex);
		} catch (javax.ejb.RemoveException ex) {
			// Marking RemoveException as checked before rethrowing separates it from the unchecked
			// failures recorded by the other catch blocks.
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
            // The Handle overload builds its argument array from handle and uses index 4, so the
            // container can tell it apart from the primary-key remove at index 3.
            if (container.doesJaccNeedsEJBArguments(this)) args = new Object [] {handle};
			((EJSStatelessXProviderListenerHomeBean_33592fae) 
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
