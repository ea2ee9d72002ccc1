/*
 * Local home through which same-process callers get a PublisherLocal.
 */
package com.ibm.workplace.presence.api.service.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home of Publisher.
 */
public interface PublisherLocalHome extends EJBLocalHome
{
    public PublisherLocal create() throws CreateException;
}
