/*
 * Local EJB home through which callers in the same JVM obtain the bean that registers and
 * unregisters authorization services.
 */
package com.ibm.workplace.presence.api.authorization;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home of RegisterAuthorizationService.
 */
public interface RegisterAuthorizationServiceLocalHome extends EJBLocalHome
{
    public RegisterAuthorizationServiceLocal create() throws CreateException;
}
