package com.ibm.workplace.presence.api.authorization;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the bean that takes the answers of authorization services.
 */
public interface AuthorizationRulesListenerLocal extends EJBLocalObject
{
    public AuthorizationRulesListener getEjbObject();

    public void onSubscriptionIsAllowed(AuthorizationData authorizationData,
            AuthorizationRules authRules);
}
