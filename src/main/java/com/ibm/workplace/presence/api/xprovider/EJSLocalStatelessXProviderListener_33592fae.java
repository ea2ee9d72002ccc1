/*
 * Forwards the local getEjbObject call to XProviderListenerBean through the container under method
 * index 0 and returns the bean's result. The support object borrowed at the start is handed back
 * in the innermost finally whether or not postInvoke throws.
 */
package com.ibm.workplace.presence.api.xprovider;

import com.ibm.ejs.container.EJSLocalWrapper;

import java.rmi.RemoteException;

public
class
	EJSLocalStatelessXProviderListener_33592fae
	extends EJSLocalWrapper
	implements XProviderListenerLocal
{
	/**
	 * getEjbObject
	 */
	public XProviderListener getEjbObject() 
	{
		com.ibm.ejs.container.EJSDeployedSupport s = 
			container.getEJSDeployedSupport(this);
		
		// Stays null unless the bean call returns normally.
		XProviderListener result = null;
		Object [] args = null;

		try {							
            if (container.doesJaccNeedsEJBArguments(this)) args = new Object [] {};
			result = ((com.ibm.wkplc.presence.xprovider.XProviderListenerBean)
				container.preInvoke(this, 0,
									s, args))
				.getEjbObject();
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

}
