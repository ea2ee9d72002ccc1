/*
 * Local EJB home whose create gives callers in the same JVM an RLSListenerLocal without any
 * RemoteException.
 */
package com.ibm.workplace.presence.api.rls;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home of RLSListener.
 */
public interface RLSListenerLocalHome extends EJBLocalHome
{
    public RLSListenerLocal create() throws CreateException;
}
