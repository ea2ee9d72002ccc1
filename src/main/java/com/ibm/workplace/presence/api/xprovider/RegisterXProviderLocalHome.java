/*
 * Local home through which same-process callers get a RegisterXProviderLocal.
 */
package com.ibm.workplace.presence.api.xprovider;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home of RegisterXProvider.
 */
public interface RegisterXProviderLocalHome extends EJBLocalHome
{
    public RegisterXProviderLocal create() throws CreateException;
}
