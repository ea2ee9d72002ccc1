/*
 * Local home through which same-process callers get a PresenceServicesLocal.
 */
package com.ibm.workplace.presence.api.service;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home of PresenceServices.
 */
public interface PresenceServicesLocalHome extends EJBLocalHome
{
    public PresenceServicesLocal create() throws CreateException;
}
