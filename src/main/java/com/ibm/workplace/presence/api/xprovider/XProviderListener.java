package com.ibm.workplace.presence.api.xprovider;

import javax.ejb.EJBObject;

/**
 * Remote interface of the bean that takes the answers and notifications of external presence
 * providers.
 */
public interface XProviderListener
    extends EJBObject, XProviderNotifyListener, XProviderRequestCompletionListener
{
}
