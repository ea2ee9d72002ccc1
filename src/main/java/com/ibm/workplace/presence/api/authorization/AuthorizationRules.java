/*
 * Serializable value holding one boolean decision. It is passed with AuthorizationData to
 * onSubscriptionIsAllowed on the rules listener.
 */
package com.ibm.workplace.presence.api.authorization;

import java.io.Serializable;

/**
 * The answer of an authorization service.
 */
public class AuthorizationRules implements Serializable
{
    private static final long serialVersionUID = 1L;

    private boolean _allowed;

    public AuthorizationRules(boolean isAllowed)
    {
        _allowed = isAllowed;
    }

    public boolean isAllowed()
    {
        return _allowed;
    }
}
