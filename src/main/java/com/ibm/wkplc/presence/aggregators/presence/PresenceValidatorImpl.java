/*
 * Checks presence segments by parsing each segment's content with a single SAX reader that reports
 * back to this handler. The constructor builds the reader with external entity and DTD loading
 * turned off where the parser supports it. startElement records pidf tuple ids in a set shared by
 * all segments of one call and throws on a repeat. validateSegments maps any failure to false and
 * clears the set afterwards.
 */
package com.ibm.wkplc.presence.aggregators.presence;

import com.ibm.wkplc.presence.util.logging.PresenceLogging;
import com.ibm.workplace.presence.api.datamodel.PresentityData;

import java.io.IOException;
import java.io.StringReader;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Validates presence segments: the segments must be parsable XML and must not
 * contain two tuples with the same id.
 */
public class PresenceValidatorImpl extends DefaultHandler implements PresenceValidator {

    // For logging
    private final static Logger _logger = Logger.getLogger(PresenceValidatorImpl.class.getName());

    private final static String CLASS_NAME = PresenceValidatorImpl.class.getName();

    private final static String PRESENCE_URI = "urn:ietf:params:xml:ns:pidf"; //$NON-NLS-1$

    /**
     * Tuple ids seen so far in the current validateSegments call. The set is not reset between
     * segments, so an id repeated in two different segments also fails.
     */
    private Set _ids = new HashSet();

    /**
     * Stays null when no SAX driver can be created, and validateSegments then throws instead of
     * validating.
     */
    private XMLReader xr = null;

    public PresenceValidatorImpl() {
        super();
        try {
            xr = XMLReaderFactory.createXMLReader();
        } catch ( SAXException e ) {
            if ( _logger.isLoggable(Level.FINE) ) {
                _logger.log(Level.FINE, "Can not create XMLReader !! ", e.getMessage()); //$NON-NLS-1$ 
            }
        }
        if ( xr != null ) {
            disableExternalEntities(xr);
        }
    }

    /**
     * Turns off resolving of external entities and DTDs, features the parser
     * does not know are skipped
     */
    private static void disableExternalEntities(XMLReader reader) {
        String[] features = {
                "http://xml.org/sax/features/external-general-entities", //$NON-NLS-1$
                "http://xml.org/sax/features/external-parameter-entities", //$NON-NLS-1$
                "http://apache.org/xml/features/nonvalidating/load-external-dtd" }; //$NON-NLS-1$
        for ( int i = 0; i < features.length; i++ ) {
            try {
                // An unknown or unsupported feature raises a SAXException subclass, which is
                // caught here so the remaining features still get set.
                reader.setFeature(features[i], false);
            } catch ( SAXException e ) {
                // feature not supported by this parser
            }
        }
    }

    public boolean validateSegments(Collection segments) {
        try {
            if ( xr == null ) {
                throw new RuntimeException(
                        "Can not create XML Reader ! check 'org.xml.sax.driver' system property"); //$NON-NLS-1$
            }
            /*
             * Iterate over the collection of segments, the contents would be the inputs
             */
            xr.setContentHandler(this);
            Iterator iter = segments.iterator();
            while ( iter.hasNext() ) {
                PresentityData element = (PresentityData) iter.next();
                // Each segment is parsed as its own document, and the first failure leaves the
                // loop, so later segments are not parsed. An empty collection skips the loop and
                // yields true.
                xr.parse(new InputSource(new StringReader(element.getContent())));
            }
            return true;
        }
        catch ( PresenceValidationException e ) {
            // This catch must stay before the SAXException catch, since it is a subclass;
            // duplicate tuple ids end here.
            if ( _logger.isLoggable(Level.FINE) ) {
                PresenceLogging.log(Level.FINE, CLASS_NAME, "Can not validate segments, exception: {0}", e.getMessage()); //$NON-NLS-1$ 
            }
            return false;
        }
        catch ( SAXException e ) {
            if ( _logger.isLoggable(Level.FINE) ) {
                PresenceLogging.log(Level.FINE, CLASS_NAME, "Can not pasre a given xml, exception: {0}", e.getMessage()); //$NON-NLS-1$ 
            }
            return false;
        }
        catch ( IOException e ) {
            if ( _logger.isLoggable(Level.FINE) ) {
                PresenceLogging.log(Level.FINE, CLASS_NAME, "Can not pasre a given xml, exception: {0}", e.getMessage()); //$NON-NLS-1$ 
            }
            return false;
        }
        finally {
            // Runs on every exit, including the RuntimeException above, so a reused instance
            // starts its next call with no ids.
            _ids.clear();
        }

    }

    public void startDocument() throws SAXException {
        super.startDocument();
    }

    /**
     * @see org.xml.sax.ContentHandler#startElement(java.lang.String, java.lang.String,
     *      java.lang.String, org.xml.sax.Attributes)
     */
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // Only elements in the pidf namespace count, and the namespace match ignores case.
        if ( !PRESENCE_URI.equalsIgnoreCase(uri) ) {
            return;
        }
        if ( localName.equalsIgnoreCase("tuple") ) { //$NON-NLS-1$

            // The value is null when the tuple has no id; HashSet accepts null, so two tuples
            // without an id count as a duplicate.
            String tupleID = attributes.getValue("id"); //$NON-NLS-1$

            // Example: segment one holds tuple id "t1" and segment two holds "t1" again, so the
            // second start tag finds it here and throws.
            if ( _ids.contains(tupleID) ) {
                if ( _logger.isLoggable(Level.FINE) ) {
                    PresenceLogging
                            .log(Level.FINE, CLASS_NAME, "Found duplicate tuple id {0} !", tupleID); //$NON-NLS-1$
                }

                // Thrown from inside parse, it aborts parsing and makes validateSegments return
                // false.
                throw new PresenceValidationException("duplicate tuple id found "); //$NON-NLS-1$
            }
            else {
                _ids.add(tupleID);
            }
        }

    }

}
