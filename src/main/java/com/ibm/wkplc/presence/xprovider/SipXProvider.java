/*
 * Declares the three operations on an xprovider application session: create it for a presence id
 * and event, set its expiration, and invalidate it. The session is typed as Object, so
 * implementers return and accept it without a shared type.
 */
package com.ibm.wkplc.presence.xprovider;

public interface SipXProvider {
    /**
     * 
     * createXProviderApplicationSession 
     * @param presenceId
     * @return
     */
    Object createXProviderApplicationSession(String presenceId , String presenceEvent, boolean isManagingServer);
    /**
     * 
     * setXProviderApplicationSessionExpiration 
     * @param xProviderAppSession
     * @param expires
     */
    void setXProviderApplicationSessionExpiration(Object xProviderAppSession, int expires);
    /**
     * 
     * invalidateXProviderApplicationSession 
     * @param xProviderAppSession
     */
    void invalidateXProviderApplicationSession(Object xProviderAppSession);

}
