/*
 * Stand-in for jain.protocol.ip.sip.header.ContentTypeHeader of the JAIN SIP 1.0 API, which the
 * SIP container ships: a Content-Type header, type/subtype and parameters.
 */
package jain.protocol.ip.sip.header;

public interface ContentTypeHeader extends ParametersHeader {

    String getContentType();

    String getContentSubType();
}
