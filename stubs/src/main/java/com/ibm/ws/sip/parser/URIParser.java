/*
 * Stand-in for com.ibm.ws.sip.parser.URIParser, the SIP container's URI parser. It reads
 * "scheme:rest" (the scheme as RFC 3986 spells it, the rest not empty); toString of the result
 * gives the text back. Text without a scheme is a SipParseException.
 */
package com.ibm.ws.sip.parser;

import jain.protocol.ip.sip.SipParseException;
import jain.protocol.ip.sip.address.URI;

public class URIParser {

    public URI parse(String text) throws SipParseException {
        final String uri = text.trim();
        int colon = uri.indexOf(':');
        if (colon <= 0 || colon == uri.length() - 1 || !Character.isLetter(uri.charAt(0))) {
            throw new SipParseException("No scheme in URI: " + text);
        }
        for (int i = 1; i < colon; i++) {
            char c = uri.charAt(i);
            if (!Character.isLetterOrDigit(c) && "+-.".indexOf(c) < 0) {
                throw new SipParseException("Bad scheme in URI: " + text);
            }
        }
        return new URI() {
            public String toString() {
                return uri;
            }

            public boolean equals(Object other) {
                return other instanceof URI && uri.equals(other.toString());
            }

            public int hashCode() {
                return uri.hashCode();
            }
        };
    }
}
