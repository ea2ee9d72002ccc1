/*
 * Collects the uri attribute of each entry element from an XML string, using the object itself as
 * the SAX handler. The result list lives on the instance and is replaced at each document start.
 * So one instance must not be used for parses that overlap in time.
 */
package com.ibm.workplace.presence.urilist;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class UriListParserImpl extends DefaultHandler implements UriListParser {

  private static final Logger _logger = Logger.getLogger(UriListParserImpl.class.getName());

  private Collection _res;

  public UriListParserImpl() {
  }


  /* (non-Javadoc)
   * @see com.ibm.workplace.presence.urilist.UriListParser#parseURIList(java.lang.String)
   */
  public Collection parseURIList(String data) {
    try {
      XMLReader xr = XMLReaderFactory.createXMLReader();
      xr.setContentHandler(this);
      // external entities are never resolved
      xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
      xr.parse(new InputSource(new StringReader(data)));
      // Holds the list built by this parse, in document order with duplicates kept.
      return _res;
    }
    catch (SAXException e) {
      if (_logger.isLoggable(Level.FINE)) {
        _logger.log(Level.FINE, "Can not pasre a given xml, exception: {0}", e.getMessage());
      }
      return null;
    }
    catch (java.io.IOException e) {
      if (_logger.isLoggable(Level.FINE)) {
        _logger.log(Level.FINE, "Can not pasre a given xml, exception: {0}", e.getMessage());
      }
      return null;
    } catch (Exception e) {
      if (_logger.isLoggable(Level.FINE)) {
        _logger.log(Level.FINE, "Can not pasre a given xml, exception: {0}", e.getMessage());
      }
      return null;
    }
  }

  public void startDocument() throws SAXException {
    super.startDocument();
    // A new list per document means a reused instance never returns URIs from an earlier parse.
    _res = new ArrayList();
  }

  public void startElement(String uri, String localName, String qName, Attributes attributes)
      throws SAXException {
    super.startElement(uri, localName, qName, attributes);

    // The match is on the qualified name, so a prefixed tag such as "x:entry" is not collected,
    // and the namespace is not checked.
    if (qName.equals("entry")) {
      String cururi = attributes.getValue("uri");
      // Entries without a uri attribute are skipped rather than added as null.
      if (cururi != null) {
        _res.add(cururi);
      }
    }
  }

}
