package com.ibm.wkplc.presence.xprovider;

/**
 * Application sessions are passed as plain Object, so this interface names no SIP session type.
 */
public interface SipXProvider {
    /**
     * 
     * createXProviderApplicationSession 
     * @param xProviderName
     * @return
     */
    Object createXProviderApplicationSession(String xProviderName , String factory, boolean notInSipContainer);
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
