/*
 * Stand-in for jain.protocol.ip.sip.SipParseException of the JAIN SIP 1.0 API, which the SIP
 * container ships: the checked exception its parsers throw for text they cannot read.
 */
package jain.protocol.ip.sip;

public class SipParseException extends Exception {

    public SipParseException(String message) {
        super(message);
    }
}
