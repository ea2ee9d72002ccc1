/*
 * EJB local home whose create() returns an AuthorizationRulesListenerLocal and declares
 * CreateException but no RemoteException.
 */
package com.ibm.workplace.presence.api.authorization;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home of AuthorizationRulesListener.
 */
public interface AuthorizationRulesListenerLocalHome extends EJBLocalHome
{
    public AuthorizationRulesListenerLocal create() throws CreateException;
}
