package com.ibm.workplace.presence.api.authorization;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the bean that takes registration of authorization services.
 */
public interface RegisterAuthorizationServiceLocal extends EJBLocalObject
{
    public int registerAuthorizationService(AuthorizationServiceData data);

    public int unregisterAuthorizationService(AuthorizationServiceData data);
}
