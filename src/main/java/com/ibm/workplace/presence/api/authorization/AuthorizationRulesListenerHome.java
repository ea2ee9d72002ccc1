/*
 * EJB remote home whose create() returns the AuthorizationRulesListener remote object and may
 * throw CreateException or RemoteException.
 */
package com.ibm.workplace.presence.api.authorization;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of AuthorizationRulesListener.
 */
public interface AuthorizationRulesListenerHome extends EJBHome
{
    public AuthorizationRulesListener create() throws CreateException, RemoteException;
}
