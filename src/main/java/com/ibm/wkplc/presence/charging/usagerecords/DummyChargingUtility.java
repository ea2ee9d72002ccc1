package com.ibm.wkplc.presence.charging.usagerecords;

import com.ibm.workplace.presence.charging.SipChargingInterface;

import javax.servlet.sip.SipServletMessage;

/**
 * No-op charging: init and report always return false, and terminate does nothing.
 */
public class DummyChargingUtility implements SipChargingInterface {
    
    public boolean initChargingUtility() {
        return false;
    }

    public void terminateChargingUtility() { }
        
    public boolean reportChargeableInformation(SipServletMessage req, int status) {
        return false;
    }

}
