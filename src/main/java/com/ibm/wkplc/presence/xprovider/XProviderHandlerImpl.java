/*
 * Adapts an XProviderData to the XProviderHandler interface. Its getters read straight from that
 * data. doSubscribe and doUnSubscribe build an XProviderSubscribeData from the target presence id
 * and the triggered event, then call the remote XProvider. They pass the listener EJB object that
 * is located once for the whole class. A RemoteException is logged at SEVERE and not rethrown, so
 * callers never see a failed call.
 */
package com.ibm.wkplc.presence.xprovider;

import com.ibm.wkplc.presence.util.ServiceLocator;
import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.xprovider.XProvider;
import com.ibm.workplace.presence.api.xprovider.XProviderData;
import com.ibm.workplace.presence.api.xprovider.XProviderListener;
import com.ibm.workplace.presence.api.xprovider.XProviderSubscribeData;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

public class XProviderHandlerImpl implements XProviderHandler {

    /**
     * Resolved once, when the class is initialised, and shared by every handler. Subscribe passes
     * it as both listener arguments, while unsubscribe passes it once.
     */
    private static final XProviderListener _xProviderListener = 
        ServiceLocator.getInstance().locateXProviderListener().getEjbObject();
    private static String CLASS_NAME = XProviderHandlerImpl.class
            .getName();

    private static final Logger _logger = Logger
            .getLogger(CLASS_NAME);

    private XProviderData _data;

    public XProviderHandlerImpl(XProviderData data) {
        this._data = data;
    }

    public String getName() {
        return _data.getName();
    }

    public String getTriggeredPresenceEvent() {
        return _data.getTriggeredPresenceEvent();
    }

    public String getNotifiedPresenceEvent() {
        return _data.getNotifiedPresenceEvent();
    }

    public Collection getAcceptedContentTypes() {
        return _data.getAcceptedContentTypes();
    }

    /**
     * A resubscription after failover takes exactly the same path as a first subscription.
     */
    public void doSubscribeAfterFailover(String toPresenceId) {
        doSubscribe(toPresenceId);
    }

    public void doSubscribe(String toPresenceId) {
        XProviderSubscribeData subscribeData = createSubscribeData(toPresenceId);
        String xproviderName = _data.getName();
        // The guard skips building the parameter array when FINEST is off. PresenceLogging would
        // otherwise format the message before its own level check.
        if (_logger.isLoggable(Level.FINEST)) {
            PresenceLogging.log(Level.FINEST,
                CLASS_NAME,
                "Subscribe to XProvider (NonSip) XProvider=\"{0}\" toPresenceId=\"{1}\"",
                new Object[] { xproviderName, toPresenceId});
        }

        XProvider xProvider = _data.getXProvider();
        try {
            xProvider.doSubscribe(subscribeData, _xProviderListener, _xProviderListener);
        } catch (RemoteException e) {
            // The error is only logged, and doSubscribe still returns normally to its caller.
            if (_logger.isLoggable(Level.SEVERE)) {
                PresenceLogging.log(Level.SEVERE,
                        CLASS_NAME,
                        "error.subscribe.to.xprovider",
                        new Object[] { toPresenceId, xproviderName, e.getMessage()});
            }
        }
    }

    public void doUnSubscribe(String toPresenceId) {
        XProviderSubscribeData unsubscribeData = createSubscribeData(toPresenceId);
        String xproviderName = _data.getName();

        if (_logger.isLoggable(Level.FINEST)) {
            PresenceLogging.log(Level.FINEST,
                CLASS_NAME,
                "UnSubscribe to XProvider (NonSip) XProvider=\"{0}\" toPresenceId=\"{1}\"",
                new Object[] { xproviderName, toPresenceId});
        }

        XProvider xProvider = _data.getXProvider();
        try {
            // The RemoteException handling mirrors doSubscribe: it is logged at SEVERE and
            // swallowed.
            xProvider.doUnsubscribe(unsubscribeData, _xProviderListener);
        } catch (RemoteException e) {
            if (_logger.isLoggable(Level.SEVERE)) {
                PresenceLogging.log(Level.SEVERE,
                        CLASS_NAME,
                        "error.unsubscribe.from.xprovider",
                        new Object[] { toPresenceId, xproviderName, e.getMessage()});
            }
        }
    }

    private XProviderSubscribeData createSubscribeData(String toPresenceId) {

        // Both subscribe and unsubscribe use the triggered event, so an unsubscribe names the same
        // event the subscription was made for.
        XProviderSubscribeData subscribeData = new XProviderSubscribeData(
                toPresenceId, _data.getTriggeredPresenceEvent());
        return subscribeData;
    }
}
