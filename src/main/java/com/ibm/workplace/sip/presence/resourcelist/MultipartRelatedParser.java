package com.ibm.workplace.sip.presence.resourcelist;

import com.ibm.ws.jain.protocol.ip.sip.header.HeaderFactoryImpl;

import jain.protocol.ip.sip.SipParseException;
import jain.protocol.ip.sip.header.ContentTypeHeader;
import jain.protocol.ip.sip.header.HeaderFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** parser parses MIME multipart/related content.
 * As multipart returned as single blob by SIP stack,
 * the parser parses content of blob only.
 *
 *
 */
public class MultipartRelatedParser
{
    /* static fields for parsing */
    static final String BOUNDARY_PREFIX = "--";
    static final String MULTIPART = "Multipart";
    static final String RELATED = "Related";
    static final String MULTIPART_RELATED = MULTIPART + '/' + RELATED;
    static final String BOUNDARY = "boundary";
    static final String START = "start";
    static final String START_INFO = "start-info";
    static final String TYPE = "type";
    static final String APPLICATION = "application";
    static final String CPIM = "cpim-pidf+xml";
    static final String RLMI = "rlmi+xml";
    static final String CONTENT_TYPE = "Content-Type";
    static final String CONTENT_ID = "Content-ID";
    private static MultipartRelatedParser m_instance = null;

    //singleton
    protected MultipartRelatedParser() {
    }

    /**
     * The instance is created on the first call. The parser keeps no per-parse state in fields, so
     * one instance serves every call.
     */
    public static MultipartRelatedParser getInstance() {
        if (m_instance == null) {
            m_instance = new MultipartRelatedParser();
        }
        return m_instance;
    }

    /**
     * parse multipart-related content. "type", "boundary" and "start" parameters (if exist)
     * from content type parameter are verified. This method called more once for nested multipart/related
     *
     * @param conTypeValue content type header value
     * @param content string containing lines separated by CRLF
     * @return representation of multipart/related content
     * @exception MultipartParseException if parsing fails
     */
    public MultipartRelated parseMultipartRelated(String conTypeValue, String content) throws MultipartParseException {
        MultipartRelated ret;
        ContentTypeHeader ctHdr;
        HeaderFactory factory = new HeaderFactoryImpl();
        try {
            ctHdr = (ContentTypeHeader)factory.createHeader(CONTENT_TYPE,conTypeValue);
        }
        catch (SipParseException e) {
            throw new MultipartParseException(e.getMessage(),e);
        }

        // The type and boundary parameters are required. The start and start-info parameters are
        // optional and applied only when present.
        String rootType = ctHdr.getParameter(TYPE);
        String boundary = ctHdr.getParameter(BOUNDARY);
        String rootCid = ctHdr.getParameter(START);
        String rootInfo = ctHdr.getParameter(START_INFO);

        if ((rootType != null) && (boundary != null)) {
            ret = new MultipartRelated(rootType,boundary);
        }
        else {
            throw new MultipartParseException("Missing boundary or start type in content type header");
        }

        // The root is set before any part is added, which stops the first added part from becoming
        // root.
        if (rootCid != null) {
            ret.setRootCid(rootCid);
        }

        if (rootInfo != null) {
            ret.setRootInfo(rootInfo);
        }

        int openBoundaryIndex = 0;
        int closeBoundaryIndex = 0;
        String bodyPart;

        // Parts are located by this delimiter. For example, boundary=abc gives --abc.
        String bound = new StringBuffer().append(BOUNDARY_PREFIX).append(boundary).toString();
        // Each pass takes the text from the line after one delimiter up to the start of the next
        // delimiter, so the next pass searches on from that delimiter. The loop stops when no
        // further delimiter follows. Text before the first delimiter and after the last one is
        // ignored.
        while (closeBoundaryIndex < content.length()) {
            openBoundaryIndex = content.indexOf(bound, closeBoundaryIndex);
            if (openBoundaryIndex == -1) {
                break;
            }
            openBoundaryIndex = content.indexOf('\n', openBoundaryIndex );
            if (openBoundaryIndex == -1) {
                break;
            }
            // Step past the newline so the part starts on the line after the delimiter.
            openBoundaryIndex++;
            closeBoundaryIndex = content.indexOf(bound, openBoundaryIndex);
            if ( closeBoundaryIndex == -1 ) {
                break;
            }
            // The part text keeps the CRLF that precedes the next delimiter.
            bodyPart = content.substring(openBoundaryIndex, closeBoundaryIndex);
            ret.addBodyPart(parseBodyPart(bodyPart));
        }
        return ret;
    }
    /*
     * spec:
     *     body part = 1*(header CRLF) CRLF
     *         content
     *
     * example:
     * --simple boundary
     *
     * Content-Type: application/smil
     * Content-ID:<0001>
     *
     * <smil>
     * ...
     * </smil>
     *
     */

    /**
       * parse a body part; nested multipart/related content is parsed recursively.
       * Mandatory headers, Content-Type and Content-ID are verified.
       *
       * @param body body part string
       * @return representation of the body part
       * @exception MultipartParseException if parsing fails
       */
    public BodyPart parseBodyPart(String body) throws MultipartParseException {
        int startIndex = 0;
        String content;
        String line = "";
        BodyPart part;
        ContentTypeHeader ctHdr;
        HeaderFactory hdrFactory = new HeaderFactoryImpl();
        Map headersMap = new HashMap(16);

        // skip leading empty lines
        do {
            line = readLine(body, startIndex);
            // Adds 2 for the CRLF that readLine strips. On a final line with no CRLF this passes
            // body.length().
            startIndex += (line.length()+2);
        } while (line.equals("") && (startIndex < body.length()));

        //read header lines
        while (!line.equals("") && (startIndex < body.length()))
        {
            int colonIndex = line.indexOf(':');
            if (colonIndex == -1) {
                throw new MultipartParseException("Malformed header line in body part");
            }
            String name = line. substring(0, colonIndex). trim();
            String value = line. substring(colonIndex + 1). trim();

            // A repeated header name keeps its last value. Names are matched case-sensitively in
            // the lookups below.
            headersMap.put(name,value);
            line = readLine(body,startIndex);
            startIndex += (line.length()+2);
        }

        // validate mandatory headers and parse values
        String conTypeValue;
        // Both lookups need the exact names Content-Type and Content-ID.
        if ((conTypeValue = (String)headersMap.get(CONTENT_TYPE)) == null) {
            throw new MultipartParseException("No content type header in body part");
        }
        if (headersMap.containsKey(CONTENT_ID) == false) {
            throw new MultipartParseException("No content id header in body part");
        }
        // Math.min keeps substring in range when the index has run past the end, which gives empty
        // content.
        content = body.substring(Math.min(startIndex, body.length()));
        try {
            ctHdr = (ContentTypeHeader)hdrFactory.createHeader(CONTENT_TYPE,conTypeValue);
        }
        catch (SipParseException e) {
            throw new MultipartParseException(e.getMessage(),e);
        }
        String contentType = new StringBuffer().append(ctHdr.getContentType()).append('/').append(ctHdr.getContentSubType()).toString();
        // The comparison ignores case. On a match the content is parsed recursively as a
        // nested multipart/related.
        if (contentType.equalsIgnoreCase(MULTIPART_RELATED)) {
            part = parseMultipartRelated(ctHdr.getValue(),content);
        }
        else {
            String contentId = (String)headersMap.get(CONTENT_ID);
            part = new BodyPart(contentId,ctHdr.getValue(),content);
        }

        //add other headers to body part
        for (Iterator i = headersMap.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry entry = (Map.Entry)i.next();
            part.addHeader((String)entry.getKey(),(String)entry.getValue());
        }

        return part;
    }
    //read lines from string. Line can be expanded to multiple
    //lines with CRLF followed by linear white space.
    public String readLine(String content, int startIndex) {
        // At or past the end the result is empty, which ends the loops in parseBodyPart.
        if (startIndex >= content.length()) {
            return "";
        }
        int endlIndex = content.length();
        char next;
        for (int ctr = startIndex; ctr < content.length();) {
            endlIndex = content.indexOf("\r\n",ctr);
            if (endlIndex == -1) {
                // With no CRLF left, the line runs to the end of the string.
                endlIndex = content.length();
                break;
            }
            next = (endlIndex+2 < content.length()) ? content.charAt(endlIndex+2) : '\r';
            if ((next == ' ') || (next == '\t')) {
                ctr = endlIndex+1;
            }
            else {
                break;
            }
        }
        return content.substring(startIndex, endlIndex);
    }

}
