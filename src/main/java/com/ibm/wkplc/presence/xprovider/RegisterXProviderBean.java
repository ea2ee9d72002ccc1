/*
 * Session bean that registers and unregisters external xproviders. Registering wraps the data in
 * an XProviderHandlerImpl and hands it to XProviderManager. The handler is stored in
 * XProviderHandlersContainer under its name only when the manager returns 0. Unregistering finds
 * that stored handler by name and removes it only when the manager again returns 0.
 */
package com.ibm.wkplc.presence.xprovider;

import com.ibm.workplace.presence.api.xprovider.XProviderData;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * 
 * Register external Xproivder Interface
 */
public class RegisterXProviderBean implements SessionBean {
    private SessionContext mySessionCtx;

    private static final long serialVersionUID = -7701708896462887510L;

    public SessionContext getSessionContext() {
        return mySessionCtx;
    }

    public void setSessionContext(SessionContext ctx) {
        this.mySessionCtx = ctx;
    }

    public void ejbCreate() throws CreateException {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }

    /**
     * 
     * registerXProvider
     * 
     * @param xProviderData
     * @return int
     */
    public int registerXProvider(XProviderData xProviderData) {
        // Wrap the XProviderData into an XProviderHandlerImpl instance.
        XProviderHandler handler = new XProviderHandlerImpl(xProviderData);
        // Only a zero code counts as success here, and any other code is returned to the caller as
        // is.
        int errorCode = XProviderManager.instance().registerXProvider(handler);
        if (errorCode == 0) {
            XProviderHandlersContainer.instance().addXProviderHandler(
                    handler.getName(), handler);
        }
        return errorCode;
    }

    /**
     * 
     * unregisterXProvider
     * 
     * @param xProviderData
     * @return int
     */
    public int unregisterXProvider(XProviderData xProviderData) {
        String providerName = xProviderData.getName();
        // The handler comes from the container, not from xProviderData, so it is the instance
        // created at registration. If the name was never registered, get returns null and that
        // null is what the manager receives.
        XProviderHandler handler = XProviderHandlersContainer.instance()
                .getXProviderHandler(providerName);
        int errorCode = XProviderManager.instance()
                .unregisterXProvider(handler);
        // On a non-zero code the handler stays in the container, so a later unregister with the
        // same name finds it again.
        if (errorCode == 0) {
            XProviderHandlersContainer.instance()
                    .removeXProviderHandler(providerName);
        }
        return errorCode;
    }
}
