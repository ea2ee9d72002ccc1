/*
 * Local EJB home whose create gives callers in the same JVM the RLS registration bean, with no
 * RemoteException.
 */
package com.ibm.workplace.presence.api.rls;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home of RegisterRLSService.
 */
public interface RegisterRLSServiceLocalHome extends EJBLocalHome
{
    public RegisterRLSServiceLocal create() throws CreateException;
}
