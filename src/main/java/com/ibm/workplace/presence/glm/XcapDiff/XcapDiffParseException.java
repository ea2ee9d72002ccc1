package com.ibm.workplace.presence.glm.XcapDiff;

import org.xml.sax.SAXException;

/**
 * This exception class extends <code>org.xml.sax.SAXException</code> and is thrown if a xcap-diff document does not
 * have all required attributes.
 * 
 */
public class XcapDiffParseException extends SAXException
{
    /**
     * This is a SAXException, so when startElement throws it the parse stops and
     * XcapDiffParserImpl.parse returns false.
     */
    public XcapDiffParseException()
    {
        super();
    }
    
    public XcapDiffParseException(String message)
    {
        super(message);
    }
    
    public XcapDiffParseException(Exception e)
    {
        super(e);
    }
    
    public XcapDiffParseException(String message, Exception e)
    {
        super(message, e);
    }
}
