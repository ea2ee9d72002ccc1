/*
 * Remote EJB home whose create returns a RegisterRLSService, reporting failures as CreateException
 * or RemoteException.
 */
package com.ibm.workplace.presence.api.rls;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of RegisterRLSService.
 */
public interface RegisterRLSServiceHome extends EJBHome
{
    public RegisterRLSService create() throws CreateException, RemoteException;
}
