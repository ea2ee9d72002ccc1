/*
 * Stand-in for jain.protocol.ip.sip.header.ParametersHeader of the JAIN SIP 1.0 API, which the
 * SIP container ships: a header with ;-separated name=value parameters.
 */
package jain.protocol.ip.sip.header;

import jain.protocol.ip.sip.SipParseException;

public interface ParametersHeader extends Header {

    /** The parameter's value, the name matched ignoring case; null if absent. */
    String getParameter(String name);

    /** Sets or replaces the parameter, the name matched ignoring case. */
    void setParameter(String name, String value) throws SipParseException;
}
