/*
 * Process-wide registry of xprovider handlers keyed by xprovider name, reached through the single
 * static instance. RegisterXProviderBean adds a handler after a successful registration and
 * removes it after a successful unregistration. The map is synchronized, so single put, get,
 * remove and clear calls from concurrent beans do not interleave.
 */
package com.ibm.wkplc.presence.xprovider;

import com.ibm.wkplc.presence.util.logging.PresenceLogging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class XProviderHandlersContainer {
    private static final Logger _logger = Logger.getLogger(
                        XProviderHandlersContainer.class.getName(),
                        PresenceLogging.resourceBundleStr);

    // The singleton instance.
    private static final XProviderHandlersContainer _instance = new XProviderHandlersContainer();

    // A Map object containing the registered XProviders
    private Map _handlers;

    /**
     * Singleton instance.
     */
    private XProviderHandlersContainer() {
        // Only single-call operations are used on the map, and the synchronized wrapper makes each
        // of them atomic.
        _handlers = Collections.synchronizedMap(new HashMap());
    }

    /**
     * 
     * instance
     * 
     * @return
     */
    public static XProviderHandlersContainer instance() {
        return _instance;
    }

    /**
     * 
     * addXProviderHandler
     * 
     * @param xProviderName
     * @param handler
     */
    public void addXProviderHandler(String xProviderName,
            XProviderHandler handler) {
        // Adding an existing name replaces the earlier handler without any notice.
        _handlers.put(xProviderName, handler);
    }

    /**
     * 
     * getXProviderHandler
     * 
     * @param xProviderName
     * @return XProviderHandler
     */
    public XProviderHandler getXProviderHandler(String xProviderName) {
        // Returns null for a name that is not present.
        return (XProviderHandler) _handlers.get(xProviderName);
    }

    /**
     * 
     * removeXProviderHandler
     * 
     * @param xProviderName
     * @return XProviderHandler
     */
    public XProviderHandler removeXProviderHandler(String xProviderName) {
        // Returns the handler that was removed, or null when the name was absent.
        return (XProviderHandler) _handlers.remove(xProviderName);
    }

    /**
     * 
     * clearRegisteredXProivders
     * 
     */
    public void clearRegisteredXProivders() {
        // The clear is logged at SEVERE, so it appears under default logging settings.
        if (_logger.isLoggable(Level.SEVERE)) {
            _logger.log(
                Level.SEVERE,
                "claer registered external providers from xprovider handlers container");
        }
        _handlers.clear();
    }

}
