package com.ibm.wkplc.presence.xprovider;

import java.util.Collection;

/**
 * RegisterXProviderBean stores handlers under getName() and unregisters by that name, so the name
 * must not change while a handler is registered.
 */
public interface XProviderHandler {
    /**
     * 
     * getName 
     * @return Name The name of this XProvider.
     */
    String getName();

    /**
     * 
     * getTriggeredPresenceEvent 
     * @return PresenceEvent The event which triggers presence handling in this XProvider.
     */
    String getTriggeredPresenceEvent();

    /**
     * 
     * getNotifiedPresenceEvent 
     * @return PresenceEvent The event which will be notified to the XProvider.
     */
    String getNotifiedPresenceEvent();

    /**
     * 
     * getAcceptedContentTypes 
     * @return ContentTypes The Collections of accepted content types string
     */
    Collection getAcceptedContentTypes();

    /**
     * 
     * doSubscribe
     * subscribe external xprovider after registered 
     * @param toPresenceId
     */
    void doSubscribe(String toPresenceId);
    /**
     * 
     * doUnSubscribe 
     * used to unsubscribe external xprovider
     * @param toPresenceId
     */
    void doUnSubscribe(String toPresenceId);

    /**
     * XProviderHandlerImpl handles a failover by repeating doSubscribe unchanged.
     */
    void doSubscribeAfterFailover(String toPresenceId);    

}
