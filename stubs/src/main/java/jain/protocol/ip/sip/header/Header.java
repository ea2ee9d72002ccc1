/*
 * Stand-in for jain.protocol.ip.sip.header.Header of the JAIN SIP 1.0 API, which the SIP
 * container ships: a header's name and its value as text.
 */
package jain.protocol.ip.sip.header;

public interface Header {

    String getName();

    String getValue();
}
