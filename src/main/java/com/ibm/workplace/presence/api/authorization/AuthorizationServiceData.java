/*
 * Serializable wrapper around one AuthorizationService, passed to the register and unregister
 * calls of RegisterAuthorizationService. The constructor sets the service reference, and no setter
 * changes it afterwards.
 */
package com.ibm.workplace.presence.api.authorization;

import java.io.Serializable;

/**
 * The registration of an authorization service.
 */
public class AuthorizationServiceData implements Serializable
{
    private static final long serialVersionUID = 1L;

    private AuthorizationService _authorizationService;

    public AuthorizationServiceData(AuthorizationService authorizationService)
    {
        _authorizationService = authorizationService;
    }

    public AuthorizationService getAuthorizationService()
    {
        return _authorizationService;
    }
}
