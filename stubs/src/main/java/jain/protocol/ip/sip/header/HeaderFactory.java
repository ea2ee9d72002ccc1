/*
 * Stand-in for jain.protocol.ip.sip.header.HeaderFactory of the JAIN SIP 1.0 API, which the SIP
 * container ships: builds headers from their parts or parses them from text.
 */
package jain.protocol.ip.sip.header;

import jain.protocol.ip.sip.SipParseException;

public interface HeaderFactory {

    Header createHeader(String name, String value) throws SipParseException;

    ContentTypeHeader createContentTypeHeader(String type, String subType) throws SipParseException;
}
