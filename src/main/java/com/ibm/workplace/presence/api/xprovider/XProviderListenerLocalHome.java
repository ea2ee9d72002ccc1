/*
 * Local home for the listener bean; unlike the remote home, its create declares only
 * CreateException.
 */
package com.ibm.workplace.presence.api.xprovider;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home of XProviderListener.
 */
public interface XProviderListenerLocalHome extends EJBLocalHome
{
    public XProviderListenerLocal create() throws CreateException;
}
