/*
 * Stand-in for com.ibm.ws.jain.protocol.ip.sip.header.HeaderFactoryImpl, the SIP container's
 * header factory. It knows the one header its callers make, Content-Type: it parses
 * "type/subtype; name=value; name="quoted value"" (parameter names matched ignoring case, quoted
 * values unquoted) and writes the header's value back as text, quoting values that are not tokens.
 */
package com.ibm.ws.jain.protocol.ip.sip.header;

import jain.protocol.ip.sip.SipParseException;
import jain.protocol.ip.sip.header.ContentTypeHeader;
import jain.protocol.ip.sip.header.Header;
import jain.protocol.ip.sip.header.HeaderFactory;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Only Content-Type is built here, and any other header name fails with SipParseException. A SIP
 * container's header factory makes the other standard SIP headers as well.
 */
public class HeaderFactoryImpl implements HeaderFactory {

    public Header createHeader(String name, String value) throws SipParseException {
        if (!ContentType.NAME.equalsIgnoreCase(name.trim())) {
            throw new SipParseException("Unknown header: " + name);
        }
        int semi = value.indexOf(';');
        String media = semi < 0 ? value : value.substring(0, semi);
        int slash = media.indexOf('/');
        if (slash < 0) {
            throw new SipParseException("No subtype in Content-Type: " + value);
        }
        ContentTypeHeader header = createContentTypeHeader(media.substring(0, slash).trim(),
                media.substring(slash + 1).trim());
        int pos = semi < 0 ? value.length() : semi + 1;
        while (pos < value.length()) {
            int eq = value.indexOf('=', pos);
            int next = value.indexOf(';', pos);
            if (eq < 0 || (next >= 0 && next < eq)) {
                throw new SipParseException("Parameter without value in Content-Type: " + value);
            }
            String param = value.substring(pos, eq).trim();
            String rest = value.substring(eq + 1).trim();
            int restStart = value.length() - rest.length();
            String paramValue;
            // A quoted value ends at its first double quote. A backslash-escaped quote, which RFC
            // 3261 allows inside a quoted string, is not read as an escape here.
            if (rest.startsWith("\"")) {
                int close = value.indexOf('"', restStart + 1);
                if (close < 0) {
                    throw new SipParseException("Unclosed quote in Content-Type: " + value);
                }
                paramValue = value.substring(restStart + 1, close);
                next = value.indexOf(';', close);
            } else {
                paramValue = value.substring(restStart, next < 0 ? value.length() : next).trim();
            }
            header.setParameter(param, paramValue);
            pos = next < 0 ? value.length() : next + 1;
        }
        return header;
    }

    public ContentTypeHeader createContentTypeHeader(String type, String subType) throws SipParseException {
        if (type.length() == 0 || subType.length() == 0) {
            throw new SipParseException("Empty type or subtype in Content-Type: " + type + '/' + subType);
        }
        return new ContentType(type, subType);
    }

    /** A Content-Type header; parameters keep their order and the spelling first given. */
    static class ContentType implements ContentTypeHeader {
        static final String NAME = "Content-Type";

        private final String m_type;
        private final String m_subType;
        // lower-cased name -> {name, value}
        private final Map m_params = new LinkedHashMap();

        ContentType(String type, String subType) {
            m_type = type;
            m_subType = subType;
        }

        public String getName() {
            return NAME;
        }

        public String getContentType() {
            return m_type;
        }

        public String getContentSubType() {
            return m_subType;
        }

        public String getParameter(String name) {
            String[] param = (String[])m_params.get(name.toLowerCase());
            return param == null ? null : param[1];
        }

        public void setParameter(String name, String value) throws SipParseException {
            if (name.length() == 0 || value == null) {
                throw new SipParseException("Bad Content-Type parameter: " + name + '=' + value);
            }
            String[] param = (String[])m_params.get(name.toLowerCase());
            m_params.put(name.toLowerCase(), new String[] {param == null ? name : param[0], value});
        }

        public String getValue() {
            StringBuffer buf = new StringBuffer().append(m_type).append('/').append(m_subType);
            for (Iterator i = m_params.values().iterator(); i.hasNext(); ) {
                String[] param = (String[])i.next();
                buf.append("; ").append(param[0]).append('=');
                if (isToken(param[1])) {
                    buf.append(param[1]);
                } else {
                    buf.append('"').append(param[1]).append('"');
                }
            }
            return buf.toString();
        }

        // RFC 3261 token: alphanumerics and -.!%*_+`'~
        private static boolean isToken(String s) {
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (!(Character.isLetterOrDigit(c) && c < 128) && "-.!%*_+`'~".indexOf(c) < 0) {
                    return false;
                }
            }
            return s.length() > 0;
        }
    }
}
