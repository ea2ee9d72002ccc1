package com.ibm.workplace.presence.api.rls;

import javax.ejb.EJBObject;

/**
 * Remote interface of the bean that takes the answers and notifications of resource-list service
 * providers.
 */
public interface RLSListener extends EJBObject, RLSNotifyListener, RLSRequestCompletionListener
{
}
