/*
 * EJB remote home whose create() returns the RegisterAuthorizationService remote object, through
 * which authorization services are registered and unregistered with int results.
 */
package com.ibm.workplace.presence.api.authorization;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of RegisterAuthorizationService.
 */
public interface RegisterAuthorizationServiceHome extends EJBHome
{
    public RegisterAuthorizationService create() throws CreateException, RemoteException;
}
