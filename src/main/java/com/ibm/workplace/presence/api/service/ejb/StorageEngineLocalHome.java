/*
 * Local home through which same-process callers get a StorageEngineLocal.
 */
package com.ibm.workplace.presence.api.service.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home of StorageEngine.
 */
public interface StorageEngineLocalHome extends EJBLocalHome
{
    public StorageEngineLocal create() throws CreateException;
}
