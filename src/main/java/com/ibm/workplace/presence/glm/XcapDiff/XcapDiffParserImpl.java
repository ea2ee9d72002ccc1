/*
 * Reads an xcap-diff XML string with SAX, using this object as its own content handler.
 * startElement records xcap-root from the xcap-diff element, and doc-selector plus both etags from
 * the document element. It throws XcapDiffParseException when a required attribute is missing.
 * parse reports the outcome only as a boolean, and the getters hold meaningful values only after
 * it returns true. The fields persist across calls to parse, and a later document element
 * overwrites earlier values.
 */
package com.ibm.workplace.presence.glm.XcapDiff;

import java.io.IOException;
import java.io.StringReader;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * XcapDiffParser parser inplementation.
 * Only one document inside the XcapDiff document is expected.
 */
public class XcapDiffParserImpl extends DefaultHandler
    implements XcapDiffParser
{

    private static final Logger _logger = Logger.getLogger(XcapDiffParserImpl.class
                    .getName());

    public XcapDiffParserImpl()
    {
        super();
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.workplace.presence.glm.XcapDiff.XcapDiffParser#parse(java.lang.String)
     */
    public boolean parse(String xcapDiff)
    {
        try
        {

            XMLReader xr = XMLReaderFactory.createXMLReader();
            disableExternalEntities(xr);
            xr.setContentHandler(this);
            // Parsing runs synchronously, so the callbacks below fill the fields before this
            // returns; an XcapDiffParseException from startElement surfaces here as a
            // SAXException.
            xr.parse(new InputSource(new StringReader(xcapDiff)));

            return true;
        }
        catch (SAXException e)
        {
            // Every catch logs only at FINE and returns false, so callers learn of a failure only
            // through the return value.
            if (_logger.isLoggable(Level.FINE))
            {
                _logger.log(Level.FINE, "Can not pasre a given xml, exception: {0}", e.getMessage());
            }
            return false;
        }
        catch (IOException e)
        {
            if (_logger.isLoggable(Level.FINE))
            {
                _logger.log(Level.FINE, "Can not pasre a given xml, exception: {0}", e.getMessage());
            }
            return false;
        }
        catch (Exception e)
        {
            // A null xcapDiff fails in the StringReader constructor with a NullPointerException
            // and ends up here.
            if (_logger.isLoggable(Level.FINE))
            {
                _logger.log(Level.FINE, "Can not pasre a given xml, exception: {0}", e.getMessage());
            }
            return false;
        }
    }

    /**
     * Turns off resolving of external entities where the parser supports it.
     */
    private static void disableExternalEntities(XMLReader xr)
    {
        // Each feature is set in its own try, so a reader that rejects the first still gets the
        // second; a rejected feature keeps the reader's default.
        try
        {
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
        }
        catch (SAXException e)
        {
            // feature not supported by this parser
        }
        try
        {
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch (SAXException e)
        {
            // feature not supported by this parser
        }
    }

    // ---------------------------------------------
    // DefaultHandler methods implementation
    // ---------------------------------------------
    /*
     * (non-Javadoc)
     * 
     * @see org.xml.sax.helpers.DefaultHandler#startDocument()
     */
    public void startDocument() throws SAXException
    {
        super.startDocument();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String,
     * java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    public void startElement(String uri, String localName, String qName, Attributes attributes)
                    throws SAXException
    {
        super.startElement(uri, localName, qName, attributes);

        // Matching uses qName, the name as written including any prefix, so only unprefixed
        // elements are recognized.
        if (qName.equals("xcap-diff"))
        {
            _xcapRoot = attributes.getValue("xcap-root");
            if (_xcapRoot == null)
            {
                // Throwing aborts the whole parse, and parse then returns false.
                throw new XcapDiffParseException(
                        "Missing required \"xcap-root\" attribute in \"xcap-diff\" element");
            }
        }
        else if (qName.equals("document"))
        {
            _docSelector = attributes.getValue("doc-selector");
            if (_docSelector == null)
            {
                throw new XcapDiffParseException(
                        "Missing required \"doc-selector\" attribute in \"document\" element.");
            }
            
            // Either etag may be absent and is then null; getDocumentState reads these nulls as
            // deleted or created.
            _newEtag = attributes.getValue("new-etag");
            _previousEtag = attributes.getValue("previous-etag");
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException
    {
        super.endElement(namespaceURI, localName, qName);

    }

    // ---------------------------------------------
    // Other public methods
    // ---------------------------------------------
    public int getDocumentState()
    {
        // For example, a missing new-etag gives DOC_DELETED whatever previous-etag is. New "a"
        // with no previous gives DOC_CREATED, "a" and "a" give DOC_UNCHANGED, and "a" and "b" give
        // DOC_CHANGED. Before any document element both etags are null, which yields DOC_DELETED.
        if (_newEtag == null)
        {
            return DOC_DELETED;
        }
        else if (_previousEtag == null)
        {
            return DOC_CREATED;
        }
        else if (_newEtag.equals(_previousEtag))
        {
            return DOC_UNCHANGED;
        }
        else
        {
            return DOC_CHANGED;
        }
    }

    /**
     * Null until a document element has been parsed.
     */
    public String getDocSelector()
    {
        return _docSelector;
    }

    /**
     * Null until an xcap-diff element has been parsed.
     */
    public String getXcapRoot()
    {
        return _xcapRoot;
    }

    // ---------------------------------------------
    // Private members
    // ---------------------------------------------
    private String _xcapRoot = null;
    private String _docSelector = null;
    private String _newEtag = null;
    private String _previousEtag = null;
}
