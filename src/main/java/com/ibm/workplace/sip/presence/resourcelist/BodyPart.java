package com.ibm.workplace.sip.presence.resourcelist;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * helper class representing content of a body part in MIME multipart message.
 *
 */

public class BodyPart
{
    /* Content id header name */
    public static final String CONTENT_ID_HDR = "Content-ID";
    /* Content type header name */
    public static final String CONTENT_TYPE_HDR = "Content-Type";
    /**
     * Headers keep one value per name, keyed by the exact, case-sensitive name. HashMap gives no
     * stable order when they are written out in toString.
     */
    protected Map m_headers = new HashMap(16);
    private String m_content;

    /**
     * Constructor.
     *
     * @param contentId a value of Content-ID header
     * @param contentType a value of Content-Type header
     */
    public BodyPart(String contentId, String contentType) {
        this(contentId, contentType, null);
    }

    /**
     * Constructor.
     *
     * @param contentId a value of Content-ID header
     * @param contentType a value of Content-Type header
     * @param content a part content
     */
    public BodyPart(String contentId, String contentType, String content) {
        // The content is stored first, then the two mandatory headers. A null id or type is still
        // stored, as a header with a null value.
        m_content = content;
        addHeader(CONTENT_ID_HDR, contentId);
        addHeader(CONTENT_TYPE_HDR, contentType);
    }

    /**
     * add a new header to the multipart headers list.
     * If the header already exists, it's old value will be replaced with new one.
     *
     * @param name header name
     * @param value header value
     */
    public void addHeader(String name, String value) {
        // A value already stored under the same name is replaced. Subclasses rely on this to
        // overwrite the Content-Type set by the constructor.
        m_headers.put(name, value);
    }

    /**
     * get a value of previously added header.
     * The values of mandatory headers are set in multipart constructor.
     *
     * @return value of a header
     */
    public String getHeader(String name) {
        return (String)m_headers.get(name);
    }

    /**
     * remove a header from multipart headers list.
     *
     * @return the removed header value, null if it doesn't exist
     */
    public String removeHeader(String name) {
        String ret = null;
        Object o;
        if ((o = m_headers.remove(name)) != null) {
            ret = (String)o;
        }
        return ret;
    }

    /**
     * get a value of Content-Id header
     *
     * @return value of a header
     */
    public String getContentId() {
        return getHeader(CONTENT_ID_HDR);
    }

    /**
     * get a value of Content-Type header
     *
     * @return value of a header
     */
    public String getContentType() {
        return getHeader(CONTENT_TYPE_HDR);
    }

    /**
     * get a part content
     *
     * @return a part content
     */
    public String getContent() {
        return m_content;
    }

    /**
     * set a part content
     *
     * @param content
     */
    public void setContent(String content) {
        m_content = content;
    }

    /**
     * return a formatted multipart.
     * Every multipart can have different headers and parameters and content.
     * e.g.,
     * --
     * Content-Type: application/smil
     * Content-ID:<0001>
     *
     * @return a string representation of multipart
     */
    public String toString()
    {
        // Each header is written as a "Name: value" line ending in CRLF, followed by a blank CRLF
        // line and then getContent(). A subclass that overrides getContent changes what follows
        // the headers here. A null content is written as the text null.
        StringBuffer buff = new StringBuffer(16);
        Map.Entry entry;

        //write headers
        for (Iterator i = m_headers.entrySet().iterator(); i.hasNext(); ) {
            entry = (Map.Entry)i.next();
            buff.append((String)entry.getKey());
            buff.append(':');
            buff.append(' ');
            buff.append((String)entry.getValue());
            buff.append("\r\n");
        }
        // This empty line separates the headers from the content.
        buff.append("\r\n");

        //write content
        buff.append(getContent());

        return buff.toString();
    }
}
