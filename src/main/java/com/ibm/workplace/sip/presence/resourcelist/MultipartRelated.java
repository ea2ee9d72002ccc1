package com.ibm.workplace.sip.presence.resourcelist;

import com.ibm.ws.jain.protocol.ip.sip.header.HeaderFactoryImpl;

import jain.protocol.ip.sip.SipParseException;
import jain.protocol.ip.sip.header.ContentTypeHeader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** helper class representing content of
 * multipart/related MIME multipart.
 *
 *
 */

public class MultipartRelated extends BodyPart
{
    /* static fields for parsing */
    static final String MULTIPART = "Multipart";
    static final String RELATED = "Related";
    static final String MULTIPART_RELATED = MULTIPART + '/' + RELATED;
    static final String BOUNDARY = "boundary";
    static final String START = "start";
    static final String START_INFO = "start-info";
    static final String TYPE = "type";
    /*content type and subtype of multipart/related MIME */
    public static final String CONTENT_TYPE = MULTIPART;
    public static final String CONTENT_SUBTYPE = RELATED;

    protected Map m_bodyParts = new HashMap(16);
    protected String m_rootType;
    protected String m_rootCid;
    protected String m_rootInfo;
    protected String m_boundary;
    /**
     * This counter is static and shared by all instances. Each construction consumes two values.
     */
    static int c_counter = 1;
    private ContentTypeHeader m_contentTypeHdr;

    /**
     * Constructor.  A boundary string is generated from a counter.
     *
     * @param rootContentType is of root part
     */
    public MultipartRelated(String rootContentType) {
        this(rootContentType,null);
    }

    /**
     * Constructor.
     *
     * @param rootContentType is of root part
     * @param boundary a boundary string.
     */
    public MultipartRelated(String rootContentType, String boundary) {
        // The first counter value forms the generated Content-ID and the second the default
        // boundary. Starting at 1, the first instance gets Content-ID Multipart1 and boundary
        // boundary-2.
        super(new StringBuffer().append(CONTENT_TYPE).append(c_counter++).toString(),
          new StringBuffer().append(CONTENT_TYPE).append('/').append(CONTENT_SUBTYPE).toString());
        // The counter is consumed even when a boundary is supplied, so later generated ids still
        // differ.
        m_boundary =
          new StringBuffer().append("boundary-").append(c_counter++).toString();
        m_rootType = rootContentType;

        if (boundary != null)
            m_boundary = boundary;
        // The boundary and root type must be assigned before this call, because the header
        // parameters are built from them.
        m_contentTypeHdr = createContentTypeHeader();
        // The header is stored under its own name. Where that name is Content-Type, this replaces
        // the bare Multipart/Related value stored by the superclass constructor.
        addHeader(m_contentTypeHdr.getName(),m_contentTypeHdr.getValue());
    }

    /**
     * add a new body part to the multipart list.
     * All multiparts should be added to the message.
     * When adding the first body part to the list, set Content-Id of this part as root.
     * @param part a new multipart
     */
    public void addBodyPart(BodyPart part) {

        //set root part identifier if it hasn't been set
        if ((m_rootCid == null) && m_bodyParts.isEmpty()) {
            // The first part added becomes root only when no start Content-ID is set yet. The
            // parser applies the start parameter before adding parts, so that value takes
            // precedence.
            setRootCid(part.getContentId());
        }
        // Parts are keyed by Content-ID, so a later part with the same id replaces the earlier
        // one.
        m_bodyParts.put(part.getContentId(),
          part);
    }

    /**
     * remove a body part from the multipart list.
     *
     * @return the removed multipart, null if it doesn't exist
     */
    public BodyPart removeBodyPart(String contentId) {
        BodyPart ret = null;
        Object o;
        if ((o = m_bodyParts.remove(contentId)) != null)  {
            ret = (BodyPart)o;
        }
        return ret;
    }

    /**
     * get a body part of previously added one.
     *
     * @return multipart
     */
    public BodyPart getBodyPart(String contentId)
    {
        return (BodyPart)m_bodyParts.get(contentId);
    }

    /**
      * get a root body part
      *
      * @return multipart
      */
    public BodyPart getRootBodyPart()
    {
        if (m_rootCid != null) {
            return getBodyPart(m_rootCid);
        }
        return null;
    }

    /**
     * set a root Content-Id
     *
     * @param rootCid
     */
    public void setRootCid(String rootCid) {
        try {
            // m_rootCid is assigned only after the header accepts the value, so it keeps the old
            // value when the header update fails and the error is only printed. The header is
            // re-added so the stored Content-Type text carries the new start parameter.
            m_contentTypeHdr.setParameter(START,rootCid);
            m_rootCid = rootCid;
            addHeader(m_contentTypeHdr.getName(), m_contentTypeHdr.getValue());
        }
        catch (SipParseException e) {
            e.printStackTrace();
        }
    }
    /**
     * set a root start-info parameter
     *
     * @param rootInfo
     */
    public void setRootInfo(String rootInfo) {
        m_rootInfo = rootInfo;
        try {
            // As with setRootCid, the field keeps the new value even if the header update fails.
            m_contentTypeHdr.setParameter(START_INFO,m_rootInfo);
            addHeader(m_contentTypeHdr.getName(), m_contentTypeHdr.getValue());
        }
        catch (SipParseException e) {
            e.printStackTrace();
        }
    }
    /**
      * return a value of Content-Id header for rool body part
      *
      * @return Content-Id
      */
    public String getRootCid() {
        return m_rootCid;
    }
    /**
     * get a value of start-info parameter for rool body part
     *
     * @return start-info
     */
    public String getRootInfo() {
        return m_rootInfo;
    }
    /**
      * return the content type of the root body part
      *
      * @return type parameter
      */
    public String getRootContentType() {
        return m_rootType;
    }
    /**
      * get a value of boundary parameter of Content-Type header
      *
      * @return boundary
      */
    public String getBoundary() {
        return m_boundary;
    }
    /**
     * return a formatted multipart.  Every body part in multipart can have different headers and parameters.
     * e.g.,
     * MIME-Version: 1.0
     * Content-Type: Multipart/Related; type="application/smil";
     * boundary="simple boundary"
     *
     * --simple boundary
     *
     * Content-Type: application/smil
     * Content-ID:<0001>
     *
     * @return a string representation of multipart
     */
    public String getContent()
    {
        BodyPart bodyPart;
        StringBuffer ret = new StringBuffer(16);

        //write a boundary
        ret.append(new StringBuffer().append("--").append(m_boundary).toString());
        ret.append("\r\n");

        //write first (root) body part
        bodyPart = getRootBodyPart();
        if (bodyPart != null)
            appendPart(ret,bodyPart);

        //write other body parts
        Iterator iter = m_bodyParts.values().iterator();
        while (iter.hasNext()) {
            bodyPart = (BodyPart)iter.next();
            // The root is skipped here by Content-ID so it is not written twice. The other parts
            // follow in HashMap order.
            if (bodyPart.getContentId().equals(m_rootCid)) {
                continue;
            }
            appendPart(ret,bodyPart);
        }
        // the last delimiter closes the multipart: --boundary-2 becomes --boundary-2--
        ret.replace(ret.length() - 2, ret.length(), "--");
        return ret.toString();
    }

    // create content type header
    ContentTypeHeader createContentTypeHeader() {
        ContentTypeHeader hdr;
        try {
            // Returns null if the factory rejects a value. During construction the start and
            // start-info fields are still null, so only boundary and type are set.
            hdr = new HeaderFactoryImpl().createContentTypeHeader(CONTENT_TYPE,CONTENT_SUBTYPE);
            hdr.setParameter(BOUNDARY,m_boundary);
            hdr.setParameter(TYPE,m_rootType);
            if (m_rootCid != null)
                hdr.setParameter(START,m_rootCid);
            if (m_rootInfo != null)
                hdr.setParameter(START_INFO,m_rootInfo);
        }
        catch (SipParseException e) {
            hdr = null;
            e.printStackTrace();
        }
        return hdr;
    }

    // write body part in multipart/related format to string buffer
    void appendPart(StringBuffer buf, BodyPart part) {
        buf.append(part.toString());
        buf.append("\r\n");
        // Each part is followed by CRLF and a delimiter line, which is the boundary prefixed with
        // two hyphens. For example, boundary-2 gives --boundary-2.
        buf.append(new StringBuffer().append("--").append(m_boundary).toString());
        buf.append("\r\n");
    }
}
