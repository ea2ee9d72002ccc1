/*
 * Local interface of the registrar bean. Register takes a FullRegisterData, while unregister and
 * fetch take a BasicRegisterData, and each of the three reports through a
 * RequestCompletionListener.
 */
package com.ibm.workplace.presence.api.service;

import com.ibm.workplace.presence.api.listener.RequestCompletionListener;
import com.ibm.workplace.presence.api.register.BasicRegisterData;
import com.ibm.workplace.presence.api.register.ExpiredRegisterData;
import com.ibm.workplace.presence.api.register.FullRegisterData;

import javax.ejb.EJBLocalObject;

/**
 * Local interface of the bean that takes register, unregister, fetch and expiry requests of the
 * registrar.
 */
public interface RegisterServicesLocal extends EJBLocalObject
{
    public void doRegister(FullRegisterData registerData, RequestCompletionListener listener);

    public void doUnregister(BasicRegisterData registerData, RequestCompletionListener listener);

    public void doFetchRegisterData(BasicRegisterData registerData,
            RequestCompletionListener listener);

    /**
     * Unlike the other three calls, this one takes no listener and returns an int.
     */
    public int onRegisterExpired(ExpiredRegisterData registerData);
}
