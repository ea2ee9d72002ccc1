package com.ibm.workplace.presence.charging;

import javax.servlet.sip.SipServletMessage;

/**
 * Implemented by a no-op variant and by one writing database usage records, which needs
 * initChargingUtility to succeed before reportChargeableInformation.
 */
public interface SipChargingInterface {
    
    /**
     * Initializes the charging utility.
     *
     * @return true if initialization succeeded
     */
    public boolean initChargingUtility() ;

    /**
     * Terminates the charging utility.
     */
    public void terminateChargingUtility() ;
        
    /**
     * Reports chargeable information for the given message.
     *
     * @return true if the information was reported
     */
    public boolean reportChargeableInformation(SipServletMessage req, int status);
}
